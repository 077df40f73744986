/*
 * Exposes the chip group of the role item layout and inflates that layout into a new binding. The
 * three-argument inflate supplies a null component to the four-argument one. That overload calls
 * ViewDataBinding.inflateInternal with the role_item layout id and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources.LayoutIds;

import com.google.android.material.chip.ChipGroup;

public abstract class RoleItemBinding extends androidx.databinding.ViewDataBinding {

  public final ChipGroup chipGroup;

  protected RoleItemBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ChipGroup chipGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup = chipGroup;
  }

  public static RoleItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  public static RoleItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent,
      final Object component) {
    return ((RoleItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutIds.role_item, parent, attachToParent, component));
  }
}
