/*
 * Binds the search screen layout, whose ten views have no expressions. The constructor resolves
 * them by id into an eleven-slot array, passes them to BaseSearchFragmentBinding and keeps slot 0
 * as the root layout. A binding pass then only clears the one dirty bit set by invalidateAll.
 */
package app.databinding;

import android.view.View;

public class SearchFragmentBindingImpl extends app.databinding.BaseSearchFragmentBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow layout order from the back button (1) to the progress bar (10); the filters id
     * feeds filtersList and the title id feeds titleText.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.resources.ViewIds.back_button, 1);
        sViewsWithIds.put(app.resources.ViewIds.title, 2);
        sViewsWithIds.put(app.resources.ViewIds.close_button, 3);
        sViewsWithIds.put(app.resources.ViewIds.title_delimiter, 4);
        sViewsWithIds.put(app.resources.ViewIds.search_bar, 5);
        sViewsWithIds.put(app.resources.ViewIds.filters, 6);
        sViewsWithIds.put(app.resources.ViewIds.guideline, 7);
        sViewsWithIds.put(app.resources.ViewIds.filters_delimiter, 8);
        sViewsWithIds.put(app.resources.ViewIds.show_results_button, 9);
        sViewsWithIds.put(app.resources.ViewIds.progress, 10);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SearchFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SearchFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must follow the base constructor: slot 1 back button, slot 3 close
        // button, slot 6 filters list, and so on down to slot 4, the title delimiter.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.appcompat.widget.SearchView) bindings[5]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag links the binding to its root view, and invalidateAll queues the first pass.
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables are observed, so no change event ever schedules a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
