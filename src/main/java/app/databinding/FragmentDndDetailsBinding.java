/*
 * Binds the views of fragment_dnd_details once. The public constructor asks mapViews for an array
 * with the root in slot 0 and one slot per listed id, and the private constructor casts each slot
 * into its field. The order of the ids in the public call and the index in each cast have to
 * agree: toolbar at index 1 matches the first id, and chatEnumIcon at index 13 matches the last.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.ralvenex.collaboration_chat.R;

/**
 * Binding of fragment_dnd_details: the toolbar, the reason, delegate and expiry texts, the marks of
 * the alert priorities let through and of the allowed voice call and chat.
 */
public class FragmentDndDetailsBinding extends ViewsOnlyBinding {

    public final Toolbar toolbar;
    public final TextView reasonText;
    public final TextView delegateName;
    public final TextView expireTime;
    public final ImageView priority1Icon;
    public final ImageView priority2Icon;
    public final ImageView priority3Icon;
    public final ImageView priority4Icon;
    public final ImageView priority5Icon;
    public final ImageView voiceCallIcon;
    public final ImageView chatIcon;
    public final View chatEnumRow;
    public final ImageView chatEnumIcon;

    public FragmentDndDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapViews(bindingComponent, root, R.id.toolbar, R.id.reason_text,
                R.id.delegate_name, R.id.expire_time, R.id.priority1_icon, R.id.priority2_icon, R.id.priority3_icon,
                R.id.priority4_icon, R.id.priority5_icon, R.id.voice_call_icon, R.id.chat_icon, R.id.chat_enum_row,
                R.id.chat_enum_icon));
    }

    /**
     * Taking the mapped array as a parameter lets the lookup run before super is called while
     * every field stays final; slot 0, the root, is not copied into a field.
     */
    private FragmentDndDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        toolbar = (Toolbar) views[1];
        reasonText = (TextView) views[2];
        delegateName = (TextView) views[3];
        expireTime = (TextView) views[4];
        priority1Icon = (ImageView) views[5];
        priority2Icon = (ImageView) views[6];
        priority3Icon = (ImageView) views[7];
        priority4Icon = (ImageView) views[8];
        priority5Icon = (ImageView) views[9];
        voiceCallIcon = (ImageView) views[10];
        chatIcon = (ImageView) views[11];
        chatEnumRow = (View) views[12];
        chatEnumIcon = (ImageView) views[13];
    }
}
