/*
 * Binds the contacts layout, which has no variables of its own but nests the filter_button layout
 * as a child binding. Each lifecycle call is forwarded to that child: invalidateAll invalidates
 * it, hasPendingBindings reports its pending work and executeBindings runs it. A change reported
 * by the child sets dirty bit 0.
 */
package app.databinding;

import android.view.View;

public class ContactsFragmentBindingImpl extends app.databinding.ContactsFragmentBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table has 8 entries to match the 8 slots mapBindings fills; the include sits
        // in slot 1, the filter container, and its binding lands in slot 2, which becomes
        // filterButton.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        int[] includedIds = {2};
        int[] includedLayouts = {com.ralvenex.collaboration_chat.R.layout.filter_button};
        sIncludes.setIncludes(1, new String[] {"filter_button"}, includedIds, includedLayouts);
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.resources.ViewIds.progress_large, 3);
        sViewsWithIds.put(app.resources.ViewIds.list_divider, 4);
        sViewsWithIds.put(app.resources.ViewIds.warning, 5);
        sViewsWithIds.put(app.resources.ViewIds.contacts_recycler_view, 6);
        sViewsWithIds.put(app.resources.ViewIds.progress, 7);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.LinearLayout filterContainer;

    public ContactsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ContactsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one observed-field slot is for the filterButton child, which onFieldChange handles
        // as local field 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (app.filterbinding.FilterButtonBinding) bindings[2]
            , (com.google.android.material.divider.MaterialDivider) bindings[4]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.filterContainer = (android.widget.LinearLayout) bindings[1];
        this.filterContainer.setTag(null);
        // Registers this binding as the container of filterButton so the child is run as part of
        // this binding's passes.
        setContainedBinding(filterButton);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, because executeBindings has no work for this layout's own
        // views and only runs the child.
        filterButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, so a caller waiting on this
        // binding also waits for the filter button.
        if (filterButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }


    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId
    ) {
        switch (localFieldId) {
            case 0 :
                return onFilterButtonChanged((app.filterbinding.FilterButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onFilterButtonChanged(app.filterbinding.FilterButtonBinding FilterButton, int fieldId) {
        switch (fieldId) {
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
        synchronized(this) {
            // The flags are cleared without being read because no view here depends on them.
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.filterButton);
    }
    /* flag mapping
        flag 0 (0x1L): FilterButton
        flag 1 (0x2L): null
    flag mapping end*/
}
