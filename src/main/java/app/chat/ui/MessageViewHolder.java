package app.chat.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.models.groups.Group;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.unitecollaboratecommon.utils.CommonConstants;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.ContactHelper;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchAssignmentRoles;

import app.databinding.ContactInfoBinding;
import app.resources.ColorResources;
import app.resources.DrawableRes;
import app.resources.StringResources;

import androidx.appcompat.content.res.AppCompatResources;

import io.realm.Realm;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Binds one conversation row: title, avatar, preview text, timestamp, and read or unread styling.
 * Holders are recycled, so bind resets shared views first.
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {
    private final ContactInfoBinding binding;
    public View divider;

    public MessageViewHolder(ContactInfoBinding contactInfoBinding, int viewType) {
        super(contactInfoBinding.getRoot());
        this.binding = contactInfoBinding;
        this.divider = contactInfoBinding.divider;
        // The type badge is chosen once, from the view type.
        // Other types leave the badge as inflated.
        if (viewType == Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE.getValue() || viewType == Message.MessageTypeEnum.TYPE_LOCATION_MESSAGE.getValue()) {
            this.binding.userIcon.typeIconContainer.setVisibility(View.VISIBLE);
            this.binding.userIcon.typeIcon.setImageResource(DrawableRes.patient_icon);
        } else if (viewType == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.getValue() || viewType == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_SENT.getValue() || viewType == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED.getValue()) {
            this.binding.userIcon.typeIconContainer.setVisibility(View.VISIBLE);
            this.binding.userIcon.typeIcon.setImageResource(DrawableRes.group_chat_icon);
        }
    }

    // Replaces "{userId}" placeholders with "@" and the user's full name.
    private StringBuilder resolveMentions(String str) {
        // Null or empty input yields an empty builder.
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        StringBuilder sb = new StringBuilder(str);
        // This matches a numeric ID in braces, e.g. "Hi {42}" becomes "Hi @" followed by user 42's
        // full name.
        Pattern mentionPattern = Pattern.compile("\\{\\d+\\}");
        Matcher matcher = mentionPattern.matcher(str);
        while (matcher.find()) {
            // The first matcher runs over str, whose indices equal sb's until the first
            // replacement. A digit run beyond int range cannot be a user id and stays as written.
            int tagId;
            try {
                tagId = Integer.parseInt(sb.subSequence(matcher.start() + 1, matcher.end() - 1).toString());
            } catch (NumberFormatException e) {
                continue;
            }
            User mentionedUser = ChatRealmRepository.findUserById(this.binding.statusText.getContext(), tagId);
            if (mentionedUser != null) {
                sb.replace(matcher.start(), matcher.end(), "@" + mentionedUser.getUserFullName());
                // A replacement shifts later indices, so matching restarts over the updated
                // builder. Unknown IDs stay as written and are looked up again after each restart.
                matcher = mentionPattern.matcher(sb);
            }
        }
        return sb;
    }

    /**
     * With no user record, the raw participant ID is shown and the presence icon is hidden.
     */
    private void bindParticipantName(Message message, User user) {
        this.binding.secondaryText.setVisibility(View.GONE);
        if (user == null) {
            this.binding.userIcon.presenceIcon.setVisibility(View.INVISIBLE);
            this.binding.primaryText.setText(String.valueOf(message.getParticipantId()));
            return;
        }
        this.binding.primaryText.setText(user.getUserFullName());
        this.binding.userIcon.presenceIcon.setVisibility(View.VISIBLE);
        UiUtils.setAvailabilityIcon(user.getAvailability(), this.binding.userIcon.presenceIcon);
    }

    private void bindParticipant(Message message, boolean showInitials, Context context) {
        // Every Realm object read below is used before the close at the end, because managed
        // objects are invalid once the Realm is closed.
        Realm realm = ChatRealmRepository.openRealm(context);
        if (message.isRoleBasedConversation()) {
            if (message.isTheOtherParticipantRole()) {
                this.binding.userIcon.initialsText.setVisibility(View.INVISIBLE);
                this.binding.userIcon.typeIconContainer.setVisibility(View.VISIBLE);
                this.binding.userIcon.userImage.setImageResource(DrawableRes.role_chat_icon);
                this.binding.userIcon.userImage.setVisibility(View.VISIBLE);
                this.binding.userIcon.presenceIcon.setVisibility(View.INVISIBLE);
                // Roles are matched on "id"; when no role is found, its numeric ID is shown
                // instead of a name.
                StaffSearchAssignmentRoles staffSearchAssignmentRoles = realm.where(StaffSearchAssignmentRoles.class).equalTo("id", Integer.valueOf(message.getOtherParticipantRoleId())).findFirst();
                if (staffSearchAssignmentRoles == null) {
                    this.binding.secondaryText.setVisibility(View.GONE);
                    this.binding.primaryText.setText(String.valueOf(message.getOtherParticipantRoleId()));
                } else {
                    if (staffSearchAssignmentRoles.getOrganization() != null) {
                        this.binding.secondaryText.setVisibility(View.VISIBLE);
                        this.binding.secondaryText.setText(staffSearchAssignmentRoles.getOrganization().getName());
                    }
                    this.binding.primaryText.setText(staffSearchAssignmentRoles.getName());
                }
            } else {
                this.binding.secondaryText.setVisibility(View.GONE);
                User user = realm.where(User.class).equalTo("mId", message.getParticipantUserId()).findFirst();
                bindAvatar(message, showInitials, context, user);
                bindParticipantName(message, user);
            }
        } else {
            User user = realm.where(User.class).equalTo("mId", message.getParticipantUserId()).findFirst();
            // intValue requires a non-null participant user ID on this path. The action button
            // flags unread urgent messages.
            this.binding.actionButton.setVisibility(ChatRealmRepository.hasUnreadUrgentMessages(context, message.getParticipantUserId().intValue()) ? View.VISIBLE : View.GONE);
            bindAvatar(message, showInitials, context, user);
            bindParticipantName(message, user);
        }
        // Sent messages, and received messages with status READ, get the read style; everything
        // else counts as unread. A positive recalled time selects the italic variant.
        if (!(message.getType() == Message.MessageTypeEnum.TYPE_MESSAGE_SENT || (message.getType() == Message.MessageTypeEnum.TYPE_MESSAGE_RECEIVED && message.getStatus() == CommonConstants.Status.READ))) {
            applyUnreadStyle(false, message.getRecalledTime() > 0);
        } else {
            applyReadStyle(message.getRecalledTime() > 0);
        }
        realm.close();
    }

    private Message bindGroupMessage(Message message, Context context) {
        // The row previews the group's newest message when one exists. The returned message drives
        // the preview text and timestamp in bind.
        Message latestMessage = ChatRealmRepository.findLatestGroupMessage(context, message.getGroupId());
        if (latestMessage != null) {
            message = latestMessage;
        }
        this.binding.userIcon.typeIconContainer.setVisibility(View.VISIBLE);
        this.binding.userIcon.typeIcon.setImageResource(DrawableRes.group_chat_icon);
        if (message.getType() == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT || message.getType() == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_SENT || message.isReadByCaller()) {
            applyReadStyle(message.getRecalledTime() > 0);
        } else {
            applyUnreadStyle(false, message.getRecalledTime() > 0);
        }
        this.binding.primaryText.setText(ChatRealmRepository.getGroupDisplayName(context, message.getGroupId()));
        Group group = ChatRealmRepository.findGroupById(context, message.getGroupId());
        // A one-member group without its own name gets an italic title.
        if (group != null && group.getUserIds().size() == 1 && TextUtils.isEmpty(group.getName())) {
            this.binding.primaryText.setTypeface(null, Typeface.ITALIC);
        }
        this.binding.userIcon.presenceIcon.setVisibility(View.INVISIBLE);
        return message;
    }

    private void bindLocationMessage(Message message) {
        this.binding.userIcon.presenceIcon.setVisibility(View.INVISIBLE);
        this.binding.userIcon.userImage.setVisibility(View.INVISIBLE);
        String locationName = message.getLocationName();
        this.binding.userIcon.initialsText.setText(ContactHelper.instance.getInitials(locationName));
        this.binding.userIcon.initialsText.setVisibility(View.VISIBLE);
        this.binding.primaryText.setText(locationName);
        this.binding.tertiaryText.setText(UiUtils.formatTime(this.binding.tertiaryText.getContext(), message.getReceivedTime()));
        this.binding.statusText.setText(message.getRecalledTime() > 0 ? this.binding.statusText.getContext().getString(StringResources.message_recalled) : message.getText());
        // The row is unread only when another user owns the message and the caller has not read
        // it.
        if (message.getOwnerId() != CommonSharedPreferencesManager.getInstance(this.binding.userIcon.userImage.getContext()).getUserId() && !message.isReadByCaller()) {
            applyUnreadStyle(false, message.getRecalledTime() > 0);
        } else {
            applyReadStyle(message.getRecalledTime() > 0);
        }
    }

    private void bindAttachmentIcon(Message message) {
        String attachmentContentType = message.getAttachmentContentType();
        // Content types are compared ignoring case. Any type other than these four shows no
        // attachment icon.
        if (attachmentContentType.equalsIgnoreCase("image/jpg") || attachmentContentType.equalsIgnoreCase("image/png")) {
            // The generic label appears only when the message has no text of its own.
            if (TextUtils.isEmpty(message.getText())) {
                this.binding.statusText.setText(this.binding.statusText.getResources().getText(StringResources.photo_attachment));
            }
            this.binding.statusText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.image_attachment_icon_small, 0, 0, 0);
            this.binding.statusText.setCompoundDrawablePadding(32);
        } else if (attachmentContentType.equalsIgnoreCase("audio/mp4")) {
            if (TextUtils.isEmpty(message.getText())) {
                this.binding.statusText.setText(this.binding.statusText.getResources().getText(StringResources.audio_attachment));
            }
            this.binding.statusText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.audio_attachment_icon_small, 0, 0, 0);
            this.binding.statusText.setCompoundDrawablePadding(32);
        } else if (attachmentContentType.equalsIgnoreCase("video/mp4")) {
            if (TextUtils.isEmpty(message.getText())) {
                this.binding.statusText.setText(this.binding.statusText.getResources().getText(StringResources.video_attachment));
            }
            this.binding.statusText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.video_attachment_icon_small, 0, 0, 0);
            this.binding.statusText.setCompoundDrawablePadding(32);
        } else if (attachmentContentType.equalsIgnoreCase("application/pdf")) {
            if (TextUtils.isEmpty(message.getText())) {
                this.binding.statusText.setText(this.binding.statusText.getResources().getText(StringResources.pdf_attachment));
            }
            this.binding.statusText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.pdf_attachment_icon_small, 0, 0, 0);
            this.binding.statusText.setCompoundDrawablePadding(32);
        } else {
            this.binding.statusText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Read rows use the normal style, and a recalled preview is italic.
     */
    private void applyReadStyle(boolean recalled) {
        this.binding.primaryText.setTypeface(null, Typeface.NORMAL);
        this.binding.statusText.setTypeface(null, recalled ? Typeface.ITALIC : Typeface.NORMAL);
        this.binding.tertiaryText.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Unread rows are bold, and a recalled preview is bold italic.
     */
    private void applyUnreadStyle(boolean muted, boolean recalled) {
        this.binding.primaryText.setTypeface(null, Typeface.BOLD);
        this.binding.statusText.setTypeface(null, recalled ? Typeface.BOLD_ITALIC : Typeface.BOLD);
        this.binding.tertiaryText.setTypeface(null, Typeface.BOLD);
    }

    private void bindPatientMessage(Message message) {
        this.binding.userIcon.userImage.setImageResource(DrawableRes.patient_icon);
        this.binding.userIcon.presenceIcon.setVisibility(View.INVISIBLE);
        this.binding.primaryText.setText(message.getLocationName());
        this.binding.tertiaryText.setText(UiUtils.formatTime(this.binding.tertiaryText.getContext(), message.getReceivedTime()));
        this.binding.statusText.setText(message.getRecalledTime() > 0 ? this.binding.statusText.getContext().getString(StringResources.message_recalled) : resolveMentions(message.getText()));
        // Here avatarImage serves as the muted indicator.
        this.binding.avatarImage.setVisibility(message.isMuted() ? View.VISIBLE : View.GONE);
        if (message.getOwnerId() != CommonSharedPreferencesManager.getInstance(this.binding.userIcon.userImage.getContext()).getUserId() && !message.isReadByCaller()) {
            applyUnreadStyle(message.isMuted(), message.getRecalledTime() > 0);
        } else {
            applyReadStyle(message.getRecalledTime() > 0);
        }
    }

    private void bindAvatar(Message message, boolean showInitials, Context context, User user) {
        // The image loader is used when initials are off, the user is unknown, or the user has an
        // image URL; otherwise initials are drawn.
        if (!showInitials || user == null || user.hasImageUrl()) {
            this.binding.userIcon.initialsText.setVisibility(View.INVISIBLE);
            this.binding.userIcon.userImage.setVisibility(View.VISIBLE);
            UiUtils.loadUserAvatar(context, message.getParticipantUserId(), this.binding.userIcon.userImage, AppCompatResources.getDrawable(context, DrawableRes.doctor_icon));
            return;
        }
        this.binding.userIcon.userImage.setVisibility(View.INVISIBLE);
        this.binding.userIcon.initialsText.setBackground(AppCompatResources.getDrawable(context, DrawableRes.user_avatar_background_staff_directory));
        this.binding.userIcon.initialsText.setText(ContactHelper.instance.getInitials(user.getUserFullName()));
        this.binding.userIcon.initialsText.setTextColor(context.getResources().getColor(ColorResources.colorDark));
        this.binding.userIcon.initialsText.setVisibility(View.VISIBLE);
    }

    public void bind(Message message, boolean showInitials) {
        // Typeface and optional views are reset first, because a recycled holder keeps the
        // previous row's state.
        this.binding.primaryText.setTypeface(null, Typeface.NORMAL);
        Context context = this.binding.userIcon.userImage.getContext();
        this.binding.avatarImage.setVisibility(View.GONE);
        this.binding.actionButton.setVisibility(View.GONE);
        if (message.getType() == Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE || message.getType() == Message.MessageTypeEnum.TYPE_LOCATION_MESSAGE) {
            bindPatientMessage(message);
        } else if (message.getType() == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT || message.getType() == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_SENT || message.getType() == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED) {
            // message is reassigned so the remaining steps describe the group's latest message.
            message = bindGroupMessage(message, context);
        } else if (message.getType() == Message.MessageTypeEnum.TYPE_INTERNAL_TEAM_MESSAGE) {
            bindLocationMessage(message);
        } else {
            bindParticipant(message, showInitials, context);
        }
        // This overwrites any status text set above. Group events show nothing, recalled messages
        // show the recall string, and all others get their mentions resolved.
        this.binding.statusText.setText(resolveMentions(message.getType() == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT ? "" : message.getRecalledTime() > 0 ? this.binding.statusText.getContext().getString(StringResources.message_recalled) : message.getText()));
        // Attachment icons appear only for unrecalled messages with a content type, and
        // bindAttachmentIcon needs that type to be non-null.
        if (message.getAttachmentContentType() == null || message.getRecalledTime() != 0) {
            this.binding.statusText.setCompoundDrawables(null, null, null, null);
        } else {
            bindAttachmentIcon(message);
        }
        // An empty preview, such as a group event, hides the status line entirely.
        this.binding.statusText.setVisibility(TextUtils.isEmpty(this.binding.statusText.getText()) ? View.GONE : View.VISIBLE);
        // This uses the message after any swap, so group rows show the latest message's time.
        this.binding.tertiaryText.setText(UiUtils.formatTime(this.binding.tertiaryText.getContext(), message.getReceivedTime()));
    }
}
