/*
 * Binds the organization item layout to four slots: the root constraint layout and three named
 * views. The constructor casts each slot to the type its field expects, clears the root's tag,
 * stores itself on the root and requests a first binding pass. Dirty state is one long under the
 * instance lock: invalidateAll sets it to 1 and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;

public class OrganizationItemBindingImpl extends OrganizationItemBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    // These slot numbers must match the casts in the private constructor: 1 is the icon, 2 the
    // title and 3 the divider.
    sViewsWithIds.put(ViewIds.expandIcon, 1);
    sViewsWithIds.put(ViewIds.title, 2);
    sViewsWithIds.put(ViewIds.divider, 3);
  }

  // views
  private final ConstraintLayout rootLayout;

  // state variables
  private long mDirtyFlags = -1L;

  public OrganizationItemBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root) {
    // Four slots are needed: index 0 for the root plus the three ids mapped above.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private OrganizationItemBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // The argument order follows the superclass constructor (divider, icon, title), not slot
    // order, so slot 3 is read first.
    super(bindingComponent, root, 0
        , (com.google.android.material.divider.MaterialDivider) bindings[3]
        , (android.widget.ImageView) bindings[1]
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
