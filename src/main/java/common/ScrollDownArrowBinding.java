package common;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.ViewsOnlyBinding;

/**
 * Binding of the included scroll_down_arrow layout (the button and its unread count are found by
 * id).
 */
public class ScrollDownArrowBinding extends ViewsOnlyBinding {

    public ScrollDownArrowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
