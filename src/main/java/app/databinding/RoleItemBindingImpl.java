/*
 * Binds the role item layout from a two-slot view array. Slot 0 is the root constraint layout, and
 * slot 1, mapped from the avatar id, is passed on as the chip group. After storing the views, the
 * constructor registers this binding on the root view and calls invalidateAll, which sets the
 * dirty flags to 1 and requests a rebind. executeBindings later sets them back to zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;

public class RoleItemBindingImpl extends RoleItemBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    // The constructor casts the view with the avatar id to ChipGroup, so that view has to be a
    // chip group in the layout or the cast throws.
    sViewsWithIds.put(ViewIds.avatar, 1);
  }

  // views
  private final ConstraintLayout rootLayout;

  // state variables
  private long mDirtyFlags = -1L;

  public RoleItemBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private RoleItemBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.chip.ChipGroup) bindings[1]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }


  /**
   * Sets bit 0x1 so hasPendingBindings reports a pending change until executeBindings clears it.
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

  /**
   * Sets the flags to 0, the only value hasPendingBindings treats as clean.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
