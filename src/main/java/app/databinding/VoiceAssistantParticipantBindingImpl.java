package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import app.resources.ViewIds;

import common.databinding.UserIconBinding;

import common.resources.FilterResourceIds;

public class VoiceAssistantParticipantBindingImpl extends VoiceAssistantParticipantBinding {

  /**
   * Sized 5 to match the slot count passed in the constructor below.
   */
  private static final androidx.databinding.o_2.i_2 sIncludes = new androidx.databinding.o_2.i_2(5);
  private static final SparseIntArray sViewsWithIds;


  static {
    // The include occupies slot 1, the same slot the constructor reads as the UserIconBinding.
    sIncludes.a(0, new String[]{"user_icon"},
        new int[]{1}, new int[]{FilterResourceIds.user_icon});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.user_info_layout, 2);
    sViewsWithIds.put(ViewIds.contact_name, 3);
    sViewsWithIds.put(ViewIds.contact_role, 4);
  }

  // views
  private final RelativeLayout rootLayout;

  // state variables
  private long mDirtyFlags = -1L;

  public VoiceAssistantParticipantBindingImpl(final androidx.databinding.f_2 bindingComponent,
      final View root) {
    // Five slots: 0 the root, 1 the included user icon, 2 to 4 the mapped ids.
    this(bindingComponent, root, androidx.databinding.o_2.M(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private VoiceAssistantParticipantBindingImpl(final androidx.databinding.f_2 bindingComponent,
      final View root, final Object[] bindings) {
    // Local field count 1 makes room for userIcon as local field 0, the id N switches on.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (common.databinding.UserIconBinding) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
    );
    this.S(userIcon);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);

    T(root);
    J();
  }


  @Override
  public void J() {
    synchronized (this) {
      // Own bit 0x2; the nested binding is marked separately by its own J.
      mDirtyFlags = 2;
    }
    this.userIcon.J();
    R();
  }

  @Override
  public boolean H() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Also pending while the nested user icon binding is.
    if (userIcon.H()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean U(final int variableId, final Object value) {
    return true;
  }


  @Override
  protected boolean N(final int localFieldId, final Object object,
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
                // Bit 0x1 records a change in the included user icon.
                mDirtyFlags |= 0x1L;
            }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void x() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    androidx.databinding.o_2.z(userIcon);
  }
}
