/*
 * Wires a chat list row layout to its parent binding type: a static table maps view ids and one
 * included user icon layout to slots, and the constructor hands those slots to the parent and
 * links the included binding. A bit mask of dirty flags records pending work. A change reported by
 * the user icon binding sets one bit and invalidateAll sets another. executeBindings clears the
 * mask and forwards the rebind to the user icon binding, since this layout binds no expressions of
 * its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.ralvenex.collaboration_chat.R;

public class ChatItemBindingImpl extends ContactInfoBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, 1 is the included user_icon binding placed inside view 0, and
        // 2 to 8 are the views found by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"user_icon"}, new int[] {1}, new int[] {com.ralvenex.collaboration_chat.R.layout.user_icon});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_role_organization_name, 2);
        sViewsWithIds.put(R.id.chat_participants, 3);
        sViewsWithIds.put(R.id.last_chat_message, 4);
        sViewsWithIds.put(R.id.urgent_message_button, 5);
        sViewsWithIds.put(R.id.chat_time, 6);
        sViewsWithIds.put(R.id.muted, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ChatItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ChatItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, so the user icon binding is the only watched field,
        // with local id 0; the cast slots must line up with the parent constructor's parameters.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[5]
            , (common.UserIconBinding) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Slot 0 is not found by id, so its tag was used for mapping and is cleared here.
        this.rootLayout.setTag(null);
        setContainedBinding(userIcon);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any single-field bit, since bit 0x2 alone
                // stands for a full rebind and the user icon is invalidated directly below.
                mDirtyFlags = 0x2L;
        }
        userIcon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userIcon.hasPendingBindings()) {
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
        switch (localFieldId) {
            case 0 :
                return onChangeUserIcon((common.UserIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserIcon(common.UserIconBinding UserIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Example: a user icon change with field id 0 turns a clean mask of 0 into
                    // 0x1, so hasPendingBindings reports true until executeBindings runs.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(userIcon);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userIcon
        flag 1 (0x2L): null
    flag mapping end*/
}
