package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ViewIds;

import com.ralvenex.collaboration_chat.models.chat.Message;

public class EventMessageBindingImpl extends EventMessageBinding {

  private static final androidx.databinding.o_2.i_2 sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    // Maps event_text to slot 1, read as the TextView in the private constructor.
    sViewsWithIds.put(ViewIds.event_text, 1);
  }

  // views
  private final LinearLayout rootLayout;

  // state variables
  private long mDirtyFlags = -1L;

  public EventMessageBindingImpl(final androidx.databinding.f_2 bindingComponent,
      final View root) {
    this(bindingComponent, root, androidx.databinding.o_2.M(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private EventMessageBindingImpl(final androidx.databinding.f_2 bindingComponent, final View root,
      final Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);

    T(root);
    J();
  }


  @Override
  public void J() {
    synchronized (this) {
      // Bit 0x2; H reports any nonzero value as pending.
      mDirtyFlags = 2;
    }
    R();
  }

  @Override
  public boolean H() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns false for any id but 3, so other variables are refused.
   */
  @Override
  public boolean U(final int variableId, final Object value) {
    // 3 is the variable id of the message
    if (3 == variableId) {
      setMessage((Message) value);
      return true;
    }
    return false;
  }

  /**
   * Only stores the reference; no dirty bit is set here.
   */
  public void setMessage(final Message message) {
    this.message = message;
  }

  @Override
  protected boolean N(final int localFieldId, final Object object,
      final int fieldId) {
    return false;
  }

  /**
   * Clears all dirty bits, so H returns false until J runs again.
   */
  @Override
  protected void x() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
