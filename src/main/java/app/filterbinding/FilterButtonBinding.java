package app.filterbinding;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import app.databinding.ViewsOnlyBinding;

import com.google.android.material.button.MaterialButton;
import com.ralvenex.collaboration_chat.R;

/**
 * Binding of the included filter_button layout: the units drop-down and the filter button. The
 * layout's isNewUi variable is kept here; the layout binds no expression to it.
 */
public class FilterButtonBinding extends ViewsOnlyBinding {

    public final AutoCompleteTextView unitsDropDown;
    public final MaterialButton filter;
    protected ObservableBoolean mIsNewUi;

    public FilterButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapViews(bindingComponent, root, R.id.units_drop_down, R.id.filter));
    }

    private FilterButtonBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        unitsDropDown = (AutoCompleteTextView) views[1];
        filter = (MaterialButton) views[2];
    }

    public void setIsNewUi(ObservableBoolean isNewUi) {
        mIsNewUi = isNewUi;
    }
}
