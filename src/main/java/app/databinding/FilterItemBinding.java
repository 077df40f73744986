/*
 * Declares the filter row's name text, check box and radio button as public fields, and inflates
 * the filter_item layout into a binding of this type through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvenex.collaboration_chat.R;

public abstract class FilterItemBinding extends androidx.databinding.ViewDataBinding {

  public final TextView name;

  public final CheckBox selectFilter;

  public final RadioButton selectFilterRadioButton;

  /**
   * The subclass passes the views it located; the fields are final, so a binding always refers to
   * the same three views.
   */
  protected FilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, CheckBox selectFilter, RadioButton selectFilterRadioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.selectFilter = selectFilter;
    this.selectFilterRadioButton = selectFilterRadioButton;
  }

  public static FilterItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // the default component is looked up but not passed on
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * attachToRoot decides whether the row is added to root; when it is false, root is used only for
   * layout parameters.
   */
  public static FilterItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object component) {
    return (FilterItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.filter_item, root, attachToRoot, component);
  }
}
