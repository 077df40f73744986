/*
 * Holds the single text view of a layout, passed in by a subclass and stored once in a final
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class SingleTextBinding extends androidx.databinding.ViewDataBinding {

  public final TextView text;

  protected SingleTextBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }
}
