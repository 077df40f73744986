/*
 * Binds the voice commands dialog layout from a twenty-three-slot array. Slot 0 is the root
 * constraint layout, and slots 1 to 22 hold the views whose ids are mapped below. The constructor
 * casts each slot to the type of the matching superclass parameter, clears the root's tag,
 * registers this binding on the root and calls invalidateAll. The dirty flags are 1 while a pass
 * is pending and 0 after executeBindings, and every change to them in these methods happens under
 * the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;

public class VoiceCommandsDialogBindingImpl extends VoiceCommandsDialogBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    // The constructor reads these slots back by number, so changing a number here means changing
    // the matching cast as well.
    sViewsWithIds.put(ViewIds.cancel_button, 1);
    sViewsWithIds.put(ViewIds.title_text_view, 2);
    sViewsWithIds.put(ViewIds.show_more_user_btn_layout, 3);
    sViewsWithIds.put(ViewIds.show_more_user_btn_text, 4);
    sViewsWithIds.put(ViewIds.show_more_user_btn_image, 5);
    sViewsWithIds.put(ViewIds.action_layout, 6);
    sViewsWithIds.put(ViewIds.option1_text_view, 7);
    sViewsWithIds.put(ViewIds.option2_text_view, 8);
    sViewsWithIds.put(ViewIds.recycler_view, 9);
    sViewsWithIds.put(ViewIds.message_container, 10);
    sViewsWithIds.put(ViewIds.user_image, 11);
    sViewsWithIds.put(ViewIds.user_status_icon, 12);
    sViewsWithIds.put(ViewIds.user_name_text_view, 13);
    sViewsWithIds.put(ViewIds.message_layout, 14);
    sViewsWithIds.put(ViewIds.new_message, 15);
    sViewsWithIds.put(ViewIds.send_message_button, 16);
    sViewsWithIds.put(ViewIds.bubble_layout, 17);
    sViewsWithIds.put(ViewIds.message_text_view, 18);
    sViewsWithIds.put(ViewIds.live_speech_text, 19);
    sViewsWithIds.put(ViewIds.dot1, 20);
    sViewsWithIds.put(ViewIds.dot2, 21);
    sViewsWithIds.put(ViewIds.dot3, 22);
  }

  // views
  private final ConstraintLayout rootLayout;

  // state variables
  private long mDirtyFlags = -1L;

  public VoiceCommandsDialogBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root) {
    // The count of 23 is the 22 mapped ids plus the root at slot 0.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }

  private VoiceCommandsDialogBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // Arguments follow the superclass parameter order, so slots are read out of order:
    // actionLayout comes from slot 6, cancelButton from 1 and dot1 from 20.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.TextView) bindings[19]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[18]
        , (com.linkedin.android.spyglass.ui.MentionsEditText) bindings[15]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.ImageButton) bindings[16]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.TextView) bindings[13]
        , (android.widget.ImageView) bindings[12]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }


  /**
   * Sets bit 0x1, so hasPendingBindings reports a pending change until executeBindings clears it.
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
    // The local field count is 0, so no observable fields or nested bindings are registered to
    // report changes here.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing is written to the views here; the pass only marks the binding clean.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
