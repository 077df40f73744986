package app.chat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;

import app.databinding.ContactInfoBinding;
import app.resources.LayoutIds;

import app.chat.ui.MessageViewHolder;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.Objects;

/**
 * Implements a RealmRecyclerViewAdapter to handle displaying the Inbox of the requested ChatProfile
 */
public class ChatMessageAdapter extends RealmRecyclerViewAdapter implements Filterable {
    private final boolean showInitials;
    private final boolean isGroupChat;
    private final Context context;
    private ChatProfile chatProfile;

    public ChatMessageAdapter(@Nullable OrderedRealmCollection data, boolean autoUpdate, Context context, boolean isGroupChatScreen, boolean showInitials) {
        super(data, autoUpdate);
        this.context = context;
        this.showInitials = showInitials;
        this.isGroupChat = isGroupChatScreen;
    }

    @Override
    public Filter getFilter() {
        // performFiltering returns empty results. The actual work happens in publishResults, which
        // runs on the main thread and swaps the adapter data for a new Realm query.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Empty text restores the unfiltered list, and any other text runs a search. A
                // personal profile, or no profile at all, covers the whole inbox. Any other
                // profile is limited to its own conversations.
                if(charSequence.toString().isEmpty()) {
                    if (chatProfile != null) {
                        // When chatProfile is set, chatProfileType must be non-null, because
                        // equals is called on it.
                        if (chatProfile.chatProfileType.equals(ChatProfile.ChatProfileType.PERSONAL_USER_ID)) {
                            updateData(ChatRealmRepository.findInboxMessages(context, isGroupChat));
                        } else {
                            updateData(ChatRealmRepository.findConversationsForProfile(context, chatProfile));
                        }
                    } else {
                        updateData(ChatRealmRepository.findInboxMessages(context,isGroupChat));
                    }
                } else {
                    if (chatProfile != null) {
                        if (chatProfile.chatProfileType.equals(ChatProfile.ChatProfileType.PERSONAL_USER_ID)) {
                            updateData(ChatRealmRepository.searchFeed(charSequence, context));
                        } else {
                            updateData(ChatRealmRepository.searchChatsByText(charSequence, context, chatProfile));
                        }
                    } else {
                        updateData(ChatRealmRepository.searchFeed(charSequence, context));
                    }
                }
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        // The message type's value becomes the view type and is passed to MessageViewHolder, so
        // each message type gets its own holder pool.
        return Objects.requireNonNull(((Message) getItem(position))).getType().getValue();
    }

    /**
     * Method that allows to get a Message object from a specific item
     *
     * @param position the position of the requested Message
     * @return Message
     */
    public Message getMessage(int position) {
        return (Message) getItem(position);
    }


    /**
     * Method that allows to get the user id from a specific item
     *
     * @param position of the requested Message
     * @return int referring to the user id
     */
    public int getParticipantUserId(int position) {
        return Objects.requireNonNull((Message) getItem(position)).getParticipantUserId();
    }

    /**
     * Method that allows to get the type of the message based on the item position
     *
     * @param position of the requested Message
     * @return MessageTypeEnum
     */
    public Message.MessageTypeEnum getMessageType(int position) {
        return Objects.requireNonNull((Message) getItem(position)).getType();
    }


    /**
     * Implementation of the MessageViewHolder binder
     *
     * @param holder   of the cached views
     * @param position of the current Message
     */
    public void bindMessage(@NonNull MessageViewHolder holder, int position) {
        holder.bind(Objects.requireNonNull(((Message) getItem(position))), showInitials);
        // Holders are recycled, so visibility is reset on every bind. The last item is set to GONE
        // and every other item is set back to VISIBLE.
        holder.divider.setVisibility(position != getItemCount() - 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates the actual object of the MessageViewHolder
     *
     * @param parent   the root view
     * @param viewType the view type of the item
     * @return new MessageViewHolder
     */
    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ContactInfoBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LayoutIds.chat_view_holder, parent, false);
        return new MessageViewHolder(binding, viewType);

    }

    /**
     * The new profile only affects results the next time the filter runs.
     */
    public void setChatProfile(ChatProfile chatProfile) {
        this.chatProfile = chatProfile;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMessage((MessageViewHolder) holder, position);
    }
}
