/*
 * Backs a chat conversation list in a RecyclerView. It holds FeedMessage objects in one list and
 * picks a received or sent layout for each item. Each ChatMessageView is bound with grouping and
 * timestamp flags worked out from the neighbouring messages. The public add, remove, replace and
 * mark methods change the list and send either full notifications or partial ones keyed by an
 * integer payload, which bindMessagePartial routes to a specific holder update. While the adapter
 * is attached, a scroll listener collects the positions seen during a scroll and, when scrolling
 * stops, reports unread received messages to the server and broadcasts so the chat app refreshes.
 */
package app.chat.adapters;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.models.chat.FeedMessage;
import com.ralvenex.unitecollaboratecommon.utils.AttachmentCacheUtils;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.google.gson.JsonArray;

import app.chat.callbacks.CancelListener;
import app.chat.callbacks.ProgressListener;
import app.chat.callbacks.ResultHandler;
import app.chat.ui.ChatMessageView;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.sync.RetrofitClient;
import logging.AppLogger;
import callbacks.AttachmentCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageAdapter extends RecyclerView.Adapter implements ResultHandler {
    /**
     * The same receiver class name is addressed under both package names;
     * notifyChatAppNewMessageWasSent sends to both, while notifyChatAppConversationIsRead picks
     * one.
     */
    private static final String COLLABORATION_CHAT_PACKAGE = "com.ralvenex.collaboration_chat";
    private static final String COLLABORATION_CHAT_PACKAGE_PRIVATE = "com.ralvenex.collaboration_chat.private";
    private static final String BROADCAST_RECEIVER_CLASS = "com.ralvenex.collaboration_chat.receivers.ConversationMessageBroadcastReceiver";

    /**
     * Raw list of FeedMessage whose index equals the adapter position, so every position-based
     * lookup and notify call depends on this order.
     */
    private final List messages;
    private final Context context;
    private final ProgressListener listener;
    private final MediaPlayer mediaPlayer;
    private final Handler handler;
    private final AttachmentCallback attachmentCallback;
    /**
     * Position of the last long-pressed item, recorded by the long-click listener; markRecalled
     * acts on it, so a long press must come before that call. Starts at 0.
     */
    private int longPressPosition = 0;
    /**
     * Set by setHighlighted; toggleSelection clears it when the focused item is tapped while
     * nothing is selected.
     */
    private int focusPosition = RecyclerView.NO_POSITION;
    /**
     * At most one item is selected at a time; NO_POSITION means none.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Message of the last long press, exposed through getPendingMessage.
     */
    private FeedMessage pendingMessage;
    /**
     * Holder that last reported itself through onResult; recycleHolder checks whether its view is
     * still shown while media plays.
     */
    private ChatMessageView attachedHolder;
    private final CancelListener refresher;
    /**
     * Assigned in onAttachedToRecyclerView; markVisibleMessagesRead reads it, so that method is
     * only usable after attachment.
     */
    private LinearLayoutManager layoutManager;
    private RecyclerView.OnScrollListener scrollListener;

    public MessageAdapter(CancelListener refresher, AttachmentCallback attachmentCallback, ProgressListener listener, Context context, MediaPlayer mediaPlayer, Handler handler) {
        this.listener = listener;
        this.mediaPlayer = mediaPlayer;
        this.handler = handler;
        this.context = context;
        messages = new ArrayList();
        this.refresher = refresher;
        this.attachmentCallback = attachmentCallback;
    }

    /**
     * Builds an explicit broadcast carrying the refresh flag, the new message id and the
     * attachment-clear value. FLAG_INCLUDE_STOPPED_PACKAGES lets it reach a receiver whose app has
     * not been started. Nothing is sent when context is null.
     */
    private void notifyChatAppNewMessageWasSent(int messageId){
        Log.d("TAG", "notifyChatAppNewMessageWasSent: ");
        Intent intent = new Intent();
        intent.setAction("com.ralvenex.unitecommonservicesapp.message");
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(android.content.Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("refreshPatientChats",true);
        intent.putExtra("newMessageIdInPatientChat",messageId);
        intent.putExtra("clear_attachment", AttachmentCacheUtils.INSTANCE.getClearAttachment());
        intent.setComponent(new ComponentName(COLLABORATION_CHAT_PACKAGE, BROADCAST_RECEIVER_CLASS));
        if(context!=null) {
            context.sendBroadcast(intent);

            // Retargets the same intent at the second package name so the receiver under either
            // name gets the update.
            intent.setComponent(new ComponentName(COLLABORATION_CHAT_PACKAGE_PRIVATE, BROADCAST_RECEIVER_CLASS));
            context.sendBroadcast(intent);
        }
    }


    private void setPendingMessage(FeedMessage message) {
        pendingMessage = message;
    }

    /**
     * Shows a timestamp above the first message and above any message that follows its predecessor
     * by at least 15 minutes; negative or out-of-range indexes give false.
     */
    private boolean shouldShowTimestamp(int index) {
        if (index < 0) {
            return false;
        }
        FeedMessage currentMessage = getMessageAt(index);
        if (currentMessage == null) {
            return false;
        }

        if (index == 0) {
            return true;
        }

        FeedMessage previousMessage = getMessageAt(index - 1);
        if (previousMessage == null) {
            return true;
        }

        // toMinutes truncates: a gap of 14 min 59 s (899,999 ms) gives 14, so no timestamp, while
        // exactly 15 min gives 15 and shows one. An earlier received time than the predecessor
        // gives a negative diff and false.
        long diff = currentMessage.getReceivedTime() - previousMessage.getReceivedTime();
        return TimeUnit.MILLISECONDS.toMinutes(diff) >= 15L;
    }

    private FeedMessage getMessageAt(int index) {
        if (index < 0 || index >= messages.size()) {
            return null;
        }

        return (FeedMessage) messages.get(index);
    }

    /**
     * Linear scan that matches on non-zero ids only. If the new message or a stored one has id 0,
     * that pair never matches, so messages without an id are always treated as new.
     */
    private boolean containsMessage(FeedMessage feedMessage) {
        Iterator iterator = messages.iterator();

        FeedMessage temp;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            temp = (FeedMessage) iterator.next();
        } while (temp.getId() == 0 || feedMessage.getId() == 0 || temp.getId() != feedMessage.getId());

        return true;
    }

    /**
     * A message starts a visual group when a timestamp is shown above it or when its owner differs
     * from the previous message's owner. Index 0 always starts a group through
     * shouldShowTimestamp.
     */
    private boolean isFirstInGroup(int index) {
        FeedMessage current = getMessageAt(index);
        if (current == null) {
            return false;
        } else if (shouldShowTimestamp(index)) {
            return true;
        } else {
            FeedMessage top = getMessageAt(index - 1);
            return top != null && current.getOwnerId() != top.getOwnerId();
        }
    }

    /**
     * A message ends a group when the next one gets a timestamp, when there is no next message, or
     * when the next owner differs. For the last index, shouldShowTimestamp(index + 1) is false,
     * the bottom message is null, and the result is true.
     */
    private boolean isLastInGroup(int index) {
        FeedMessage current = getMessageAt(index);
        if (current == null) {
            return false;
        } else if (shouldShowTimestamp(index + 1)) {
            return true;
        } else {
            FeedMessage bottom = getMessageAt(index + 1);
            return bottom == null || current.getOwnerId() != bottom.getOwnerId();
        }
    }

    private boolean isLastPosition(int index) {
        return index == this.getItemCount() - 1;
    }

    /**
     * Asynchronous request. Local read flags change only on HTTP 200, so after a failure the
     * messages stay unread and are picked up again by the next scroll stop or
     * markVisibleMessagesRead.
     */
    private void markMessagesRead(final List readMessages, List readMessagesIds) {
        RetrofitClient.getInstance(context).getApi().setMessageRead(readMessagesIds).enqueue(new Callback() {
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    JsonArray readIds = new JsonArray();
                    FeedMessage message;
                    // The update clause runs after each body, so every message is flagged first
                    // and its id then appended, leaving readIds in the same order as readMessages.
                    for (Iterator iterator = readMessages.iterator(); iterator.hasNext(); readIds.add(message.getId())) {
                        message = (FeedMessage) iterator.next();
                        message.setReadByCaller(true);
                    }

                    // Sends the ids that are now read so matching notifications can be updated as
                    // seen.
                    UiUtils.updateSeenNotifications(readIds, context, "com.ralvenex.collaboration_chat.CHATS", DrawableRes.notification_small_icon, context.getString(StringResources.app_name),1);
                    notifyChatAppConversationIsRead();

                } else {
                    AppLogger.w("Set read state feed messages failed with response code " + response.code());
                }
            }

            public void onFailure(Call call, Throwable t) {
                AppLogger.w("Set read state messages failed with exception " + t.getMessage());
            }
        });
    }

    /**
     * Unlike the sent notifier, this sends once: to COLLABORATION_CHAT_PACKAGE when that package
     * is installed, otherwise to the private package name.
     */
    private void notifyChatAppConversationIsRead(){
        Log.d("TAG", "notifyChatAppConversationIsRead: ");
        Intent intent = new Intent();
        intent.setAction("com.ralvenex.unitecommonservicesapp.message");
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(android.content.Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("refreshPatientChats",true);
        intent.setComponent(new ComponentName(COLLABORATION_CHAT_PACKAGE, BROADCAST_RECEIVER_CLASS));
        if(context!=null){
            if (!UiUtils.isPackageInstalled(context, COLLABORATION_CHAT_PACKAGE))
                intent.setComponent(new ComponentName(COLLABORATION_CHAT_PACKAGE_PRIVATE, BROADCAST_RECEIVER_CLASS));
            context.sendBroadcast(intent);
        }

    }

    /**
     * Full bind. Long presses on the bubble, avatar or time view record the pending message and
     * position and return false, so the event is not consumed and other long-click handling still
     * runs.
     */
    public void bindMessageHolder(ChatMessageView holder, int position) {
        FeedMessage message = (FeedMessage)this.messages.get(position);
        holder.setMessage(message);
        holder.bindMessage(message, attachmentCallback);
        holder.bindViewState(getMessageAt(position), shouldShowTimestamp(position), isLastPosition(position), isLastInGroup(position), isFirstInGroup(position));

        android.view.View.OnLongClickListener longClickListener =
                v -> {
                    this.setPendingMessage(message);
                    // Reads the holder's current adapter position at press time rather than the
                    // bind-time position, since items may have shifted since binding.
                    this.longPressPosition = holder.getBindingAdapterPosition();

                    return false;
                };

        if (holder.getBubbleView() != null) {
            holder.getBubbleView().setOnLongClickListener(longClickListener);
            // A click toggles selection using the position captured when this holder was bound.
            holder.getBubbleView().setOnClickListener((view) -> {
                this.toggleSelection(position);
            });
        }

        if (holder.getAvatarView() != null) {
            holder.getAvatarView().setOnLongClickListener(longClickListener);
        }

        if (holder.getTimeView() != null) {
            holder.getTimeView().setOnLongClickListener(longClickListener);
        }

    }

    /**
     * Routes integer payloads. Payload 1 updates status and the loop continues; each other known
     * payload applies its update and returns at once, ignoring any remaining payloads. If the loop
     * ends (empty list, only 1s or unknown values), the super call runs.
     */
    public void bindMessagePartial(ChatMessageView holder, int position, List payloads) {
        Iterator iterator = payloads.iterator();

        while(iterator.hasNext()) {
            // Cast assumes every payload is an Integer; each notify call in this adapter passes
            // Integer.valueOf.
            int payload = (Integer)iterator.next();
            switch(payload) {
                case 1:
                    holder.updateStatus((FeedMessage) this.messages.get(position));
                    break;
                case 2:
                    holder.showAvailability(((FeedMessage)this.messages.get(position)).getOwner());
                    holder.refreshReads();
                    return;
                case 3:
                    holder.startLoadingReads(((FeedMessage)this.messages.get(position)).getId());
                    return;
                case 4:
                    holder.clearState();
                    return;
                case 5:
                    FeedMessage message = getMessageAt(position);
                    if(message != null) {
                        holder.bindReceived(message);
                    }
                    return;
                case 6:
                case 7:
                    holder.bindViewState(getMessageAt(position), shouldShowTimestamp(position), isLastPosition(position), isLastInGroup(position), isFirstInGroup(position));
                    return;
            }
        }

        // RecyclerView.Adapter's default forwards to the two-argument onBindViewHolder, so a full
        // bindMessageHolder follows.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * The type comes from getItemViewType, which returns FeedMessage.getType for the item.
     */
    public ChatMessageView onCreateViewHolder(ViewGroup parent, int type) {
        int layout;
        switch(type) {
            case FeedMessage.TYPE_MESSAGE_RECEIVED:
                layout = LayoutIds.message_received_view_holder;
                break;
            case FeedMessage.TYPE_MESSAGE_SENT:
                layout = LayoutIds.message_sent_view_holder;
                break;
            default:
                layout = -1;
        }

        // Passes the adapter itself as the ResultHandler so the holder can report through
        // onResult.
        return new ChatMessageView(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false), this.listener, this.context, this.mediaPlayer, this.handler, this);
    }

    public void releaseHolder(ChatMessageView holder) {
        holder.clearState();
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * While the shared MediaPlayer is playing and the holder that last reported is no longer on
     * screen, the recycled holder is reset.
     */
    public void recycleHolder(ChatMessageView holder) {
        if (mediaPlayer.isPlaying() && !attachedHolder.itemView.isShown()) {
            holder.resetView();
        }
    }

    public void removeMessage(FeedMessage message) {
        messages.remove(message);
        this.notifyDataSetChanged();
        this.refresher.onComplete();
    }

    /**
     * Matches by id instead of equals, so a different object with the same id removes the stored
     * one.
     */
    public void removeMessageById(FeedMessage message) {
        FeedMessage feedMessage = null;

        // The update clause clears feedMessage only when the loop continues; break skips it, so a
        // match survives, and a scan with no match leaves null.
        for(Iterator iterator = this.messages.iterator(); iterator.hasNext(); feedMessage = null) {
            FeedMessage mes = (FeedMessage)iterator.next();
            if (mes.getId() == message.getId()) {
                feedMessage = mes;
                break;
            }
        }

        if (feedMessage != null) {
            this.messages.remove(feedMessage);
        }

        // Notifies a full change even when nothing was removed.
        this.notifyDataSetChanged();
        this.refresher.onComplete();
    }

    /**
     * Marks the long-pressed message as recalled by copying its last-modified time into its
     * recalled time.
     */
    public void markRecalled() {
        ((FeedMessage)this.messages.get(this.longPressPosition)).setRecalledTime(((FeedMessage)this.messages.get(this.longPressPosition)).getLastModified());
        this.notifyItemChanged(this.longPressPosition);
    }

    /**
     * Copies the recall time onto the first message with the same id and fully rebinds only that
     * item.
     */
    public void updateRecalledMessage(FeedMessage message) {
        for(int i = 0; i < this.messages.size(); ++i) {
            if (message.getId() == ((FeedMessage)this.messages.get(i)).getId()) {
                ((FeedMessage)this.messages.get(i)).setRecalledTime(message.getRecalledTime());
                this.notifyItemChanged(i);
                break;
            }
        }

    }
    /**
     * Example, starting with nothing selected or focused: tapping 3 selects it and sends payload 5
     * (bindReceived) to 3. Tapping 5 then sends payload 6 (view state) to 3, selects 5 and sends 5
     * to it. Tapping 5 again sends 6 to 5 and clears the selection. When the tapped item is
     * focused and nothing is selected, only the focus is cleared, with no notification.
     */
    public void toggleSelection(int position) {
        if (position == this.focusPosition && this.selectedPosition == RecyclerView.NO_POSITION) {
            this.focusPosition = RecyclerView.NO_POSITION;
        } else {

            if (position == this.selectedPosition) {
                this.notifyItemChanged(this.selectedPosition, Integer.valueOf(6));
                this.selectedPosition = RecyclerView.NO_POSITION;
            } else {
                if (this.selectedPosition != RecyclerView.NO_POSITION) {
                    this.notifyItemChanged(this.selectedPosition, Integer.valueOf(6));
                }

                this.selectedPosition = position;
                this.notifyItemChanged(this.selectedPosition, Integer.valueOf(5));
            }

        }
    }

    /**
     * Records the focus and sends payload 3 (start loading reads for the message id) or 4 (clear
     * the holder state); negative positions are ignored.
     */
    public void setHighlighted(int position, boolean toggle) {
        if (position >= 0) {
            this.focusPosition = position;
            this.notifyItemChanged(position, toggle ? Integer.valueOf(3) : Integer.valueOf(4));
        }

    }

    /**
     * Copies the server id, delivery flag and times onto the last list item and refreshes its
     * status with payload 1. The broadcast with the new id is sent even when the list is empty.
     */
    public void replaceLastMessage(FeedMessage feedMessage) {
        if (!this.messages.isEmpty()) {
            FeedMessage last = (FeedMessage)this.messages.get(this.messages.size() - 1);

            last.setId(feedMessage.getId());
            last.setDelivered(feedMessage.isDelivered());
            last.setLastModified(feedMessage.getLastModified());
            last.setReceivedTime(feedMessage.getReceivedTime());
            this.notifyItemChanged(this.messages.size() - 1, Integer.valueOf(1));
        }

        this.refresher.onComplete();
        notifyChatAppNewMessageWasSent(feedMessage.getId());
    }

    /**
     * Only the last message is changed, through the same status payload.
     */
    public void setLastDelivered(boolean delivered) {
        if (!this.messages.isEmpty()) {
            ((FeedMessage)this.messages.get(this.messages.size() - 1)).setDelivered(delivered);
            this.notifyItemChanged(this.messages.size() - 1, Integer.valueOf(1));
        }
    }

    /**
     * Payload 2 on every item refreshes the owner's availability and the read indicators without a
     * full rebind.
     */
    public void refreshAllMessages() {

        this.notifyItemRangeChanged(0, this.messages.size(), Integer.valueOf(2));
        this.refresher.onComplete();
    }

    /**
     * Holders call this to mark themselves as the one recycleHolder checks.
     */
    public void onResult(ChatMessageView holder) {
        this.attachedHolder = holder;
    }

    public int getItemCount() {
        return this.messages.size();
    }

    public int getItemViewType(int position) {
        return ((FeedMessage)this.messages.get(position)).getType();
    }

    /**
     * After the insert, the previous item rebinds its view state (payload 7), because its
     * last-in-group and last-position flags depend on the new neighbour. Example: A then B from
     * the same owner within 15 minutes means A stops being the last in its group.
     */
    public void addMessage(FeedMessage feedMessage) {
        if (!this.containsMessage(feedMessage)) {
            this.messages.add(feedMessage);
            this.notifyItemInserted(this.getItemCount() - 1);
            this.notifyItemChanged(this.getItemCount() - 2, Integer.valueOf(7));
            this.refresher.onComplete();
        }
    }

    /**
     * Appends without the duplicate check that addMessage applies.
     */
    public void addMessages(List feedMessages) {
        this.messages.addAll(feedMessages);
        this.notifyDataSetChanged();
        this.refresher.onComplete();
    }

    public void clearMessages() {
        this.messages.clear();
        this.notifyDataSetChanged();
        this.refresher.onComplete();
    }

    public FeedMessage getPendingMessage() {
        return pendingMessage;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast requires a LinearLayoutManager, since its first and last visible position
        // methods are used below.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // This set will store visible item positions during scrolling
        final Set<Integer> visibleItemPositions = new HashSet<>();
        scrollListener =
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(
                            @NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        // Add currently visible items to the set
                        // The 'layoutManager' object is the LayoutManager instance in the recyclerView, defined earlier.
                        for (int i = Objects.requireNonNull(layoutManager).findFirstVisibleItemPosition(); i <= Objects.requireNonNull(layoutManager).findLastVisibleItemPosition(); i++) {
                            visibleItemPositions.add(i);
                        }


                        // Check if scrolling has stopped
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // These locals shadow the adapter's messages field, which is why the
                            // field is reached through MessageAdapter.this.
                            List<FeedMessage> messages = new ArrayList<>();
                            List<Integer> messagesIds = new ArrayList<>();
                            List<Integer> positions = new ArrayList<>(visibleItemPositions);
                            // Clear the set for the next scrolling session
                            visibleItemPositions.clear();
                            // Collect the unread received messages among the visited positions
                            for(int i = 0; i < positions.size(); i++){
                                int position = positions.get(i);
                                // Stored positions may exceed the list if it shrank during the
                                // scroll, so each one is checked before lookup.
                                if (position >= 0 && position < MessageAdapter.this.messages.size()) {
                                    FeedMessage message = (FeedMessage) MessageAdapter.this.messages.get(position);
                                    if (message.getType() == FeedMessage.TYPE_MESSAGE_RECEIVED && !message.isReadByCaller()) {
                                        messages.add(message);
                                        messagesIds.add(message.getId());
                                    }
                                }
                                else{
                                    // Handle the case where the scrolled position is out of bounds
                                    AppLogger.e("onScrollStateChanged: Scrolled position is out of bounds");
                                }
                            }
                            if (!messages.isEmpty()) {
                                markMessagesRead(messages, messagesIds);
                            }
                        }
                    }
                };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Removing the listener stops a detached RecyclerView from calling back into the adapter;
        // a later attach installs a fresh listener with an empty position set.
        super.onDetachedFromRecyclerView(recyclerView);
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMessageHolder((ChatMessageView) holder, position);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        releaseHolder((ChatMessageView) holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        recycleHolder((ChatMessageView) holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List payloads) {
        bindMessagePartial((ChatMessageView) holder, position, payloads);
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    public int getLongPressPosition() {
        return longPressPosition;
    }

    /**
     * Same selection as at scroll stop, but limited to the range visible now. This needs
     * layoutManager, which exists only after attachment.
     */
    public void markVisibleMessagesRead() {
        if (!messages.isEmpty()) {
            List<FeedMessage> messagesToMark = new ArrayList<>();
            List<Integer> messagesIds = new ArrayList<>();

            // Determine the range of visible items
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();

            for (int i = firstVisible; i <= lastVisible; i++) {
                if (i >= 0 && i < messages.size()) {
                    FeedMessage message = (FeedMessage) messages.get(i);
                    if (message.getType() == FeedMessage.TYPE_MESSAGE_RECEIVED && !message.isReadByCaller()) {
                        messagesToMark.add(message);
                        messagesIds.add(message.getId());
                    }
                }
            }

            if (!messagesToMark.isEmpty()) {
                markMessagesRead(messagesToMark, messagesIds);
            }
        }
    }

    /**
     * Finds the message by equals and sets its read flag (not readByCaller), then refreshes its
     * status with payload 1.
     */
    public void markMessageRead(FeedMessage message){
        int index = messages.indexOf(message);
        if (index > -1 && index < messages.size()) {
            ((FeedMessage) messages.get(index)).setRead(true);
            this.notifyItemChanged(index, Integer.valueOf(1));
            this.refresher.onComplete();
        }
    }
}
