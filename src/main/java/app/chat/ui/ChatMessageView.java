/*
 * Binds one chat message into its row: text or a link-style attachment, photo, video, audio or PDF
 * attachments, delivery status, date, sender name and avatar. For sent messages it can also show
 * who has read them. startLoadingReads sets up readsRequested, userIds and readReads and requests
 * the reads. onReadsLoaded keeps the real reads and collects their distinct user ids. loadReads
 * fetches those users, attaches each to its read and shows the list sorted by read time.
 * clearState resets this shared state and cancels pending loads, so a reused row starts empty.
 */
package app.chat.ui;

import callbacks.AttachmentCallback;
import app.reads.ReadsCallback;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.callbacks.MessageReadsListener;
import app.chat.callbacks.ProgressListener;
import app.chat.callbacks.ResultHandler;
import app.chat.adapters.ReadByAdapter2;
import app.chat.holders.BaseMessageHolder;
import logging.AppLogger;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.sync.FeedMessageApi;
import app.sync.InternalTeamUsersLoader;
import app.sync.RetrofitClient;

import com.ralvenex.collaboration_chat.models.chat.FeedMessage;
import com.ralvenex.collaboration_chat.models.chat.MessageReads;
import com.ralvenex.unitecollaboratecommon.models.attachment.Attachment;
import com.ralvenex.unitecollaboratecommon.models.attachment.AttachmentInfo;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.unitecollaboratecommon.utils.CommonConstants;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.ContactHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatMessageView extends BaseMessageHolder implements MessageReadsListener {
    public ImageView attachmentsView;
    private final ConstraintLayout messageStatesLayout;
    private final RecyclerView readByUserList;
    private final ProgressBar progressBar;
    private final Group readsGroup;
    /**
     * Distinct ids of the users who have read the message, filled in onReadsLoaded and passed to
     * the user loader; replaced with a new list in startLoadingReads and clearState.
     */
    private List userIds;
    private final TextView notReadText;
    /**
     * Reads with a positive read time for the message in this row; users are attached to these
     * same objects, which are then sorted and shown.
     */
    private List readReads;
    private final Context context;
    private InternalTeamUsersLoader loader;
    private final boolean                 supportsInitials;
    /**
     * Set by startLoadingReads so the reads request runs only once until clearState clears it;
     * updateStatus also uses it to decide whether the reads panel stays visible.
     */
    private boolean readsRequested;
    private final FeedMessageApi attachmentLoader;
    private final ResultHandler mediaController;
    private final ProgressListener listener;

    public ChatMessageView(final ViewDataBinding binding,
                           final ProgressListener listener,
                           final Context context,
                           final MediaPlayer mediaPlayer,
                           final Handler handler,
                           final ResultHandler mediaController) {
        super(binding,mediaPlayer,handler);
        this.listener = listener;
        this.context = context;
        this.mediaController = mediaController;
        attachmentsView = view.findViewById(ViewIds.attachments_view);
        this.messageStatesLayout = view.findViewById(ViewIds.group_message_states);
        this.readByUserList = view.findViewById(ViewIds.read_by_user_list);
        this.progressBar = view.findViewById(ViewIds.progress_bar);
        this.readsGroup = view.findViewById(ViewIds.group_message_reads);
        this.notReadText = view.findViewById(ViewIds.message_not_read_text_view);
        // initials avatars are only used when the stored version is 11 or later
        this.supportsInitials = (CommonSharedPreferencesManager.getInstance(context)).getApiVersion() >= 11;
        // The list view may be missing from some layouts, so it is given a layout manager only
        // when found.
        if (readByUserList != null) {
            readByUserList.setLayoutManager(new LinearLayoutManager(readByUserList.getContext()));
        }
        this.readsRequested = false;
        this.attachmentLoader = new FeedMessageApi(context);
    }

    /**
     * Received messages show "me" when the owner's id matches the stored user id, the owner's full
     * name otherwise, and a deleted-user label when the owner is null. Sent messages clear the
     * name. Any other type leaves the current name unchanged.
     */
    private void showSenderName(final FeedMessage itemToBind) {
        switch (itemToBind.getType() )  {
            case FeedMessage.TYPE_MESSAGE_RECEIVED:
            User user = itemToBind.getOwner();
            if (user != null) {
                if (user.getId() == CommonSharedPreferencesManager.getInstance(context).getUserId()) {
                    setSenderName(context.getString(StringResources.me), false);
                } else {
                    setSenderName(user.getUserFullName(), false);
                }
                }
                else {
                setSenderName(context.getString(StringResources.deleted_user), false);
            }
                break;
            case FeedMessage.TYPE_MESSAGE_SENT:
                setSenderName(null, false);
                break;
        }
    }
    /**
     * Scans the list in order and returns the first user with the given id, or null if none
     * matches; the raw list is cast to List<User>.
     */
    private User findUserById(List users, int userId) {
        for (User user: (List<User>)users) {
            if (user.getId() == userId) {
                return user;
            }
        }
        return null;
    }

    /**
     * Works out the same status as updateStatus but changes no views. A null delivered flag means
     * SENDING. Read is checked before delivered, so a read message is READ whatever its delivered
     * flag says. Received messages give null.
     */
    private CommonConstants.Status getDeliveryStatus(final FeedMessage item) {
        CommonConstants.Status status = null;
        if (item.getType() == FeedMessage.TYPE_MESSAGE_SENT) {
            if (item.isDelivered() != null) {
                if (item.isRead()) {
                    status = CommonConstants.Status.READ;
                } else if (item.isDelivered()) {
                    status = CommonConstants.Status.SENT;
                } else {
                    status = CommonConstants.Status.NOT_SENT;
                }
            } else {
                status = CommonConstants.Status.SENDING;
            }
        }
        return status;
    }

    /**
     * Starts a new user loader for userIds. On success each read whose user is found in the result
     * gets that User attached; reads without a match keep no user. The list is then shown. On
     * failure the whole reads panel is hidden. The loader is kept in a field so clearState can
     * cancel it.
     */
    private void loadReads() {
        loader = new InternalTeamUsersLoader(context, new ReadsCallback() {
            @Override
            public void onUsersLoaded(List contactList) {
                for (MessageReads reads: (List<MessageReads>)readReads) {
                    User contact = findUserById(contactList, reads.getUserId());
                    if (contact != null) {
                        reads.setUser(contact);
                    }
                }
                showReadList(readReads);
            }

            @Override
            public void onError() {
                messageStatesLayout.setVisibility(View.GONE);
            }
        });
        loader.loadUsersByCount(userIds, false);
    }

    /**
     * The sender must not be null; bindViewState checks the owner before calling. A photo avatar
     * is loaded when initials are not supported or the sender has an image URL, so initials appear
     * only on a supporting version for a sender without one.
     */
    private void bindSender(final User sender) {
        if (!supportsInitials || sender.hasImageUrl()) {
            loadAvatar(sender.getId());
        } else {
            final String initials = ContactHelper.instance.getInitials(sender.getUserFullName());
            showInitials(initials);
        }
        showAvailability(sender);
    }

    /**
     * Sorts the list in place by ascending read time. Example: reads at times 100 and 50 are shown
     * as 50 first, then 100.
     */
    private void showReadList(final List<MessageReads> reads) {
        Collections.sort(reads, (read, next) -> Long.compare(read.getReadTime(), next.getReadTime()));
        progressBar.setVisibility(View.GONE);
        readsGroup.setVisibility(View.VISIBLE);
        readByUserList.setAdapter(new ReadByAdapter2(reads));
    }
    /**
     * Clears the audio-loaded flag before releasing the player, so the row no longer counts as
     * having loaded audio.
     */
    public void resetView() {
        setAudioLoaded(false);
        releasePlayer();
        clearAttachmentViews();
    }

    @Override
    public void onDetach() {
        listener.onFailure();
    }

    @Override
    public void onError() {
        messageStatesLayout.setVisibility(View.GONE);
    }

    /**
     * Cancels pending attachment requests and any running user lookup, so results for a message
     * bound earlier do not fill in this row. Also leaves both lists empty and non-null for
     * refreshReads.
     */
    public void clearState() {
        readsRequested = false;
        if (messageStatesLayout != null) {
            messageStatesLayout.setVisibility(View.GONE);
        }
        this.userIds = new ArrayList<>();
        this.readReads = new ArrayList<>();
        attachmentLoader.cancelRequests();
        if (loader != null) {
            loader.cancel();
        }
    }

    @Override
    public void onStart() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Reruns only the user lookup, and the read-time sort, with the ids already collected. It does
     * nothing if reads were never requested or none had a read time.
     */
    public void refreshReads() {
        if (readsRequested) {
            if (!readReads.isEmpty()) {
                loadReads();
            }
        }
    }

    /**
     * Entries with a read time of zero or less count as unread and are dropped. Example: reads
     * (user 5, time 100), (user 5, time 0), (user 7, time 50) keep two entries and give userIds
     * {5, 7}. With no entries left, the not-read text replaces the progress bar and list.
     */
    @Override
    public void onReadsLoaded(final List reads) {
        for (Object object: reads) {
            MessageReads read = (MessageReads) object;
            if (read.getReadTime() > 0) {
                readReads.add(read);
            }
        }
        if (readReads.isEmpty()) {
            progressBar.setVisibility(View.GONE);
            readsGroup.setVisibility(View.GONE);
            notReadText.setVisibility(View.VISIBLE);
        } else {
            Set set = new HashSet();
            for (Object object: readReads) {
                MessageReads read = (MessageReads) object;
                set.add(read.getUserId());
            }
            if (!set.isEmpty()) {
                userIds = new ArrayList(set);
                loadReads();
            }
        }
    }

    /**
     * A received message with a non-zero recall time shows no content. Its playing audio is
     * stopped, and its attachment is dismissed if it is the one showing. Any other message,
     * including a recalled sent one, is bound in full.
     */
    public void bindMessage(FeedMessage itemToBind, AttachmentCallback attachmentCallback) {
        final boolean recalled = itemToBind.getRecalledTime() != 0;
        bindRecalledState(false,recalled);
        if (itemToBind.getType() == FeedMessage.TYPE_MESSAGE_RECEIVED && (itemToBind.getRecalledTime() != 0)) {
            if (isPlayerActive()) {
                resetView();
            }
            if (attachmentCallback.isAttachmentShowing(itemToBind.getId())) {
                attachmentCallback.dismissAttachment();
            }
        } else {
            final AttachmentInfo attachmentInfo = itemToBind.getAttachmentInfo();
            if (attachmentInfo != null) {
                final List attachmentUriList = attachmentInfo.getUriList();
                // Missing link and message text become empty strings, so the attachment and
                // SpannableStringBuilder get non-null text.
                final String link = attachmentInfo.getText() != null ? attachmentInfo.getText() : "";
                final String title = attachmentInfo.getTitle();
                final String messageText = itemToBind.getText() != null ? itemToBind.getText() : "";
                final Attachment attachment = new Attachment(Uri.EMPTY, attachmentUriList, link, title);
                showAttachment(attachment,SpannableStringBuilder.valueOf(messageText));
            } else {
                setMessageText(itemToBind.getText());
            }
            updateStatus(itemToBind);
            // The attachment-type checks are separate ifs, not else-ifs, so each one that is true
            // binds its own view.
            if (itemToBind.isAttachmentPhotoOrVideo()) {
                // The thumbnail request path carries the stored session id and the message id.
                final String url = String.format("MessageFeedService.svc/GetThumbnail2?SessionId=%s&id=%s", CommonSharedPreferencesManager.getInstance(attachmentsView.getContext()).getSessionId(), itemToBind.getId());
                loadThumbnail(url);
                bindMediaAttachment(itemToBind.getAttachmentContentType(), itemToBind.getId(), attachmentCallback);
            }
            if (itemToBind.isAttachmentAudio()) {
                bindAudioAttachment(itemToBind.getId(), true);
            }
            if (itemToBind.isAttachmentPdf()) {
                bindPdfAttachment(itemToBind.getId(), true, itemToBind.getFileName(), itemToBind.getAttachmentBase64(), attachmentCallback);
            }
        }
    }

    /**
     * With viewShouldUpdateView false, the status comes from getDeliveryStatus, which leaves the
     * attachment view's enabled state and the reads panel as they are. An avatar is bound only for
     * received messages that have an owner; every other case hides it.
     */
    public void bindViewState(final FeedMessage message,
                              final boolean viewShouldShowDateTime,
                              final boolean viewShouldUpdateView,
                              final boolean viewShouldShowAvatar,
                              final boolean viewShouldShowName) {
        if (message == null) {
            return;
        }
        if (viewShouldUpdateView) {
            updateStatus(message);
        } else {
            showStatus(getDeliveryStatus(message));
        }
        showDateTime(viewShouldShowDateTime, message.getReceivedTime());
        if (viewShouldShowAvatar && message.getType() == FeedMessage.TYPE_MESSAGE_RECEIVED && message.getOwner() != null) {
            bindSender(message.getOwner());
        } else {
            hideAvatar();
        }

        if (viewShouldShowName) {
            showSenderName(message);
        } else {
            setSenderName(null, false);
        }
    }

    /**
     * Only sent messages get a status refresh here; the name and date are always shown.
     */
    public void bindReceived(final FeedMessage itemToBind) {
        switch (itemToBind.getType()) {
            case FeedMessage.TYPE_MESSAGE_SENT:
                updateStatus(itemToBind);
                break;
        }
        showSenderName(itemToBind);
        showDateTime(true, itemToBind.getReceivedTime());
    }
    /**
     * A second call before clearState does nothing, so repeated taps do not start duplicate
     * requests. Lists and visibility are reset before the request, and this row is passed as the
     * MessageReadsListener.
     */
    public void startLoadingReads(final int messageId) {
        if (!readsRequested) {
            readsRequested = true;
            messageStatesLayout.setVisibility(View.VISIBLE);
            userIds = new ArrayList();
            readReads = new ArrayList();
            progressBar.setVisibility(View.VISIBLE);
            readsGroup.setVisibility(View.GONE);
            notReadText.setVisibility(View.GONE);
            attachmentLoader.loadMessageReads(messageId, this);
        }
    }

    public void showAvailability(final User sender) {
        // -1 is passed when there is no sender.
        int availabilityInfo = -1;
        if (sender != null) {
            availabilityInfo = sender.getAvailability();
        }
        showAvailabilityIcon(availabilityInfo);
    }

    /**
     * For sent messages this also enables the attachment view once the delivery state is known,
     * and disables it while sending. The reads panel stays visible only if reads were requested.
     * Received messages pass a null status.
     */
    public void updateStatus(final FeedMessage message) {
        CommonConstants.Status status = null;
        if (message.getType() == FeedMessage.TYPE_MESSAGE_SENT) {
            if (message.isDelivered() != null) {
                attachmentsView.setEnabled(true);
                if (message.isRead()) {
                    status = CommonConstants.Status.READ;
                } else if (message.isDelivered()) {
                    status = CommonConstants.Status.SENT;
                } else {
                    status = CommonConstants.Status.NOT_SENT;
                }
            } else {
                status = CommonConstants.Status.SENDING;
                attachmentsView.setEnabled(false);
            }
            messageStatesLayout.setVisibility(readsRequested? View.VISIBLE : View.GONE);
        }
        showStatusAndTime( status, message.getReceivedTime());
    }

    @Override
    public void fetchAttachment(Integer id, boolean audio) {
        RetrofitClient.getSecondaryInstance(context).getApi().getGroupAttachment(id)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        AppLogger.w("Get audio attachment failed with exception " + t.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            try {
                                // The flag is set before preparing, so that an exception in
                                // prepareAudio or attachListener can turn it back off in the
                                // catch.
                                setAudioLoaded(true);
                                prepareAudio(response);
                                attachListener();
                            } catch (Exception ex) {
                                setAudioLoaded(false);
                                AppLogger.w("Get audio attachment failed with exception " + ex.getMessage());
                            }
                        } else {
                            AppLogger.w("Get audio attachment failed with response code " + response.code());
                        }
                    }
                });
    }

    @Override
    public void registerListener() {
        listener.onResult(this);
    }

    @Override
    public void attachListener() {
        // The holder is registered with the media controller before playback starts.
        mediaController.onResult(this);
        startAudio();
    }
}
