/*
 * Binds the loading item layout, whose one named view is a progress bar. The constructor maps the
 * view tree into a two-slot array and takes slot 1 as the progress bar and slot 0 as the root
 * layout. It then registers itself on the root and marks itself dirty. A dirty-bit long guarded by
 * the instance lock tracks work: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.resources.ViewIds;

public class ItemLoadingBindingImpl extends ItemLoadingBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    sViewsWithIds.put(ViewIds.progressBar, 1);
  }

  // views
  private final LinearLayout rootLayout;

  // state variables
  private long mDirtyFlags = -1L;

  public ItemLoadingBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemLoadingBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ProgressBar) bindings[1]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root layout's plain tag once mapBindings has read the tree.
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }


  /**
   * Marks the binding dirty with bit 0x1 before calling requestRebind.
   */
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
