package common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.databinding.ViewsOnlyBinding;

import com.ralvenex.collaboration_chat.R;

/**
 * Binding of the included user_icon layout: the user's picture, the initials drawn instead of it,
 * the presence icon and the chat-type icon with its container.
 */
public class UserIconBinding extends ViewsOnlyBinding {

    public final ImageView userImage;
    public final TextView initialsText;
    public final ImageView presenceIcon;
    public final View typeIconContainer;
    public final ImageView typeIcon;

    public UserIconBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapViews(bindingComponent, root, R.id.user_image, R.id.initials_text,
                R.id.presence_icon, R.id.type_icon_container, R.id.type_icon));
    }

    private UserIconBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        userImage = (ImageView) views[1];
        initialsText = (TextView) views[2];
        presenceIcon = (ImageView) views[3];
        typeIconContainer = (View) views[4];
        typeIcon = (ImageView) views[5];
    }
}
