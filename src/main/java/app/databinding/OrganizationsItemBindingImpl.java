/*
 * Binds the organizations item layout, whose root is itself the text input layout. Slot 0
 * therefore serves as inputLayout, and there is no separate root field. The auto-complete view
 * sits in slot 1, found by the id mapped below. invalidateAll sets the dirty flags to 1 and
 * requests a rebind; executeBindings sets them to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.resources.ViewIds;

public class OrganizationsItemBindingImpl extends OrganizationsItemBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    // Slot 1 is the view with the organization_item id, which the constructor casts to
    // MaterialAutoCompleteTextView.
    sViewsWithIds.put(ViewIds.organization_item, 1);
  }

  // state variables
  private long mDirtyFlags = -1L;

  public OrganizationsItemBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private OrganizationsItemBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.textfield.TextInputLayout) bindings[0]
        , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[1]
    );
    // Slot 0 is the root, so this clears the root's own tag.
    this.inputLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }


  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, final Object value) {
    return true;
  }


  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
