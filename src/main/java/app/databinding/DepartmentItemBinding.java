/*
 * Declares the typed view fields of the department row layout and the inflate calls that build it.
 * Both inflate overloads end in inflateInternal with the department_item layout, and the result is
 * cast to this type, so the concrete subclass for that layout supplies the field values.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvenex.collaboration_chat.R;

public abstract class DepartmentItemBinding extends androidx.databinding.ViewDataBinding {

  public final ImageView arrow;

  public final ConstraintLayout container;

  public final TextView name;

  /**
   * Fields are final and set once here by the subclass, which passes the views it found during
   * mapping.
   */
  protected DepartmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, ConstraintLayout container, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.container = container;
    this.name = name;
  }

  public static DepartmentItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // the default component is looked up but not passed on
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static DepartmentItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object component) {
    return (DepartmentItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.department_item, root, attachToRoot, component);
  }
}
