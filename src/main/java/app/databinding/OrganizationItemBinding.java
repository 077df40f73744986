/*
 * Exposes the divider, icon and title views of the organization item layout and inflates that
 * layout into a new binding. The three-argument inflate passes a null component to the
 * four-argument one. That overload calls ViewDataBinding.inflateInternal with the
 * organization_item layout id and casts the result. attachToParent decides whether the inflated
 * root is added to parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.LayoutIds;

import com.google.android.material.divider.MaterialDivider;

public abstract class OrganizationItemBinding extends androidx.databinding.ViewDataBinding {

  public final MaterialDivider divider;
  public final ImageView icon;
  public final TextView title;

  protected OrganizationItemBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final MaterialDivider divider, final ImageView icon,
      final TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.icon = icon;
    this.title = title;
  }

  public static OrganizationItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  public static OrganizationItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent,
      final Object component) {
    return ((OrganizationItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutIds.organization_item, parent, attachToParent, component));
  }
}
