/*
 * Binds one row of the read-by list: the reader's name with an availability icon, and the time of
 * the read. The compound drawable is cleared first, so a reused row does not keep the last row's
 * icon. The name is empty when no user is attached.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableRes;
import app.resources.ViewIds;

import com.ralvenex.collaboration_chat.models.chat.MessageReads;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

public class ReadByUserViewHolder extends RecyclerView.ViewHolder {

    private TextView userNameText;
    private TextView readDateText;

    public ReadByUserViewHolder(final View view) {
        super(view);
        userNameText = view.findViewById(ViewIds.user_text_view);
        readDateText = view.findViewById(ViewIds.read_date_time);
    }

    public void bind(final MessageReads messageReads) {

        // The icon is set only when a user is attached. Codes not listed below show no
        // drawable.
        userNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Only a user attached to the read decides the icon.
        if (messageReads.getUser() != null) {
            // availability codes: 0 online, 1 busy, 3 do not disturb, 9 offline
            switch (messageReads.getUser().getAvailability()) {
                case 0:
                    userNameText.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableRes.ic_online_small, 0, 0, 0);
                    break;
                case 1:
                    userNameText.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableRes.ic_busy_small, 0, 0, 0);
                    break;
                case 3:
                    userNameText.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableRes.ic_dnd_small, 0, 0, 0);
                    break;
                case 9:
                    userNameText.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableRes.ic_offline_small, 0, 0, 0);
                    break;
            }
        }
        // A read with no user shows an empty name rather than a placeholder.
        userNameText.setText(messageReads.getUser() != null ? messageReads.getUser().getUserFullName() : "");
        // A read time of zero is shown as "-", and any other value is formatted with the name
        // view's context.
        readDateText.setText((messageReads.getReadTime() == 0) ? "-" : UiUtils.formatDateTime(userNameText.getContext(), messageReads.getReadTime()));
    }
}
