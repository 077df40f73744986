/*
 * Binds the team item layout from a three-slot array. The root constraint layout sits in slot 0,
 * then the avatar and name text views found by the ids mapped below. The constructor stores them,
 * clears the root's tag, registers this binding on the root and calls invalidateAll. The methods
 * here read and write the dirty long under the instance lock: it is 1 while a pass is pending and
 * 0 after executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;

public class TeamItemBindingImpl extends TeamItemBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    // Slot 1 becomes avatar and slot 2 becomes name, in the order the superclass constructor takes
    // them.
    sViewsWithIds.put(ViewIds.avatar, 1);
    sViewsWithIds.put(ViewIds.name, 2);
  }

  // views
  private final ConstraintLayout rootLayout;

  // state variables
  private long mDirtyFlags = -1L;

  public TeamItemBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root) {
    // Three slots are needed: the root plus the two mapped ids.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TeamItemBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);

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
