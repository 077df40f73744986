package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the chat bubble layouts (message_received/sent_view_holder and their urgent forms):
 * the bubble holders find their views by id.
 */
public class MessageBubbleBinding extends ViewsOnlyBinding {

    public MessageBubbleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
