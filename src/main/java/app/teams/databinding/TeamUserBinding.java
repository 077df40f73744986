/*
 * Holds the views of one member row, looked up once by id in the inflated row. A list holder uses
 * them to show the member's avatar, name and availability and to wire the call and chat buttons.
 * The included avatar layout gets a nested binding of its own, built from that layout's root view.
 */
package app.teams.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralvenex.collaboration_chat.R;

/**
 * View binding of team_user_view_holder: the row, its avatar icons (include chat_icons), the
 * member's name, the call and chat buttons and the divider below.
 */
public final class TeamUserBinding implements ViewBinding {

    private final View rootView;
    public final View row;
    public final ChatIcons chatIcons;
    public final TextView nameText;
    public final ImageButton callButton;
    public final ImageButton chatButton;
    public final View divider;

    private TeamUserBinding(View rootView) {
        this.rootView = rootView;
        row = rootView.findViewById(R.id.row);
        // The root of the included layout is found first. Its three icons are then looked up
        // inside that root only, so a matching id elsewhere in the row cannot be picked up.
        chatIcons = new ChatIcons(rootView.findViewById(R.id.chat_icons));
        nameText = rootView.findViewById(R.id.name_text);
        callButton = rootView.findViewById(R.id.call_button);
        chatButton = rootView.findViewById(R.id.chat_button);
        divider = rootView.findViewById(R.id.divider);
    }

    public static TeamUserBinding bind(View rootView) {
        return new TeamUserBinding(rootView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** The included chat_icons layout: picture, initials and availability of the member. */
    public static final class ChatIcons implements ViewBinding {

        private final View rootView;
        public final ImageView chatIcon;
        public final TextView teamChatIcon;
        public final ImageView availabilityIcon;

        /**
         * Package-private, so only the outer binding creates it, from the root of the included
         * layout.
         */
        ChatIcons(View rootView) {
            this.rootView = rootView;
            chatIcon = rootView.findViewById(R.id.chat_icon);
            teamChatIcon = rootView.findViewById(R.id.team_chat_icon);
            availabilityIcon = rootView.findViewById(R.id.availability_icon);
        }

        @Override
        public View getRoot() {
            return rootView;
        }
    }
}
