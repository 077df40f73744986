package app.chat.adapters;

import callbacks.AttachmentCallback;
import items.ChatItem;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.models.chat.Message;

import app.resources.LayoutIds;

import app.chat.callbacks.EmptyResultListener;
import app.chat.callbacks.ErrorListener;
import app.chat.callbacks.MessageReceiveListener;
import app.chat.callbacks.ResultListener;

import app.chat.ui.MessageViewHolder2;

import app.sync.GroupMessageClient;

import logging.AppLogger;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmList;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Realm-backed message list that sends its own change notifications. View types carry urgency by
 * adding 100 to the message type value.
 */
public class MessageAdapter2 extends RealmRecyclerViewAdapter implements ResultListener {

    private final boolean markReadOnScroll;
    private final Context context;
    private final AttachmentCallback attachmentCallback;
    private final ErrorListener messageActions;
    private final MessageReceiveListener resendListener;
    private final MediaPlayer mediaPlayer;
    private final Handler handler;
    private EmptyResultListener dataChangeListener;
    private boolean readReceiptsEnabled;
    private MessageViewHolder2 activeHolder;
    private Message selectedMessage;
    private int longPressedPosition = 0;
    private int stateHistoryPosition = -1;
    private int statusPosition = -1;

    private LinearLayoutManager layoutManager;
    private RecyclerView.OnScrollListener scrollListener;

    private final OrderedRealmCollectionChangeListener changeListener =  (collection, changeSet) -> {
        // Without a change set there is nothing to diff, so every row is rebound.
        if (changeSet == null) {
            notifyDataSetChanged();
            return;
        }

        OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
        // Deletions are reported from the last range backward, so removing one range does not
        // shift the indexes of ranges not yet reported.
        for (int i = deletions.length - 1; i >= 0; i--) {
            OrderedCollectionChangeSet.Range range = deletions[i];
            notifyItemRangeRemoved(range.startIndex, range.length);
            notifyItemChanged(range.startIndex -1, "update_status");
        }

        OrderedCollectionChangeSet.Range[] insertions = changeSet.getInsertionRanges();
        for (OrderedCollectionChangeSet.Range range : insertions) {
            notifyItemRangeInserted(range.startIndex, range.length);
            markVisibleAsRead();
        }

        OrderedCollectionChangeSet.Range[] modifications = changeSet.getChangeRanges();
        for (OrderedCollectionChangeSet.Range range : modifications) {
            // The "update_status" payload lets bindMessageHolderPayload refresh only the status
            // instead of rebinding the whole row.
            notifyItemRangeChanged(range.startIndex, range.length, "update_status");
            if(dataChangeListener != null) {
                dataChangeListener.onNothingFound();
            }
        }
    };

    public MessageAdapter2(OrderedRealmCollection<Message> data, AttachmentCallback attachmentCallback, ErrorListener messageActions, MediaPlayer mediaPlayer, Handler handler, boolean markReadOnScroll, Context context, EmptyResultListener dataChangeListener, MessageReceiveListener resendListener) {
        // Passing false turns off the base adapter's automatic updates. changeListener sends the
        // notifications instead, and the two would otherwise notify twice.
        super(data, false);
        this.messageActions = messageActions;
        this.resendListener = resendListener;
        this.mediaPlayer = mediaPlayer;
        this.handler = handler;
        this.dataChangeListener = dataChangeListener;
        this.attachmentCallback = attachmentCallback;
        this.markReadOnScroll = markReadOnScroll;
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This registration is undone by removeDataListener in onDetachedFromRecyclerView.
        addDataListener(getData());
        if (markReadOnScroll) {
            // Requires a LinearLayoutManager. It is only set when markReadOnScroll is true, and
            // markVisibleAsRead does nothing otherwise.
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Receipts go out only once scrolling settles, not for every frame in between.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        markVisibleAsRead();
                    }
                }
            });

            // Runs once: it marks the rows visible after the first layout, then unregisters so
            // later layout passes do not repeat it.
            recyclerView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            markVisibleAsRead();
                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
        } else {
            if (dataChangeListener != null) {
                dataChangeListener.onNothingFound();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindMessageHolder((MessageViewHolder2) viewHolder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        bindMessageHolderPayload((MessageViewHolder2) viewHolder, position, payloads);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        removeDataListener(getData());
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        onHolderDetached((MessageViewHolder2) viewHolder);
    }

    public void onHolderDetached(MessageViewHolder2 viewHolder) {
        // Expanded reads are cleared whenever a row leaves the window.
        viewHolder.resetReads();
        super.onViewDetachedFromWindow(viewHolder);
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        onHolderRecycled((MessageViewHolder2) viewHolder);
    }

    public void onHolderRecycled(MessageViewHolder2 viewHolder) {
        viewHolder.resetReads();
        if (mediaPlayer.isPlaying() && !activeHolder.itemView.isShown())   {
            viewHolder.refreshMessage();
        }
    }

    @Override
    public void updateData(OrderedRealmCollection data) {
        removeDataListener(getData());
        super.updateData(data);
        // The new collection gets changeListener, so live updates continue after the data is
        // swapped.
        addDataListener(data);
    }

    public void setReadReceiptsEnabled(boolean readReceiptsEnabled) {
        this.readReceiptsEnabled = readReceiptsEnabled;
    }

    /**
     * At most one row shows date/time and status. If statusPosition is 3 and row 5 is tapped, row
     * 3 is hidden, row 5 is shown and statusPosition becomes 5. Tapping 5 again hides it and
     * resets statusPosition to -1.
     */
    public void toggleDateTimeAndStatus(int position) {
        // A tap on the row whose state history was last toggled, while no status row is shown,
        // only clears stateHistoryPosition.
        if (position == stateHistoryPosition && statusPosition == -1) {
            stateHistoryPosition = -1;
            return;
        }
        if (position == statusPosition) {
            notifyItemChanged(statusPosition, "hide_date_time_and_status");
            statusPosition = -1;
            return;
        } else if (statusPosition != -1) {
            notifyItemChanged(statusPosition, "hide_date_time_and_status");
        }
        statusPosition = position;
        notifyItemChanged(statusPosition, "show_date_time_and_status");
    }

    public void showStateHistory(int position, boolean enabled) {
        // Negative positions are ignored. The position is recorded for hide requests as well as
        // show requests.
        if (position >= 0) {
            stateHistoryPosition = position;
            notifyItemChanged(position, enabled ? "show_state_history" : "hide_state_history");
        }
    }

    public void notifyPresenceUpdate(int positionStart, int itemCount) {
        // A range whose itemCount equals or exceeds the total item count is not notified.
        if (positionStart >= 0 && itemCount < getItemCount()) {
            notifyItemRangeChanged(positionStart, itemCount, "update_presence");
        }
    }

    public void bindMessageHolder(MessageViewHolder2 holder, int position) {
        // Event rows bind only their text and get no click listeners.
        if (getItemViewType(position) != Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.ordinal()) {
            holder.setMessage((ChatItem) getItem(position));
            holder.bindAttachments((Message) getItem(position), attachmentCallback);
            holder.bindMessage((Message) getItem(position), needsTimestamp(position), isLastMessage(position), isLastFromNumber(position), isFirstFromNumber(position));
            View.OnLongClickListener longClickListener = v -> {
                int pressedPosition = holder.getBindingAdapterPosition();
                if (pressedPosition == RecyclerView.NO_POSITION) {
                    setSelectedMessage(null);
                    return false;
                }
                longPressedPosition = pressedPosition;
                setSelectedMessage((Message) getItem(longPressedPosition));
                // Returning false leaves the long click unconsumed.
                return false;
            };

            if (holder.getBubbleView() != null) {
                holder.getBubbleView().setOnLongClickListener(longClickListener);
                // This click handler reads the holder's current position at tap time.
                holder.getBubbleView().setOnClickListener(view -> {
                    int clickedPosition = holder.getBindingAdapterPosition();
                    if (clickedPosition != RecyclerView.NO_POSITION) {
                        toggleDateTimeAndStatus(clickedPosition);
                    }
                });
            }

            if (holder.getTextView() != null) {
                holder.getTextView().setOnLongClickListener(longClickListener);
            }

            if (holder.attachmentsView != null) {
                holder.attachmentsView.setOnLongClickListener(longClickListener);
            }
        } else {
            holder.bindEventText((Message) getItem(position));
        }
    }

    /**
     * Any number of "update_status" payloads are applied in order. The first other known payload
     * is applied and returns without calling super. Event rows, null items, unknown payloads and
     * status-only lists fall through to super.
     */
    public void bindMessageHolderPayload(MessageViewHolder2 holder, int position, List payloads) {
        Message item = (Message) getItem(position);
        if (item != null && getItemViewType(position) != Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.ordinal()) {
            for (Object update : payloads) {
                // Matching is by reference. It works because these are the same string literals
                // passed to the notify calls, and Java interns literals.
                if (update == "update_status") {
                    holder.showStatusAndTime(item.getStatus(), item.getReceivedTime());
                    continue;
                }
                if (update == "show_state_history") {
                    holder.expandReads(item);
                    return;
                } else if (update == "hide_state_history") {
                    holder.resetReads();
                    return;
                } else if (update == "update_presence") {
                    holder.bindAvailability(item);
                    return;
                } else if (update == "show_date_time_and_status") {
                    holder.bindStatusForMode(item);
                    return;
                } else if (update == "hide_date_time_and_status") {
                    holder.bindMessage((Message) getItem(position), needsTimestamp(position), isLastMessage(position), isLastFromNumber(position), isFirstFromNumber(position));
                    return;
                }
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public MessageViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types of 100 or more are urgent. For example, an urgent message of base type v arrives
        // as v + 100 and uses the urgent layout for v.
        boolean isHighlight = viewType >= 100;
        viewType = isHighlight ? viewType - 100 : viewType;
        ViewDataBinding binding;
        if (viewType == Message.MessageTypeEnum.TYPE_MESSAGE_RECEIVED.getValue() || viewType == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED.getValue()) {
            int layoutId = isHighlight ? LayoutIds.message_received_urgent_view_holder : LayoutIds.message_received_view_holder;
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
            return new MessageViewHolder2(binding, messageActions, resendListener, mediaPlayer, handler, this);
        } else if (viewType == Message.MessageTypeEnum.TYPE_MESSAGE_SENT.getValue() || viewType == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_SENT.getValue()) {
            int layoutId = isHighlight ? LayoutIds.message_sent_urgent_view_holder : LayoutIds.message_sent_view_holder;
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
            return new MessageViewHolder2(binding, messageActions, resendListener, mediaPlayer, handler, this);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LayoutIds.message_event_view_holder, parent, false);
            // Event holders are built without the action listeners, media player or handler.
            return new MessageViewHolder2(binding);
        }
    }

    @Override
    public long getItemId(int position) {
        return ((Message) getItem(position)).getRealmId();
    }

    @Override
    public int getItemViewType(int position) {
        Message message = (Message) getItem(position);
        // Decoding relies on base type values staying below 100. Otherwise the >= 100 checks would
        // misread them.
        return message.getType().getValue() + (message.isUrgent() ? 100 : 0);
    }

    @Override
    public void onResult(MessageViewHolder2 holder) {
        // Holders report themselves through this callback; the adapter is passed to them in
        // onCreateViewHolder.
        activeHolder = holder;
    }

    private void removeDataListener(OrderedRealmCollection<Message> filteredData) {
        if (filteredData instanceof RealmResults) {
            RealmResults<Message> results = (RealmResults<Message>) filteredData;
            results.removeChangeListener(changeListener);
        } else if (filteredData instanceof RealmList) {
            RealmList<Message> list = (RealmList<Message>) filteredData;
            list.removeChangeListener(changeListener);
        }
    }

    private void setSelectedMessage(Message selectedMessage) {
        this.selectedMessage = selectedMessage;
    }

    public Message getSelectedMessage() {
        return selectedMessage;
    }

    public int getStateHistoryPosition() {
        return stateHistoryPosition;
    }

    public int getLongPressedPosition() {
        return longPressedPosition;
    }

    /**
     * The gap is truncated to whole minutes. With a previous message at 10:00, a message at
     * 10:14:59 gives 14 and shows no timestamp, while one at 10:15:00 gives 15 and shows one.
     */
    private boolean needsTimestamp(int position) {
        if (position < 0) return false;
        Message item = (Message) getItem(position);
        if (item == null) return false;

        // Event items never show timestamps as a base rule
        if (isEventItem(position)) {
            return false;
        }

        // Check if this is the first message in the entire conversation
        if (position == findFirstMessageIndex()) {
            return true;
        }

        // Get the previous non-event message in the same conversation
        Message previousMessage = findPreviousNonEventMessage(position);

        // If no previous non-event message in the same conversation, this is the start of a new conversation
        // and should show a timestamp
        if (previousMessage == null) {
            return true;
        }

        // Calculate time difference with the previous message that should be in the same conversation
        long timeDifference = item.getReceivedTime() - previousMessage.getReceivedTime();
        long minutesDifference = TimeUnit.MILLISECONDS.toMinutes(timeDifference);

        // Show timestamp only if 15 minutes or more have passed since the previous non-event message
        return minutesDifference >= 15;
    }

    private void addDataListener(OrderedRealmCollection<Message> filteredData) {
        // Registration failures are logged, not thrown, so the list still shows data but gets no
        // live updates.
        try {
            if (filteredData instanceof RealmResults) {
                RealmResults<Message> results = (RealmResults<Message>) filteredData;
                results.addChangeListener(changeListener);
            } else if (filteredData instanceof RealmList) {
                RealmList<Message> list = (RealmList<Message>) filteredData;
                list.addChangeListener(changeListener);
            }
        } catch (Exception e) {
            AppLogger.w("Exception in MessageAdapter addDataListener with message: " + e.getMessage());
        }

    }

    // Finds the first non-event message in the conversation
    private int findFirstMessageIndex() {
        // Returns 0 when no non-event item exists, including for an empty list.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) != Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.ordinal()) {
                return i;
            }
        }
        return 0; // Default to first position if no non-event message found
    }

    private Message getNextMessage(int position) {
        // Null for the last row.
        if (position == getItemCount() - 1) {
            return null;
        }

        return (Message) getItem(position + 1);
    }

    private Message getPreviousMessage(int position) {
        if (position > 0) {
            return (Message) getItem(position - 1);
        }

        return null;
    }

    private Message findPreviousNonEventMessage(int position) {
        int prevPosition = position;
        // Walks backward past event rows. Null if only events, or nothing, precede the position.
        while (prevPosition > 0) {
            prevPosition--;
            if (getItemViewType(prevPosition) != Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.ordinal()) {
                return (Message) getItem(prevPosition);
            }
        }
        return null; // No previous message found
    }

    // Identifies event items
    private boolean isEventItem(int position) {
        if (position < 0) {
            return false;
        }
        Message item = (Message) getItem(position);
        if (item == null) {
            return false;
        }

        return getItemViewType(position) == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.ordinal();
    }

    /**
     * A row starts a group after an event row, when it needs a timestamp, when the sender changes,
     * or when the base view type changes. At position 0, isViewTypeChanged receives -1 and returns
     * true.
     */
    private boolean isFirstFromNumber(int position) {
        Message currentMessage = (Message) getItem(position);
        if (currentMessage == null) return false;

        int previousIndex = position - 1;

        // A preceding event item starts a new group
        if (isEventItem(previousIndex)) {
            return true;
        }

        // First message in a new timeframe always starts a new group
        if (needsTimestamp(position)) return true;

        // Check sender difference
        Message previousMessage = getPreviousMessage(position);
        if (previousMessage != null && !currentMessage.getFrom().equals(previousMessage.getFrom())) {
            return true;
        }

        // Check view type difference
        return isViewTypeChanged(previousIndex, position);
    }

    private boolean isLastFromNumber(int position) {
        Message currentMessage = (Message) getItem(position);
        if (currentMessage == null) return false;

        // nextIndex can equal the item count for the last row.
        int nextIndex = position + 1;

        // A following event item ends the current group
        if (isEventItem(nextIndex)) {
            return true;
        }

        // Last message before a new timeframe always ends the group
        if (needsTimestamp(nextIndex)) return true;

        // Check for a missing next message or a sender difference
        Message nextMessage = getNextMessage(position);
        // A missing next message also ends the group.
        if (nextMessage == null || !currentMessage.getFrom().equals(nextMessage.getFrom())) {
            return true;
        }

        return isViewTypeChanged(position, nextIndex);
    }


    private boolean isLastMessage(int position) {
        return position == findLastMessageIndex();
    }


    // Finds the last non-event message index
    private int findLastMessageIndex() {
        // Scan from end to start for the last non-event message
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (getItemViewType(i) != Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.ordinal()) {
                return i;
            }
        }
        // Returns 0 when no non-event item exists.
        return 0; // Default to first position if no non-event message found
    }

    private void sendReadReceipts(List<Message> list, List<Integer> ids) {
        // A new client is created for each batch of receipts.
        GroupMessageClient client = new GroupMessageClient(context,null);
        client.markGroupMessagesRead(list,ids);
    }

    private boolean isViewTypeChanged(int position1, int position2) {
        // Any out-of-range position counts as a change, which closes or opens a group at the list
        // edges.
        if (position1 < 0 || position2 < 0 || position1 >= getItemCount() || position2 >= getItemCount()) {
            return true;
        }

        int type1 = getItemViewType(position1);
        int type2 = getItemViewType(position2);

        // Urgency is stripped, so urgent and normal messages of the same base type group together.
        type1 = type1 >= 100 ? type1 - 100 : type1;
        type2 = type2 >= 100 ? type2 - 100 : type2;

        return type1 != type2;
    }

    public void markVisibleAsRead() {
        // All three conditions are required. The layoutManager is only assigned when
        // markReadOnScroll is true.
        if (this.markReadOnScroll && getItemCount() > 0 && readReceiptsEnabled) {
            List<Message> list = new ArrayList<>();
            List<Integer> ids = new ArrayList<>();

            for (int i = layoutManager.findFirstVisibleItemPosition(); i < layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount(); i++) {
                // Indexes outside the data are skipped.
                if (i >= 0 && i < getItemCount()) {
                    Message item = (Message) getItem(i);
                    if (item != null) {
                        // Only received group messages the caller has not yet read are reported.
                        // ids stays index-aligned with list.
                        if (item.getType() == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED && !item.isReadByCaller()) {
                            list.add(item);
                            ids.add(item.getId());
                        }
                    }
                }
            }

            // No request is made when no new unread messages are visible.
            if (!list.isEmpty()) {
                sendReadReceipts(list, ids);
            }
        }
    }

}
