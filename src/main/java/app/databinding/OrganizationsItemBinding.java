/*
 * Exposes the text input layout and the auto-complete text view of the organizations item layout,
 * and inflates that layout into a new binding. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with the organizations_item layout id; the shorter one passes a
 * null component. The cast in the longer overload needs the binding created for that layout to be
 * of this type, or it throws ClassCastException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources.LayoutIds;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

public abstract class OrganizationsItemBinding extends androidx.databinding.ViewDataBinding {

  public final TextInputLayout inputLayout;
  public final MaterialAutoCompleteTextView autoCompleteText;

  protected OrganizationsItemBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final TextInputLayout inputLayout,
      final MaterialAutoCompleteTextView autoCompleteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputLayout = inputLayout;
    this.autoCompleteText = autoCompleteText;
  }

  public static OrganizationsItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  public static OrganizationsItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent,
      final Object component) {
    return ((OrganizationsItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutIds.organizations_item, parent, attachToParent, component));
  }
}
