/*
 * Holds typed references to the views of a contact layout, so callers can reach them without
 * searching the view tree by id. The constructor passes the binding component, root view and local
 * field count to ViewDataBinding. It then stores each view it receives once in a final field. A
 * subclass supplies the views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import common.UserIconBinding;

public abstract class ContactInfoBinding extends androidx.databinding.ViewDataBinding {

  public final TextView primaryText;
  public final TextView secondaryText;
  public final TextView tertiaryText;
  public final View divider;
  public final TextView statusText;
  public final ImageView avatarImage;
  public final Button actionButton;
  /**
   * This is a nested binding for an included layout, not a single view; its own fields reach the
   * views inside it.
   */
  public final UserIconBinding userIcon;

  protected ContactInfoBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final TextView primaryText, final TextView secondaryText,
      final TextView tertiaryText, final View divider, final TextView statusText,
      final ImageView avatarImage, final Button actionButton, final UserIconBinding userIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.divider = divider;
    this.statusText = statusText;
    this.avatarImage = avatarImage;
    this.actionButton = actionButton;
    this.userIcon = userIcon;
  }
}
