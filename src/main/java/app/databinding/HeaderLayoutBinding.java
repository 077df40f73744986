package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of the included header_layout, whose root is the header container. */
public class HeaderLayoutBinding extends ViewsOnlyBinding {

    public final View headerContainer;

    public HeaderLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        headerContainer = root;
    }
}
