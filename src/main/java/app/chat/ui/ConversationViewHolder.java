/*
 * Renders one conversation row in a RecyclerView list from a Message. The constructor looks up the
 * row's views once and hides the divider. bind() then rewrites each piece of per-row state from
 * the message and from User and role records read out of a Realm that it opens and closes itself:
 * typeface weight, participant or role name, avatar, availability, preview text with its
 * attachment icon, urgent button and timestamp. setSelected only changes the checkbox, whose
 * change listener the constructor clears. Realm objects read inside bind must not be used after it
 * returns, because the Realm is closed at its end.
 */
package app.chat.ui;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.R;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.unitecollaboratecommon.utils.CommonConstants;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchAssignmentRoles;

import androidx.appcompat.content.res.AppCompatResources;
import io.realm.Realm;

public class ConversationViewHolder extends RecyclerView.ViewHolder {

    private final ImageView chatIcon;
    private final ImageView availabilityIcon;
    private final TextView chatParticipants;
    private final TextView lastMessage;
    private final ImageView mutedIcon;
    private final Button urgentMessageButton;
    private final TextView chatRoleOrganization;
    private final CheckBox selectMessage;
    private final TextView chatTime;

    /**
     * Views are found once per holder and reused on every later bind of a recycled row.
     */
    public ConversationViewHolder(View a_view) {
        super(a_view);

        selectMessage = a_view.findViewById(R.id.select_message);
        chatIcon = a_view.findViewById(R.id.chat_icon);
        availabilityIcon = a_view.findViewById(R.id.availability_status_icon);
        chatParticipants = a_view.findViewById(R.id.chat_participants);
        chatRoleOrganization = a_view.findViewById(R.id.chat_role_organization_name);
        lastMessage = a_view.findViewById(R.id.last_chat_message);
        mutedIcon = a_view.findViewById(R.id.muted);
        urgentMessageButton = a_view.findViewById(R.id.urgent_message_button);
        chatTime = a_view.findViewById(R.id.chat_time);
        // bind never shows the divider again, so it stays hidden for every row this holder
        // displays.
        a_view.findViewById(R.id.divider).setVisibility(GONE);
        // With no listener attached, setSelected changes the checked state without notifying
        // anyone.
        selectMessage.setOnCheckedChangeListener(null);
    }

    private void setNormalText() {
        chatParticipants.setTypeface(null, Typeface.NORMAL);
        lastMessage.setTypeface(null, Typeface.NORMAL);
        chatTime.setTypeface(null, Typeface.NORMAL);
    }

    private void setBoldText() {
        chatParticipants.setTypeface(null, Typeface.BOLD);
        lastMessage.setTypeface(null, Typeface.BOLD);
        chatTime.setTypeface(null, Typeface.BOLD);
    }

    public void setSelected(boolean a_selected) {
        selectMessage.setChecked(a_selected);
    }

    /**
     * Visibility is reset at the top because holders are recycled: a row that last showed a role's
     * organisation or an availability dot would otherwise keep it for an unrelated conversation.
     */
    public void bind(Message a_message) {
        // Hide role/organisation TextView
        chatRoleOrganization.setVisibility(GONE);
        availabilityIcon.setVisibility(GONE);

        //load user profile
        if (a_message.getType() != Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE
                && a_message.getType() != Message.MessageTypeEnum.TYPE_INTERNAL_TEAM_MESSAGE
                && !a_message.isRoleBasedConversation()) {
            // Patient, internal team and role-based conversations skip the user avatar. The role
            // path sets its own icon or avatar further down.
            Context context = chatIcon.getContext();
            UiUtils.loadUserAvatar(context, a_message.getParticipantUserId(),
                    chatIcon, AppCompatResources.getDrawable(context, R.drawable.doctor_icon));
        }

        // Sent messages and received messages with READ status use normal weight. Anything else is
        // bold, for example a received message with another status or a message of any other type.
        if (a_message.getType() == Message.MessageTypeEnum.TYPE_MESSAGE_SENT
                || (a_message.getType() == Message.MessageTypeEnum.TYPE_MESSAGE_RECEIVED
                && a_message.getStatus() == CommonConstants.Status.READ)) {
            setNormalText();
        } else {
            setBoldText();
        }

        // The Realm opened here is closed only at the very end of bind. findFirst returns null
        // when no User with that participant id is stored, which the branches below handle with an
        // id fallback.
        Realm realm = ChatRealmRepository.openRealm(chatIcon.getContext());
        User chatIconUser = realm.where(User.class).equalTo("mId", a_message.getParticipantId()).findFirst();

        //Check if it's role-based conversation
        if (a_message.isRoleBasedConversation()) {
            // If the other participant is a role, get role info and show it instead of user info
            if (a_message.isTheOtherParticipantRole()) {
                //set role info
                StaffSearchAssignmentRoles assignmentRole = realm.where(StaffSearchAssignmentRoles.class)
                        .equalTo("id", a_message.getOtherParticipantRoleId()).findFirst();
                // When the role is not stored locally, the raw role id is shown as the name, and
                // the organisation line stays GONE from the reset above.
                if (assignmentRole == null) { //Show the role id when the assignment role is not in database
                    chatParticipants.setText(String.valueOf(a_message.getOtherParticipantRoleId()));
                } else {
                    // The organisation line is shown only when the role has an organisation.
                    // Otherwise it stays hidden.
                    if (assignmentRole.getOrganization() != null) {
                        chatRoleOrganization.setVisibility(VISIBLE);
                        chatRoleOrganization.setText(assignmentRole.getOrganization().getName());
                    }
                    //Set name
                    chatParticipants.setText(assignmentRole.getName());
                }
                // Role rows always get the role icon, replacing whatever avatar a previous bind
                // left in this recycled view.
                chatIcon.setImageResource(R.drawable.role_chat_icon);
                chatIcon.setVisibility(VISIBLE);
            } else {
                // A role-based conversation with a user on the other side loads the avatar here,
                // because the avatar block at the top of bind skips all role-based conversations.
                Context context = chatIcon.getContext();
                UiUtils.loadUserAvatar(context, a_message.getParticipantUserId(),
                        chatIcon, AppCompatResources.getDrawable(context, R.drawable.doctor_icon));
                //set user info
                if (chatIconUser != null) {
                    chatParticipants.setText(chatIconUser.getUserFullName());
                    //set availability status image
                    availabilityIcon.setVisibility(VISIBLE);
                    UiUtils.setAvailabilityIcon(chatIconUser.getAvailability(), availabilityIcon);
                } else {
                    //Show the participant id when the user is not in database
                    chatParticipants.setText(String.valueOf(a_message.getParticipantId()));
                }
            }
        } else {
            //set user info
            if (chatIconUser != null) {
                chatParticipants.setText(chatIconUser.getUserFullName());
                //set availability status image
                availabilityIcon.setVisibility(VISIBLE);
                UiUtils.setAvailabilityIcon(chatIconUser.getAvailability(), availabilityIcon);
            } else {
                //Show the participant id when the user is not in database
                chatParticipants.setText(String.valueOf(a_message.getParticipantId()));
            }
        }

        // A recalled time above zero swaps the text for the recalled placeholder. The attachment
        // block below runs only when the recalled time is exactly zero, so a recalled message also
        // loses any attachment icon.
        lastMessage.setText((a_message.getRecalledTime() > 0) ?
                lastMessage.getContext().getString(R.string.message_recalled) :
                a_message.getText());
        // The muted icon is hidden on every bind. Nothing in this method shows it.
        mutedIcon.setVisibility(GONE);

        // Without a participant user id there is nothing to check, so the urgent button is hidden.
        // Otherwise it is shown only while that user has unread urgent messages in storage.
        if (a_message.getParticipantUserId() != null) {
            urgentMessageButton.setVisibility(ChatRealmRepository.hasUnreadUrgentMessages(urgentMessageButton.getContext(), a_message.getParticipantUserId()) ? VISIBLE : GONE);
        } else {
            urgentMessageButton.setVisibility(GONE);
        }

        // The content type is compared case-insensitively, so "IMAGE/PNG" also gets the photo
        // icon. The message text is kept when present; only empty text is replaced by a type
        // label.
        if (a_message.getThumbnailContentType() != null
                && a_message.getRecalledTime() == 0) {

            if (a_message.getThumbnailContentType().equalsIgnoreCase("image/jpg")
                    || a_message.getThumbnailContentType().equalsIgnoreCase("image/png")) {
                if (TextUtils.isEmpty(a_message.getText())) {
                    lastMessage.setText(lastMessage.getResources().getText(R.string.photo_attachment));
                }
                lastMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.conversation_photo_attachment, 0, 0, 0);
                // setCompoundDrawablePadding takes pixels, so this gap is 32 px whatever the
                // screen density.
                lastMessage.setCompoundDrawablePadding(32);
            } else if (a_message.getThumbnailContentType().equalsIgnoreCase("audio/mp4")) {
                if (TextUtils.isEmpty(a_message.getText())) {
                    lastMessage.setText(lastMessage.getResources().getText(R.string.audio_attachment));
                }
                lastMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.conversation_audio_attachment, 0, 0, 0);
                lastMessage.setCompoundDrawablePadding(32);
            } else if (a_message.getThumbnailContentType().equalsIgnoreCase("video/mp4")) {
                if (TextUtils.isEmpty(a_message.getText())) {
                    lastMessage.setText(lastMessage.getResources().getText(R.string.video_attachment));
                }
                lastMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.conversation_video_attachment, 0, 0, 0);
                lastMessage.setCompoundDrawablePadding(32);
            } else if (a_message.getThumbnailContentType().equalsIgnoreCase("application/pdf")) {
                if (TextUtils.isEmpty(a_message.getText())) {
                    lastMessage.setText(lastMessage.getResources().getText(R.string.pdf_attachment));
                }
                lastMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.conversation_pdf_attachment, 0, 0, 0);
                lastMessage.setCompoundDrawablePadding(32);
            } else {
                // An unrecognised type clears the icon, so a recycled row does not keep another
                // conversation's attachment icon.
                lastMessage.setCompoundDrawables(null, null, null, null);
            }
        } else {
            lastMessage.setCompoundDrawables(null, null, null, null);
        }

        // The time shown is the message's received time, formatted by UiUtils.
        chatTime.setText(UiUtils.formatTime(chatTime.getContext(),
                a_message.getReceivedTime()));
        // Closing here invalidates chatIconUser and assignmentRole, so all reads from them must
        // come before this line.
        realm.close();
    }
}
