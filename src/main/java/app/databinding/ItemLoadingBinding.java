/*
 * Exposes the progress bar of the loading item layout and lets callers attach a binding to a view
 * already inflated from that layout. Both bind overloads end in ViewDataBinding.bind with the
 * item_loading layout id and cast the result to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import app.resources.LayoutIds;

public abstract class ItemLoadingBinding extends androidx.databinding.ViewDataBinding {

  public final ProgressBar progressBar;

  protected ItemLoadingBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  public static ItemLoadingBinding bind(final View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public static ItemLoadingBinding bind(final View view, final Object component) {
    return ((ItemLoadingBinding) androidx.databinding.ViewDataBinding.bind(component, view, LayoutIds.item_loading));
  }
}
