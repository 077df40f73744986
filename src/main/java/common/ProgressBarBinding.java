package common;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.ViewsOnlyBinding;

/** Binding of the included progress_bar layout, whose root is the shown or hidden container. */
public class ProgressBarBinding extends ViewsOnlyBinding {

    public final View container;

    public ProgressBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        container = root;
    }
}
