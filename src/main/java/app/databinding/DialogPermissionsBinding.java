/*
 * Declares the typed views of the permissions dialog layout and inflates it without a parent. Both
 * overloads pass a null root and false for attaching, so the returned binding's root view is
 * detached and the caller must place it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvenex.collaboration_chat.R;

public abstract class DialogPermissionsBinding extends androidx.databinding.ViewDataBinding {

  public final LinearLayout permissionPara;

  public final TextView permissionRationalTextView;

  public final Button permissionSettingsButton;

  public final TextView permissionTitleTextView;

  protected DialogPermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout permissionPara, TextView permissionRationalTextView,
      Button permissionSettingsButton, TextView permissionTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.permissionPara = permissionPara;
    this.permissionRationalTextView = permissionRationalTextView;
    this.permissionSettingsButton = permissionSettingsButton;
    this.permissionTitleTextView = permissionTitleTextView;
  }

  public static DialogPermissionsBinding inflate(
      LayoutInflater inflater) {
    // the default component is looked up but not passed on
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * The component is handed to inflateInternal unchanged; the cast relies on inflateInternal
   * returning a subclass of this type for dialog_permissions.
   */
  public static DialogPermissionsBinding inflate(LayoutInflater inflater,
      Object component) {
    return (DialogPermissionsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_permissions, null, false, component);
  }
}
