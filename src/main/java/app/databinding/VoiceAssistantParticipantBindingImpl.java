/*
 * Binds the participant row and the user icon layout it includes, keeping both in step. The
 * constructor maps five slots and takes slot 1 as the included binding. It links that binding with
 * setContainedBinding so its changes reach onFieldChange, then calls invalidateAll, which marks
 * both this binding and the nested one dirty. hasPendingBindings checks this binding's flags, then
 * the nested binding's. executeBindings clears the flags before running the nested binding's pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import app.resources.ViewIds;

import common.UserIconBinding;

import com.ralvenex.collaboration_chat.R;

public class VoiceAssistantParticipantBindingImpl extends VoiceAssistantParticipantBinding {

  /**
   * Size 5 matches the five slots that mapBindings fills below.
   */
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
  private static final SparseIntArray sViewsWithIds;


  static {
    // Under the root at index 0, the include tagged user_icon fills slot 1 with a binding for the
    // user_icon layout.
    sIncludes.setIncludes(0, new String[]{"user_icon"},
        new int[]{1}, new int[]{R.layout.user_icon});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.user_info_layout, 2);
    sViewsWithIds.put(ViewIds.contact_name, 3);
    sViewsWithIds.put(ViewIds.contact_role, 4);
  }

  // views
  private final RelativeLayout rootLayout;

  // state variables
  private long mDirtyFlags = -1L;

  public VoiceAssistantParticipantBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private VoiceAssistantParticipantBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    // Local field count 1 makes room for userIcon as local field 0, the id onFieldChange switches on.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (common.UserIconBinding) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
    );
    // Links the nested binding to this one, so a change inside it is reported through
    // onFieldChange as local field 0.
    this.setContainedBinding(userIcon);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }


  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Own bit 0x2; the nested binding is marked separately by its own invalidateAll.
      mDirtyFlags = 2;
    }
    this.userIcon.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The row counts as clean only when its own flags are 0 and the nested binding reports nothing
    // pending.
    if (userIcon.hasPendingBindings()) {
      return true;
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
    switch (localFieldId) {
      case 0 :
        return onChangeUserIcon((UserIconBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeUserIcon(final UserIconBinding UserIcon, final int fieldId) {
    switch (fieldId) {
      // 0: a change of any field of the included user icon
      case 0: {
        synchronized (this) {
                // For example, flags at 2 after invalidateAll become 3 here; executeBindings then
                // resets them to 0.
                mDirtyFlags |= 0x1L;
            }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // This runs after the flags are cleared, so the nested binding's views update in the same
    // pass.
    androidx.databinding.ViewDataBinding.executeBindingsOn(userIcon);
  }
}
