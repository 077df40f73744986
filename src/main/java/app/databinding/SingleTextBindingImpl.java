/*
 * Binds a layout whose root is its only view, a text view, so the map has one slot and no id
 * table. The constructor stores slot 0 as text, clears its tag, registers itself on the root and
 * marks itself dirty with invalidateAll. executeBindings clears the flag under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public class SingleTextBindingImpl extends SingleTextBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * This is null because no view besides the root needs to be found by id.
   */
  private static final SparseIntArray sViewsWithIds = null;


  // state variables
  private long mDirtyFlags = -1L;

  public SingleTextBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private SingleTextBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[0]
    );
    // text is the root view, so this clears the root's tag.
    this.text.setTag(null);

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
