/*
 * Binds the event message layout. The constructor maps the inflated tree into a two-slot array,
 * passes slot 1 on as the event text view and keeps slot 0 as the root layout. A long of dirty
 * bits, read and written under the instance lock, tracks pending work: invalidateAll sets it and
 * requests a rebind, hasPendingBindings tests it, and executeBindings clears it. Only variable id
 * 3 is accepted, and it stores a Message.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ViewIds;

import com.ralvenex.collaboration_chat.models.chat.Message;

public class EventMessageBindingImpl extends EventMessageBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    // Maps the event text view's id to slot 1 of the array that mapBindings returns.
    sViewsWithIds.put(ViewIds.event_text, 1);
  }

  // views
  private final LinearLayout rootLayout;

  // state variables
  private long mDirtyFlags = -1L;

  public EventMessageBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private EventMessageBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }


  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2; hasPendingBindings reports any nonzero value as pending.
      mDirtyFlags = 2;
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
    // 3 is the variable id of the message
    if (3 == variableId) {
      // A value of another type fails this cast with ClassCastException; null passes through and
      // is stored.
      setMessage((Message) value);
      return true;
    }
    return false;
  }

  public void setMessage(final Message message) {
    this.message = message;
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    return false;
  }

  /**
   * Clears all dirty bits, so hasPendingBindings returns false until invalidateAll runs again.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
