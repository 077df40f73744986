/*
 * Shows one reader of a group message in the read-by list: the user's full name with a small
 * availability icon at its start, and the time the message was read.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.models.groups.MessageRead;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import app.resources.DrawableRes;
import app.resources.ViewIds;

/**
 * Handle view and action within the individual user holder
 */
public class ReaderHolder extends RecyclerView.ViewHolder {

    private TextView nameText;
    private TextView readTimeText;

    public ReaderHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(ViewIds.user_text_view);
        readTimeText = itemView.findViewById(ViewIds.read_date_time);
    }

    public void bindReader(MessageRead messageRead) {
        // Holders are recycled, so the start icon is cleared first; without this a reader with an
        // unmatched availability code would keep the previous row's icon.
        nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (messageRead.getUser() != null) {
            // Only codes 0, 1, 3 and 9 set an icon. Any other code, or a null user, shows no
            // icon.
            switch (messageRead.getUser().getAvailability()) {
                case 0:
                    nameText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_online_small, 0, 0, 0);
                    break;
                case 1:
                    nameText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_busy_small, 0, 0, 0);
                    break;
                case 3:
                    nameText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_icon_dnd, 0, 0, 0);
                    break;
                case 9:
                    nameText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_offline_small, 0, 0, 0);
                    break;
            }
        }
        // A missing user gives an empty name, and a read time of 0 shows a dash instead of a
        // formatted date.
        nameText.setText(messageRead.getUser() != null ? messageRead.getUser().getUserFullName() : "");
        readTimeText.setText(messageRead.getReadTime() == 0
                ? "-"
                : UiUtils.formatDateTime(nameText.getContext(), messageRead.getReadTime()));
    }

}
