/*
 * Exposes the avatar and name text views of the team item layout and inflates that layout into a
 * new binding. The shorter inflate passes a null component to the longer one. That overload calls
 * ViewDataBinding.inflateInternal with the team_item layout id and casts the result. With
 * attachToParent true, the root is added to parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.LayoutIds;

public abstract class TeamItemBinding extends androidx.databinding.ViewDataBinding {

  public final TextView avatar;
  public final TextView name;

  protected TeamItemBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final TextView avatar, final TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.name = name;
  }

  public static TeamItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  public static TeamItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent,
      final Object component) {
    return ((TeamItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutIds.team_item, parent, attachToParent, component));
  }
}
