/*
 * Binds one chat message row in a RecyclerView: sender name, avatar and availability, delivery and
 * read times, attachments and the retry button, with a single-argument constructor for event rows
 * that looks up only the event text. For group messages the holder hands itself to a
 * GroupMessageClient as the listener for read receipts. onLoaded keeps entries with a nonzero read
 * time and fills in users from the local store, then either shows them at once or first loads
 * missing users through a UserDirectoryLoader before showing the sorted list. readsExpanded,
 * readList and readerIds are state shared across these steps, and resetReads or refreshReads must
 * create the lists before onLoaded runs. Audio attachments are downloaded through Retrofit in
 * fetchAttachment and then played.
 */
package app.chat.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.models.groups.MessageRead;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.unitecollaboratecommon.models.attachment.Attachment;
import com.ralvenex.unitecollaboratecommon.models.attachment.AttachmentInfo;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.ContactHelper;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import app.chat.adapters.ReadByAdapter;
import callbacks.AttachmentCallback;
import app.chat.callbacks.ChatStateListener;
import app.chat.callbacks.ErrorListener;
import app.chat.callbacks.GroupMessageListener;
import app.chat.callbacks.MessageReceiveListener;
import app.chat.callbacks.ResultListener;
import app.chat.holders.BaseMessageHolder;
import logging.AppLogger;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.sync.GroupMessageClient;
import app.sync.MessageFeedApi;
import app.sync.RetrofitClient;
import app.sync.UserDirectoryLoader;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Handle and holder for the message containing view and actions
 */
public class MessageViewHolder2 extends BaseMessageHolder implements ChatStateListener {

    private Context context;
    private ImageButton retryButton;
    public ImageView attachmentsView;
    private MessageReceiveListener receiveListener;
    private ErrorListener chatListener;
    private ResultListener stateCallback;
    private ConstraintLayout messageStates;
    private TextView deliveredText;
    private TextView deliveredDateTime;
    private TextView readText;
    private TextView readDateTime;
    private ProgressBar progressBar;
    private Group groupMessageReads;
    private ConstraintLayout groupMessageStates;
    private TextView messageNotReadText;
    private RecyclerView readByUserList;
    /**
     * Reads with a nonzero read time for the current group message, kept in arrival order until
     * showReaders sorts them; null until resetReads or refreshReads creates it.
     */
    private List<MessageRead> readList;
    /**
     * User ids of the entries in readList, added in the same order; the whole list, known users
     * included, is passed to the UserDirectoryLoader.
     */
    private List<Integer> readerIds;
    /**
     * False after construction or resetReads and true after expandReads; refreshReads reloads only
     * while it is true, and bindAttachments shows the direct-message states panel only while it is
     * true.
     */
    private boolean readsExpanded;
    private GroupMessageClient readsPresenter;
    private UserDirectoryLoader readersLoader;
    /**
     * Computed once per holder from the stored API version; when true, users without an image URL
     * get initials instead of a loaded avatar.
     */
    private boolean initialsSupported;
    /**
     * Set only by the single-argument constructor, so bindEventText needs a holder built that way.
     */
    private TextView eventText;

    /**
     * Looks up each child view once; a view the layout lacks comes back null, which is why
     * readByUserList, retryButton and the two state containers are null-checked where they are
     * used.
     */
    public MessageViewHolder2(ViewDataBinding binding, ErrorListener chatListener, MessageReceiveListener receiveListener,
                              MediaPlayer mediaPlayer, Handler mainHandler, ResultListener stateCallback) {
        super(binding, mediaPlayer, mainHandler);
        this.context = binding.getRoot().getContext();
        this.chatListener = chatListener;
        this.receiveListener = receiveListener;
        this.stateCallback = stateCallback;
        retryButton = itemView.findViewById(ViewIds.retry_sending_button);
        attachmentsView = itemView.findViewById(ViewIds.attachments_view);
        messageStates = itemView.findViewById(ViewIds.message_states);
        groupMessageStates = itemView.findViewById(ViewIds.group_message_states);
        deliveredText = itemView.findViewById(ViewIds.delivered_text);
        deliveredDateTime = itemView.findViewById(ViewIds.delivered_date_time);
        readText = itemView.findViewById(ViewIds.read_text);
        readDateTime = itemView.findViewById(ViewIds.read_date_time);
        progressBar = itemView.findViewById(ViewIds.progress_bar);
        groupMessageReads = itemView.findViewById(ViewIds.group_message_reads);
        messageNotReadText = itemView.findViewById(ViewIds.message_not_read_text_view);
        readByUserList = itemView.findViewById(ViewIds.read_by_user_list);
        initialsSupported = CommonSharedPreferencesManager.getInstance(context).getApiVersion() >= 11;
        if (readByUserList != null) {
            // The layout manager is set once here; showReaders only swaps the adapter.
            readByUserList.setLayoutManager(new LinearLayoutManager(readByUserList.getContext()));
        }
        readsExpanded = false;
        // The listener for reads is not given here but passed on each call in refreshReads.
        readsPresenter = new GroupMessageClient(context, null);
    }

    /**
     * A time of 0 means the event has not happened, so the label and value are hidden rather than
     * showing a formatted zero; the two pairs are independent, so a message can show delivered
     * without read.
     */
    private void bindDeliveryTimes(Message message) {
        if (message.getDeliveredTime() != 0) {
            deliveredText.setVisibility(View.VISIBLE);
            deliveredDateTime.setVisibility(View.VISIBLE);
            deliveredDateTime.setText(UiUtils.formatDateTime(context, message.getDeliveredTime()));
        } else {
            deliveredText.setVisibility(View.GONE);
            deliveredDateTime.setVisibility(View.GONE);
        }

        if (message.getReadTime() != 0) {
            readText.setVisibility(View.VISIBLE);
            readDateTime.setVisibility(View.VISIBLE);
            readDateTime.setText(UiUtils.formatDateTime(context, message.getReadTime()));
        } else {
            readText.setVisibility(View.GONE);
            readDateTime.setVisibility(View.GONE);
        }
    }

    /**
     * Only received direct or group messages get an avatar and availability icon, and only when
     * the sender is found in the local Realm store; sent messages pass through the switch with no
     * change.
     */
    private void bindReceivedStatus(Message message) {
        switch (message.getType()) {
            case TYPE_MESSAGE_RECEIVED:
            case TYPE_GROUP_MESSAGE_RECEIVED:
                User user = ChatRealmRepository.findUserById(Objects.requireNonNull(context), message.getFrom());
                if (user != null) {
                    bindAvatar(user);
                    bindAvailability(message);
                }
                break;
        }
    }

    /**
     * Chooses the sender label by type. A sent direct message with a nonzero sender role and a
     * known user has no break and falls into the received case, which uses the own-user string
     * when the id matches the logged-in user and otherwise first and last name joined by one
     * space, passing true. Group received messages use the same naming with false, and group sent
     * messages clear the name.
     */
    private void bindSenderName(Message message) {
        User user = ChatRealmRepository.findUserById(Objects.requireNonNull(context), message.getFrom());
        switch (message.getType()) {
            case TYPE_MESSAGE_SENT:
                if ((message.getFromRoleAsNotNull() == 0) || (user == null)) {
                    setSenderName(null, false);
                    break;
                }
            case TYPE_MESSAGE_RECEIVED:
                if ((message.getFromRoleAsNotNull() != 0) && (user != null)) {
                    if (user.getId() == CommonSharedPreferencesManager.getInstance(context).getUserId())
                        setSenderName(context.getString(StringResources.me), true);
                    else
                        setSenderName(String.format("%s %s", user.getFirstName(), user.getLastName()), true);
                } else {
                    setSenderName(null, false);
                }
                break;
            case TYPE_GROUP_MESSAGE_SENT:
                setSenderName(null, false);
                break;
            case TYPE_GROUP_MESSAGE_RECEIVED:
                if (user != null) {
                    if (user.getId() == CommonSharedPreferencesManager.getInstance(context).getUserId())
                        setSenderName(context.getString(StringResources.me), false);
                    else
                        setSenderName(String.format("%s %s", user.getFirstName(), user.getLastName()), false);
                }
                break;
        }
    }

    /**
     * Loads users for every id in readerIds; on the loader's messages-changed callback each read
     * whose user is now in the local store gets that user, then the list is shown. The loader is
     * kept in a field so resetReads can cancel it.
     */
    private void loadReaders() {
        readersLoader = new UserDirectoryLoader(context, new GroupMessageListener() {
            @Override
            public void onStart() {
                messageStates.setVisibility(View.GONE);
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onMessagesChanged(List messages, List messagesToMarkAsRead, int totalUnread) {
                for (MessageRead read : readList) {
                    User user = ChatRealmRepository.findUserById(context, read.getUserId());
                    if (user != null)
                        read.setUser(user);
                }
                showReaders();
            }
        });
        readersLoader.loadUsers(readerIds, new HashSet<>(), false);
    }

    /**
     * The lambda captures this message, so each bind installs a listener that hands that same
     * message back to the receive listener.
     */
    private void bindRetryClick(Message message) {
        if (retryButton != null) {
            retryButton.setOnClickListener(v -> receiveListener.onMessageReceived(message));
        }
    }

    /**
     * Initials are used only when the API version allows them and the user has no image URL; any
     * other non-null user gets the avatar loaded by id, and a null user changes nothing.
     */
    private void bindAvatar(User user) {
        if (initialsSupported && user != null && !user.hasImageUrl()) {
            showInitials(ContactHelper.instance.getInitials(user.getUserFullName()));
        } else if (user != null) {
            loadAvatar(user.getId());
        }
    }

    /**
     * Sorts ascending by read time so the earliest reader comes first, then swaps the progress bar
     * for the list and installs a fresh adapter over readList.
     */
    private void showReaders() {
        readList.sort(Comparator.comparingLong(MessageRead::getReadTime));
        progressBar.setVisibility(View.GONE);
        groupMessageReads.setVisibility(View.VISIBLE);
        ReadByAdapter adapter = new ReadByAdapter(readList);
        readByUserList.setAdapter(adapter);
    }

    /**
     * Clears the audio-loaded flag, releases the player and removes attachment views;
     * bindAttachments calls this for a recalled received message while its player is active.
     */
    public void refreshMessage() {
        setAudioLoaded(false);
        releasePlayer();
        clearAttachmentViews();
    }

    @Override
    public void onDetach() {
        // Detachment is reported to the error listener as a failure.
        chatListener.onFailure();
    }

    @Override
    public void onStart() {
        messageStates.setVisibility(View.GONE);
    }

    /**
     * Collapses the read receipts: hides both state panels, replaces the lists with empty ones and
     * cancels pending work in the reads client and, if one was created, the user loader.
     */
    public void resetReads() {
        readsExpanded = false;
        if (groupMessageStates != null) {
            groupMessageStates.setVisibility(View.GONE);
        }
        if (messageStates != null) {
            messageStates.setVisibility(View.GONE);
        }
        readerIds = new ArrayList<>();
        readList = new ArrayList<>();
        if (readsPresenter != null) {
            readsPresenter.cancelAll();
        }
        if (readersLoader != null)
            readersLoader.cancel();
    }

    @Override
    public void onStop() {
        // showReaders or an empty result hides the progress bar again.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the reads for the message. An empty list shows the not-read text at once. Otherwise
     * entries with read time 0 are dropped, and each kept entry gets its user from the local store
     * if known and adds its id to readerIds. For entries read at 0, 500 and 200 with all users
     * known, two are kept and shown as 200 then 500; if any kept user is unknown, loadReaders runs
     * first. A null result changes nothing.
     */
    @Override
    public void onLoaded(List result) {
        if (result != null) {
            if (result.isEmpty()) {
                progressBar.setVisibility(View.GONE);
                groupMessageReads.setVisibility(View.GONE);
                messageNotReadText.setVisibility(View.VISIBLE);
                return;
            }
            final Set<Integer> unknownUserIds = new HashSet<>();
            // The raw list is cast per element, so an element that is not a MessageRead throws
            // ClassCastException here.
            for (final MessageRead read : (List<MessageRead>) result) {
                if (read.getReadTime() != 0) {
                    if (!ChatRealmRepository.isKnownUser(context, read.getUserId()))
                        unknownUserIds.add(read.getUserId());
                    else {
                        read.setUser(ChatRealmRepository.findUserById(context, read.getUserId()));
                    }
                    readerIds.add(read.getUserId());
                    readList.add(read);
                }
            }
            // A list whose entries all have read time 0 is shown the same way as an empty result.
            if (readList.isEmpty()) {
                progressBar.setVisibility(View.GONE);
                groupMessageReads.setVisibility(View.GONE);
                messageNotReadText.setVisibility(View.VISIBLE);
            } else if (!unknownUserIds.isEmpty())
                loadReaders();
            else
                showReaders();
        }
    }

    public void bindEventText(Message message) {
        eventText.setText(message.getEventText(eventText.getContext()));
    }

    /**
     * Always reveals the group states panel but reloads only while reads are expanded: it starts
     * fresh lists, shows only the progress bar and asks the client for this message's reads with
     * this holder as listener, whose onLoaded fills the lists.
     */
    public void refreshReads(Message message) {
        if (groupMessageStates != null) {
            groupMessageStates.setVisibility(View.VISIBLE);
        }
        if (readsExpanded) {
            readerIds = new ArrayList<>();
            readList = new ArrayList<>();
            progressBar.setVisibility(View.VISIBLE);
            groupMessageReads.setVisibility(View.GONE);
            messageNotReadText.setVisibility(View.GONE);
            readsPresenter.loadMessageReads(message, this);
        }
    }

    /**
     * The first flag to bindRecalledState is true when auto-download is off and the message has an
     * attachment type; the second is true when the message was recalled. A recalled received
     * message stops active audio, closes the attachment viewer if it shows this message, and
     * returns before any text is set.
     */
    public void bindAttachments(Message message, AttachmentCallback callback) {
        boolean autoDownload = CommonSharedPreferencesManager.getInstance(context).isAutoDownloadEnabled();
        bindRecalledState(!autoDownload && message.getAttachmentContentType() != null,
                message.getRecalledTime() != 0);
        if (message.getType() == Message.MessageTypeEnum.TYPE_MESSAGE_RECEIVED
                || message.getType() == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED) {
            if (message.getRecalledTime() != 0) {
                if (isPlayerActive())
                    refreshMessage();
                if (callback.isAttachmentShowing(message.getId()))
                    callback.dismissAttachment();
                return;
            }
        } else if (message.getType() == Message.MessageTypeEnum.TYPE_MESSAGE_SENT ||
                message.getType() == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_SENT) {
            bindDeliveryTimes(message);
            messageStates.setVisibility(readsExpanded ? View.VISIBLE : View.GONE);
            bindRetryClick(message);
        }
        // With attachment info, a null text or title becomes an empty string and the local URI is
        // Uri.EMPTY; without it only the message text is set.
        AttachmentInfo attachmentInfo = message.getAttachmentInfo();
        if (attachmentInfo != null) {
            showAttachment(new Attachment(Uri.EMPTY, attachmentInfo.getUriList(),
                            attachmentInfo.getText() != null ? attachmentInfo.getText() : "",
                            attachmentInfo.getTitle() != null ? attachmentInfo.getTitle() : ""),
                    SpannableStringBuilder.valueOf(message.getText() != null ? message.getText() : ""));
        } else {
            setMessageText(message.getText());
        }
        // Downloads start only with auto-download on and a content type present. The photo/video,
        // audio and PDF checks are separate ifs, so each one that matches binds its own view.
        if (autoDownload) {
            String attachmentContentType = message.getAttachmentContentType();
            if (attachmentContentType != null) {
                if (message.isAttachmentPhotoOrVideo()) {
                    Integer id = message.getId();
                    // The service path depends on group or direct message and the stored session
                    // id and message id are filled in; for group message 42 the path begins
                    // MessageFeedService.svc/GetThumbnail2 and ends with id=42.
                    String url =
                            String.format(message.isGroupMessage() ? "MessageFeedService.svc/GetThumbnail2?SessionId=%s&id=%s"
                                    : "ConversationManagerService.svc/GetThumbnail2?SessionId=%s&id=%s",
                                    CommonSharedPreferencesManager.getInstance(attachmentsView.getContext())
                                            .getSessionId(), id);
                    loadThumbnail(url);
                    bindMediaAttachment(attachmentContentType, id, callback);
                }
                if (message.isAttachmentAudio()) {
                    bindAudioAttachment(message.getId(), message.isGroupMessage());
                }
                if (message.isAttachmentPdf()) {
                    bindPdfAttachment(message.getId(), message.isGroupMessage(),
                            message.getFileName(), message.getAttachmentBase64(), callback);
                }
            }
        }
    }

    /**
     * Each part has its own flag: with showStatusForSender the status comes with the received
     * time, otherwise alone; without showStatusForReceiver the avatar is hidden; without showName
     * the name is cleared.
     */
    public void bindMessage(Message message, boolean multipleSenders, boolean showStatusForSender,
                            boolean showStatusForReceiver, boolean showName) {
        if (showStatusForSender) {
            showStatusAndTime(message.getStatus(), message.getReceivedTime());
        } else {
            showStatus(message.getStatus());
        }
        showDateTime(multipleSenders, message.getReceivedTime());
        if (showStatusForReceiver) {
            bindReceivedStatus(message);
        } else {
            hideAvatar();
        }
        if (showName) {
            bindSenderName(message);
        } else {
            setSenderName(null, false);
        }
    }

    /**
     * Sent types have no break after status and time, so they also reach bindSenderName like
     * received ones; the date and time are then shown with the multiple-senders flag true for
     * every type.
     */
    public void bindStatusForMode(Message message) {
        switch (message.getType()) {
            case TYPE_MESSAGE_SENT:
            case TYPE_GROUP_MESSAGE_SENT:
                showStatusAndTime(message.getStatus(), message.getReceivedTime());
            case TYPE_MESSAGE_RECEIVED:
            case TYPE_GROUP_MESSAGE_RECEIVED:
                bindSenderName(message);
                break;
        }
        showDateTime(true, message.getReceivedTime());
    }

    /**
     * Marks reads expanded so later refreshes reload; group messages load the reader list, while
     * direct messages only show the delivered and read panel.
     */
    public void expandReads(Message message) {
        readsExpanded = true;
        if (message.isGroupMessage()) {
            refreshReads(message);
        } else if (messageStates != null) {
            messageStates.setVisibility(View.VISIBLE);
        }
    }

    public void bindAvailability(Message message) {
        User user = ChatRealmRepository.findUserById(context, message.getFrom());
        // An unknown sender passes -1 as the availability code.
        showAvailabilityIcon(user != null ? user.getAvailability() : -1);
    }

    /**
     * Downloads an audio attachment from the group or direct endpoint of the secondary Retrofit
     * client. The call is asynchronous; only HTTP 200 saves and plays the body, while any other
     * code or a network failure is only logged and leaves the loaded flag unchanged.
     */
    @Override
    public void fetchAttachment(Integer id, boolean group) {
        MessageFeedApi api = RetrofitClient.getSecondaryInstance(context).getApi();
        Call<ResponseBody> call;
        if (group)
            call = api.getGroupAttachment(id);
        else
            call = api.getAttachment(id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        // The loaded flag is set before saving. An exception from saving or
                        // playback is printed and the flag is cleared again.
                        setAudioLoaded(true);
                        prepareAudio(response);
                        attachListener();
                    } catch (Exception e) {
                        e.printStackTrace();
                        setAudioLoaded(false);
                    }
                } else {
                    AppLogger.w("Get audio attachment failed with response code: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppLogger.w("Get audio attachment failed with exception: " + t.getMessage());
            }
        });
    }

    @Override
    public void registerListener() {
        // Passes this holder to the error listener's onResult.
        chatListener.onResult(this);
    }

    @Override
    public void attachListener() {
        // The holder is reported to the state callback before playback starts.
        stateCallback.onResult(this);
        startAudio();
    }

    /**
     * For event rows: no listeners, media player or handler are given, and only eventText is
     * looked up among this class's views.
     */
    public MessageViewHolder2(ViewDataBinding binding) {
        super(binding, null, null);
        eventText = itemView.findViewById(ViewIds.event_text);
    }
}
