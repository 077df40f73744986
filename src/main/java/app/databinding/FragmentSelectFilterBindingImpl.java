/*
 * Binds the filter selection layout, which has only static views. It resolves each view by id into
 * a slot of the bindings array and hands fourteen of them to the superclass. With no variables or
 * observed fields, a binding pass just clears the dirty flag that invalidateAll set.
 */
package app.databinding;

import android.view.View;

public class FragmentSelectFilterBindingImpl extends app.databinding.FragmentSelectFilterBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers run from 1 to 14 in layout order and slot 0 is the root scroll view, which is
     * why mapBindings gets an array size of 15.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.resources.ViewIds.title, 1);
        sViewsWithIds.put(app.resources.ViewIds.close_button, 2);
        sViewsWithIds.put(app.resources.ViewIds.role_type_label, 3);
        sViewsWithIds.put(app.resources.ViewIds.role_types, 4);
        sViewsWithIds.put(app.resources.ViewIds.role_type_divider, 5);
        sViewsWithIds.put(app.resources.ViewIds.role_name_label, 6);
        sViewsWithIds.put(app.resources.ViewIds.role_names, 7);
        sViewsWithIds.put(app.resources.ViewIds.role_name_divider, 8);
        sViewsWithIds.put(app.resources.ViewIds.availability_status_label, 9);
        sViewsWithIds.put(app.resources.ViewIds.availability_statuses, 10);
        sViewsWithIds.put(app.resources.ViewIds.availability_divider, 11);
        sViewsWithIds.put(app.resources.ViewIds.show_results_button, 12);
        sViewsWithIds.put(app.resources.ViewIds.clear_button, 13);
        sViewsWithIds.put(app.resources.ViewIds.progress, 14);
    }
    // views
    private final android.widget.ScrollView rootScrollView;

    public FragmentSelectFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentSelectFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; the casts must line up with the superclass constructor order, so
        // slot 11 goes first to availabilityDivider and slot 1, the title, goes last to titleText.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[14]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[1]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag once the root is held as a field; setRootTag then links the root
        // view to this binding.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; it stays set until the first binding pass, so
                // hasPendingBindings returns true until then.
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
        // Nothing is observed, so no field change ever needs a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        // There are no expressions, so a pass only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
