/*
 * Binds the departments picker layout: it resolves five views by id, passes four of them to
 * BaseSelectDepartmentsBinding and keeps the root layout itself. No view depends on data, so
 * invalidateAll sets one dirty bit and executeBindings just clears it.
 */
package app.databinding;

import android.view.View;

public class SelectDepartmentsFragmentBindingImpl extends app.databinding.BaseSelectDepartmentsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The title id feeds titleText, close_button feeds iBtnClose and the departments id feeds
        // departmentsList; with slot 0 as the root, this gives the five-slot array used below.
        sViewsWithIds.put(app.resources.ViewIds.title, 1);
        sViewsWithIds.put(app.resources.ViewIds.close_button, 2);
        sViewsWithIds.put(app.resources.ViewIds.delimiter, 3);
        sViewsWithIds.put(app.resources.ViewIds.departments, 4);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;

    public SelectDepartmentsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SelectDepartmentsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed-field slots are reserved because the class watches no observable values.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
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
                // hasPendingBindings reads this bit, so it stays true from construction until the
                // first binding pass has run.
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
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
