package common;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.ViewsOnlyBinding;

import com.ralvenex.collaboration_chat.R;

/**
 * Binding of the included compose_message_layout: the action views at the start and the end of
 * the message field (the other views are found by id).
 */
public class ComposeMessageLayoutBinding extends ViewsOnlyBinding {

    public final View startActionView;
    public final View endActionView;

    public ComposeMessageLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapViews(bindingComponent, root, R.id.start_action_view, R.id.end_action_view));
    }

    private ComposeMessageLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        startActionView = (View) views[1];
        endActionView = (View) views[2];
    }
}
