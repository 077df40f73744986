/*
 * Maps the permissions dialog layout into five slots, passes four of them to the parent fields and
 * keeps the root scroll view privately. With no includes and no watched fields, the dirty mask
 * after construction holds only the full-rebind bit 0x1 or 0, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.ralvenex.collaboration_chat.R;

public class DialogPermissionsBindingImpl extends DialogPermissionsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.permission_para, 1);
        sViewsWithIds.put(R.id.permission_title_textview, 2);
        sViewsWithIds.put(R.id.permission_rational_textview, 3);
        sViewsWithIds.put(R.id.permission_settings_button, 4);
    }
    // views
    private final android.widget.ScrollView scrollView;

    public DialogPermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Slots 1 to 4 are found by id; slot 0, the ScrollView root, is found by its tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogPermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // The root's mapping tag is no longer needed once the root is held in scrollView.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, replacing the all-ones mask with 0x1 and asking for
        // the first rebind.
        invalidateAll();
    }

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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
