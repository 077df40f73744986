/*
 * Builds the chat screen binding: a static table maps thirty slots, four of them included layouts.
 * The constructor then casts the slots into the parent's fields, links the four included bindings
 * and starts a full rebind. Each included binding is a watched local field with its own dirty bit,
 * and a change reported by one sets that bit. invalidateAll sets a separate full-rebind bit and
 * fans out to all four. executeBindings clears the mask and runs each included binding's pending
 * work, since this layout binds no expressions of its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.ralvenex.collaboration_chat.R;

public class FragmentChatBindingImpl extends FragmentChatBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirty slots: 0 is the root, 1 is the compose container, 2 to 5 are the included
        // bindings, and 6 to 29 are the views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
        // The root holds three includes: scroll_down_arrow in slot 3, compose_message_layout in
        // slot 4 and progress_bar in slot 5.
        sIncludes.setIncludes(0, new String[] {"scroll_down_arrow", "compose_message_layout", "progress_bar"}, new int[] {3, 4, 5}, new int[] {com.ralvenex.collaboration_chat.R.layout.scroll_down_arrow, com.ralvenex.collaboration_chat.R.layout.compose_message_layout, com.ralvenex.collaboration_chat.R.layout.progress_bar});
        // The user_icon include sits inside slot 1's view, the compose container, and its binding
        // goes to slot 2.
        sIncludes.setIncludes(1, new String[] {"user_icon"}, new int[] {2}, new int[] {com.ralvenex.collaboration_chat.R.layout.user_icon});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.is_test_environment_text, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.close_button, 8);
        sViewsWithIds.put(R.id.group_icon, 9);
        sViewsWithIds.put(R.id.chat_participants_layout, 10);
        sViewsWithIds.put(R.id.chat_participants, 11);
        sViewsWithIds.put(R.id.participants_or_user_replying, 12);
        sViewsWithIds.put(R.id.select_participants_text_layout, 13);
        sViewsWithIds.put(R.id.small_hint_text_view, 14);
        sViewsWithIds.put(R.id.chip_scroll_view, 15);
        sViewsWithIds.put(R.id.chipGroup, 16);
        sViewsWithIds.put(R.id.select_participants_edit_text, 17);
        sViewsWithIds.put(R.id.contacts_button, 18);
        sViewsWithIds.put(R.id.call_button, 19);
        // The parent field bannerText receives this banner view, and dismissBannerText receives
        // the dismiss_banner view in slot 21.
        sViewsWithIds.put(R.id.banner, 20);
        sViewsWithIds.put(R.id.dismiss_banner, 21);
        sViewsWithIds.put(R.id.messages_list, 22);
        sViewsWithIds.put(R.id.go_to_urgent_message_button, 23);
        sViewsWithIds.put(R.id.internal_team_chat_empty, 24);
        sViewsWithIds.put(R.id.availability_layout, 25);
        sViewsWithIds.put(R.id.user_changed_status, 26);
        sViewsWithIds.put(R.id.user_can_receive, 27);
        sViewsWithIds.put(R.id.user_delegate, 28);
        sViewsWithIds.put(R.id.user_delegate_redirect, 29);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;

    public FragmentChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4: ids 0 to 3 are the progress bar, scroll-down arrow, compose message
        // and user icon bindings, matching onFieldChange's switch and the bits 0x1 to 0x8.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (com.google.android.material.chip.ChipGroup) bindings[16]
            , (com.ralvenex.collaboration_chat.views.ScrollViewWithMaxHeight) bindings[15]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (com.google.android.material.button.MaterialButton) bindings[23]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (common.ComposeMessageLayoutBinding) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (common.ProgressBarBinding) bindings[5]
            , (common.ScrollDownArrowBinding) bindings[3]
            , (android.widget.MultiAutoCompleteTextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[7]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (common.UserIconBinding) bindings[2]
            );
        // Slots 0 and 1 are not in sViewsWithIds, so they were found by their tags, which are
        // cleared now that the views are held in fields.
        this.composeContainer.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links each included binding to this one as its containing binding, so rebinds of the
        // includes are driven from here.
        setContainedBinding(composeMessageLayout);
        setContainedBinding(progressBar);
        setContainedBinding(scrollDownArrow);
        setContainedBinding(userIcon);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit 0x10 and clears any per-include bits, because the
                // calls below mark every include dirty anyway.
                mDirtyFlags = 0x10L;
        }
        userIcon.invalidateAll();
        scrollDownArrow.invalidateAll();
        composeMessageLayout.invalidateAll();
        progressBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks its own mask first, then each include in the same order executeBindings uses; one
        // pending include is enough to return true.
        if (userIcon.hasPendingBindings()) {
            return true;
        }
        if (scrollDownArrow.hasPendingBindings()) {
            return true;
        }
        if (composeMessageLayout.hasPendingBindings()) {
            return true;
        }
        if (progressBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: a fieldId 0 change on the scroll-down arrow (local id 1) ORs in 0x2, and a
        // later user icon change (local id 3) makes the mask 0x2 | 0x8 = 0xA. Any other fieldId
        // leaves the mask unchanged and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressBar((common.ProgressBarBinding) object, fieldId);
            case 1 :
                return onChangeScrollDownArrow((common.ScrollDownArrowBinding) object, fieldId);
            case 2 :
                return onChangeComposeMessageLayout((common.ComposeMessageLayoutBinding) object, fieldId);
            case 3 :
                return onChangeUserIcon((common.UserIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressBar(common.ProgressBarBinding ProgressBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScrollDownArrow(common.ScrollDownArrowBinding ScrollDownArrow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeComposeMessageLayout(common.ComposeMessageLayoutBinding ComposeMessageLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserIcon(common.UserIconBinding UserIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before the includes run, so a change reported during their
            // execution sets a new bit instead of being wiped.
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(userIcon);
        androidx.databinding.ViewDataBinding.executeBindingsOn(scrollDownArrow);
        androidx.databinding.ViewDataBinding.executeBindingsOn(composeMessageLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(progressBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressBar
        flag 1 (0x2L): scrollDownArrow
        flag 2 (0x4L): composeMessageLayout
        flag 3 (0x8L): userIcon
        flag 4 (0x10L): null
    flag mapping end*/
}
