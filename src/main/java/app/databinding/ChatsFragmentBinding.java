/*
 * Binds the chats screen and drives four of its views from one ObservableBoolean held in mLoading.
 * setLoading, or setVariable with id 1, registers a listener on the value, sets dirty bit 0 and
 * requests a rebind; later changes to the value come back through onFieldChange and set the same
 * bit. executeBindings reads the value once per pass, sets visibility on sessionStatusView,
 * menuButton and refreshButton from it and picks the title text. mDirtyFlags is shared by all
 * these paths and is read and written only under the object's lock.
 */
package app.databinding;

import android.view.View;

public class ChatsFragmentBinding extends app.databinding.FragmentChatsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots of the array mapBindings builds; slot 0 is the root, and slots 1 to
     * 4 have no id entry here, so mapBindings has to locate those views some other way.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.resources.ViewIds.is_test_environment_text, 5);
        sViewsWithIds.put(app.resources.ViewIds.toolbar, 6);
        sViewsWithIds.put(app.resources.ViewIds.top_bar_layout, 7);
        sViewsWithIds.put(app.resources.ViewIds.back_button, 8);
        sViewsWithIds.put(app.resources.ViewIds.search_button, 9);
        sViewsWithIds.put(app.resources.ViewIds.toolbar_search, 10);
        sViewsWithIds.put(app.resources.ViewIds.search_toolbar_linear_layout, 11);
        sViewsWithIds.put(app.resources.ViewIds.search_back_button, 12);
        sViewsWithIds.put(app.resources.ViewIds.close_button, 13);
        sViewsWithIds.put(app.resources.ViewIds.search_edit_text, 14);
        sViewsWithIds.put(app.resources.ViewIds.chats_nested_scroll_view, 15);
        sViewsWithIds.put(app.resources.ViewIds.teams_and_chats_container, 16);
        sViewsWithIds.put(app.resources.ViewIds.teams_container, 17);
        sViewsWithIds.put(app.resources.ViewIds.teams, 18);
        sViewsWithIds.put(app.resources.ViewIds.role_chat_container, 19);
        sViewsWithIds.put(app.resources.ViewIds.chat_roles_list, 20);
        sViewsWithIds.put(app.resources.ViewIds.separator_line, 21);
        sViewsWithIds.put(app.resources.ViewIds.chats_list, 22);
        sViewsWithIds.put(app.resources.ViewIds.warning, 23);
        sViewsWithIds.put(app.resources.ViewIds.progress, 24);
        sViewsWithIds.put(app.resources.ViewIds.new_message_button, 25);
        sViewsWithIds.put(app.resources.ViewIds.more_menu_layout, 26);
        sViewsWithIds.put(app.resources.ViewIds.delete_conversations_button, 27);
        sViewsWithIds.put(app.resources.ViewIds.staff_directory_button, 28);
        sViewsWithIds.put(app.resources.ViewIds.view_profile_button, 29);
        sViewsWithIds.put(app.resources.ViewIds.about_button, 30);
        sViewsWithIds.put(app.resources.ViewIds.logger_settings_divider, 31);
        sViewsWithIds.put(app.resources.ViewIds.logger_settings_button, 32);
        sViewsWithIds.put(app.resources.ViewIds.logout_divider, 33);
        sViewsWithIds.put(app.resources.ViewIds.logout_button, 34);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ChatsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ChatsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-field slot is reserved, the one setLoading uses at index 0; the casts must
        // follow the superclass constructor's parameter order or the wrong view lands in each
        // field.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageButton) bindings[8]
            , (com.ralvenex.uniteoneappexperiencelibrary.view.BottomNavigation) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[32]
            , (android.view.View) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (android.view.View) bindings[33]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.FrameLayout) bindings[26]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[25]
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.EditText) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[21]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            );
        this.sessionStatusView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.menuButton.setTag(null);
        this.refreshButton.setTag(null);
        this.titleText.setTag(null);
        // setRootTag links this binding to the root view, and invalidateAll queues the first pass
        // so the four views start in a known state.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0 (0x1) marks a changed loading value and bit 1 (0x2) a full refresh; the all-ones start
     * value is replaced by invalidateAll before the constructor returns.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending bit 0 is dropped; this loses nothing
                // because executeBindings handles both bits under the same 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted, the same id setLoading reports through notifyPropertyChanged; any
        // other id stores nothing and returns false, and a value for id 1 that is not an
        // ObservableBoolean throws ClassCastException.
        if (1 == variableId) {
            setLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoading(androidx.databinding.ObservableBoolean Loading) {
        // Registers the new value as observed field 0 so its later changes reach onFieldChange; a
        // null value leaves nothing to observe.
        updateRegistration(0, Loading);
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId
    ) {
        switch (localFieldId) {
            case 0 :
                return onSelectModeChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onSelectModeChanged(androidx.databinding.ObservableBoolean LoadingIsMultiSelectMode, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-value change an ObservableBoolean reports when it is set, so
            // it raises the same bit as setLoading; returning true lets the base class schedule a
            // rebind, and any other id is ignored.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a change that arrives during this pass
            // sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isLoading = false;
        androidx.databinding.ObservableBoolean loading = this.mLoading;
        String androidxDatabindingViewDataBindingSafeUnboxLoadingSelectModeIntA = null;
        int androidxDatabindingViewDataBindingSafeUnboxLoadingSelectModeIntBViewGONE = 0;
        int isLoadingViewREFRESHVISIBLEVIEWGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null value counts as false, so before setLoading is called the screen gets its
                // default state: session status view and menu button visible, refresh button
                // hidden, title from app_name.
                if (loading != null) {
                    isLoading = loading.get();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(isLoading) {
                        dirtyFlags |= 0xa8L;
                }
                else {
                        dirtyFlags |= 0x54L;
                }
            }
                // bottom navigation and menu button are hidden while the flag is set
                androidxDatabindingViewDataBindingSafeUnboxLoadingSelectModeIntBViewGONE = isLoading ? android.view.View.GONE : android.view.View.VISIBLE;
                // the refresh button is only shown while the flag is set
                isLoadingViewREFRESHVISIBLEVIEWGONE = isLoading ? android.view.View.VISIBLE : android.view.View.GONE;
                // Example: a true value gives the select_chat string and false gives the app_name
                // string, both read from titleText's resources on each pass.
                androidxDatabindingViewDataBindingSafeUnboxLoadingSelectModeIntA = isLoading ? titleText.getResources().getString(app.resources.StringResources.select_chat) : titleText.getResources().getString(app.resources.StringResources.app_name);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.sessionStatusView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxLoadingSelectModeIntBViewGONE);
            this.menuButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxLoadingSelectModeIntBViewGONE);
            this.refreshButton.setVisibility(isLoadingViewREFRESHVISIBLEVIEWGONE);
            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so
            // repeated passes with the same value do not reset the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, androidxDatabindingViewDataBindingSafeUnboxLoadingSelectModeIntA);
        }
    }
}
