/*
 * Binds the organization picker layout, whose views carry no expressions. The constructor resolves
 * them by id into a four-slot array and passes three of them to the superclass. Each binding pass
 * only clears the single dirty bit.
 */
package app.databinding;

import android.view.View;

public class FragmentSelectOrganizationBindingImpl extends app.databinding.FragmentSelectOrganizationBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root layout and slots 1 to 3 hold the title, close button and organizations
     * list, which gives the array size of 4 passed to mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.resources.ViewIds.title, 1);
        sViewsWithIds.put(app.resources.ViewIds.close_button, 2);
        sViewsWithIds.put(app.resources.ViewIds.organizations, 3);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;

    public FragmentSelectOrganizationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSelectOrganizationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.multilevelview.MultiLevelRecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag is set here and cleared in executeBindings, so
                // hasPendingBindings is true only between those two calls.
                mDirtyFlags = 0x1L;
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
        return true;
    }


    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId
    ) {
        // With no observed fields, no change notification ever triggers a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
