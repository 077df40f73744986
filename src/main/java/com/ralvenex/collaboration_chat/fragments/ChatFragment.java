/*
 * Shows one team's message feed and lets the user send text, predefined replies and photo, audio,
 * video or PDF attachments to it. onCreateView reads the team id from the arguments, starts the
 * team, feed and predefined-message loads and wires the views. A loaded batch goes through
 * onBatchLoaded, then a user loader resolves each message owner, and only then does onUsersLoaded
 * hand the messages to the adapter. Pushed events from ChatEventBus and AppEventBus arrive in
 * update(). Two loops keep data fresh: a 30-second timer reloads the feed between onStart and
 * onStop, and a handler reloads owners between onResume and onPause. Scroll position, the unread
 * badge and input enablement are shared fields that most callbacks read and change.
 */
package com.ralvenex.collaboration_chat.fragments;

import app.chat.adapters.MessageAdapter;
import callbacks.AttachmentCallback;
import callbacks.ChatEventListener;
import callbacks.ComposeListener;
import app.reads.ReadsCallback;
import common.BaseFragment;
import common.RecordVideoFragment;
import app.databinding.FragmentChatBinding;
import dialogs.OptionsDialog;
import chat.events.ChatEventBus;
import chat.events.MessageBatch;
import app.chat.callbacks.CancelListener;
import app.chat.callbacks.FeedListener;
import app.chat.callbacks.ListUpdateListener;
import app.chat.callbacks.MessageBatchListener;
import app.chat.callbacks.ProgressListener;
import app.chat.callbacks.TeamSelectionListener;
import app.chat.callbacks.ToggleListener;
import logging.AppLogger;
import app.chat.ui.ChatMessageView;
import com.ralvenex.collaboration_chat.R;
import sheets.AttachmentSheet;
import sheets.LoadingDialog;
import sheets.PredefinedMessageSheet;
import app.sync.FeedMessageApi;
import app.sync.InternalTeamUsersLoader;
import app.sync.MessageFeedManager;
import app.sync.PredefinedMessageFetcher;
import app.sync.TeamLoader;
import recycler.RecyclerItemClickListener;
import viewmodels.ChatViewModel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.activities.ChatActivity;
import com.ralvenex.collaboration_chat.models.chat.FeedMessage;
import com.ralvenex.collaboration_chat.models.chat.PredefinedMessage;
import com.ralvenex.collaboration_chat.models.teams.Team;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.collaboration_chat.utils.ChatUtils;
import com.ralvenex.unitecollaboratecommon.activities.CommonRecordAudioActivity;
import com.ralvenex.unitecollaboratecommon.models.attachment.Attachment;
import com.ralvenex.unitecollaboratecommon.models.attachment.AttachmentInfo;
import com.ralvenex.unitecollaboratecommon.models.resource.Status;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.unitecollaboratecommon.utils.AttachmentCacheUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.ContactHelper;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.unitecollaboratecommon.utils.UriUtils;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher;
import com.ralvenex.uniteoneappexperiencelibrary.utils.AppEvent;
import com.ralvenex.uniteoneappexperiencelibrary.utils.AppEventBus;
import com.google.gson.Gson;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * Implements the many callback interfaces so the helpers built with this as their listener (feed
 * API, team loader, user loaders, adapter, sheets, video recorder) can all report back here. Every
 * result lands on fields of this one object.
 */
public class ChatFragment extends BaseFragment implements
        MessageBatchListener, FeedListener, ReadsCallback, Observer, CancelListener,
        ListUpdateListener, ToggleListener, ChatEventListener, AttachmentCallback,
        ProgressListener, ComposeListener, TeamSelectionListener {

    // region Constants & Static Fields
    private static final String logTag = ChatFragment.class.getName();
    private static final String FULL_ATTACHMENT_FRAGMENT_TAG = "AttachmentFullFragment";
    private static final String GROUP_SETTINGS_FRAGMENT_TAG = "GroupSettings";
    private static final String RECORD_VIDEO_FRAGMENT_TAG = "RecordVideoFragment";
    private static final String VIEW_PDF_FRAGMENT_TAG = "ViewPdfFragment";
    /**
     * Static, so it is shared by every instance and outlives view recreation; it only ever grows,
     * keeping the tallest root height seen.
     */
    private static int maxViewHeight = 0;
    private final int imageQuality = 100;
    private final boolean featureFlag = false;
    /**
     * Used as both the total duration and the tick interval of refreshTimer, so each timer cycle
     * ends in a single onFinish after 30 seconds.
     */
    private final long timeoutMillis = 30000;
    /**
     * Raw list of template strings, filled from Realm or replaced wholesale by onListUpdated;
     * whether it is empty drives the predefined button's enabled state and the focus layout.
     */
    private List predefinedMessages = new ArrayList<>();
    // endregion


    // region State Fields
    private List messages = new ArrayList<>();
    /**
     * Page size passed to every loadEntityFeed, sendMessage and clear-feed call.
     */
    private int messageLimit = 4;
    /**
     * Set by setUserVisibleHint; forwarded to each feed load and required by markTeamAsRead before
     * it cancels the notification.
     */
    private boolean userVisible = false;
    private FragmentChatBinding binding;
    // endregion


    // region Media Fields
    private String cameraImagePath;
    /**
     * Set only when a PDF is picked; sendMessage forwards it with the other attachment fields.
     */
    private String attachmentName;
    // endregion


    // region Threading / Handlers
    private Thread sendThread;
    /**
     * Handler and runnable form the owner-refresh loop, posted in onResume and removed in onPause.
     */
    private Handler refreshHandler;
    private Runnable refreshRunnable;
    /**
     * Feed-reload timer; non-null only while a cycle runs, and onStop nulls it so the next onStart
     * creates a fresh one.
     */
    private CountDownTimer refreshTimer;
    // endregion


    // region UI Fields
    private FeedMessageApi feedPresenter;
    private TeamLoader participantsManager;
    private MessageFeedManager messageHelper;
    private RecyclerView messagesList;
    private TextView participantsText;
    private MessageAdapter messageAdapter;
    private LinearLayoutManager layoutManager;
    private ProgressBar loadingBar;
    private TextView unreadBadge;
    private LinearLayout chatHeaderLayout;
    private ImageButton scrollDownButton;
    private ImageButton predefinedButton;
    private ImageButton attachButton;
    private ImageButton collapseButton;
    // endregion


    // region Loaders
    private InternalTeamUsersLoader initialLoader;
    private InternalTeamUsersLoader periodicLoader;
    private PredefinedMessageFetcher predefinedLoader;
    // endregion


    // region Dialogs / Sheets
    private LoadingDialog progressDialog;
    private OptionsDialog contextMenuDialog;
    private AttachmentSheet attachmentSheet;
    private PredefinedMessageSheet predefinedSheet;
    private AttachmentFragment fullAttachmentFragment;
    // endregion


    // region Media Player
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * One MediaPlayer and Handler are created per fragment and passed to the adapter when it is
     * built.
     */
    private final Handler mainHandler = new Handler();
    // endregion

    private ChatMessageView activeVoiceItem;
    private String teamId, teamIdString;
    private boolean canSend;
    /**
     * True while the list follows the newest message; showScrollDown clears it and
     * resetUnreadState sets it. Calls of scrollToBottom(isAtBottom) only move the list while this
     * is true.
     */
    private Boolean isAtBottom = true;
    /**
     * unreadBaseCount is the adapter size at the last reset; onComplete derives unreadCount as the
     * growth since then.
     */
    private int unreadCount = 0, unreadBaseCount = 0;
    private Boolean userScrolling = false;
    /**
     * Set by deleteMessages while a row is highlighted and cleared by restoreScrollPosition.
     */
    private boolean scrollRestorePending;
    /**
     * scrollDy is the dy of the last onScrolled event; savedScrollPosition is -1 while a drag or
     * fling is in progress and the first visible position once scrolling stops.
     */
    private int scrollDy = 0, savedScrollPosition = 0, savedScrollOffset = 0;
    /**
     * Gates refreshMessages; taken from ChatActivity.isLoading in onStart and from each AppEvent
     * afterwards.
     */
    private boolean chatActive;
    /**
     * Not assigned in this class, yet onCreate reads it, so it has to be set before onCreate runs.
     */
    ViewModelProvider.Factory viewModelFactory;
    private ChatViewModel viewModel;


    // region Fragment Lifecycle
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Scoped to the activity, so the same ChatViewModel survives this fragment's recreation
        // and is shared with other fragments of that activity; here it is used only by the recall
        // dialog.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(ChatViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Pushed messages and batches arrive in update(); the matching deleteObserver is in
        // onDestroy.
        ChatEventBus.getInstance().addObserver(this);

        // Binding
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat, group, false);
        final View rootView = binding.getRoot();
        // Layout passes, such as the keyboard opening, can move the list, so each pass re-applies
        // the saved offset when the user is scrolled up and idle, and keeps the bottom pinned when
        // the root height changes.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                // Example: after the user stops reading mid-list (scrollDy 0, isAtBottom false,
                // userScrolling false), a keyboard-driven relayout jumps back to
                // savedScrollPosition and savedScrollOffset instead of drifting.
                if (scrollDy == 0 && !isAtBottom && !userScrolling) {
                    layoutManager.scrollToPositionWithOffset(savedScrollPosition, savedScrollOffset);
                }
                int currentHeight = rootView.getHeight();
                if (currentHeight != lastHeight) {
                    lastHeight = currentHeight;
                    // Only ever raises maxViewHeight; a shrink from the keyboard leaves it
                    // unchanged.
                    if (lastHeight >= maxViewHeight) {
                        maxViewHeight = lastHeight;
                    }
                    // A height of zero means the root is not laid out yet, so there is nothing to
                    // scroll.
                    if (lastHeight != 0) {
                        scrollToBottom(isAtBottom);
                    }
                }
            }
        });
        // Reset on every view creation; canSend stays false until the first showMessages calls
        // enableInput.
        scrollRestorePending = false;
        canSend = false;

        // Views
        TextView group_chat_title = rootView.findViewById(R.id.chat_participants);
        participantsText = rootView.findViewById(R.id.participants_or_user_replying);
        messagesList = rootView.findViewById(R.id.messages_list);
        predefinedButton = rootView.findViewById(R.id.predefined_messages_button);
        attachButton = rootView.findViewById(R.id.attachments_messages_button);
        collapseButton = rootView.findViewById(R.id.collapse_button);
        messageInput = rootView.findViewById(R.id.new_message);
        sendButton = rootView.findViewById(R.id.send_message_button);
        loadingBar = rootView.findViewById(R.id.progress_bar);
        scrollDownButton = rootView.findViewById(R.id.scrollDown);
        unreadBadge = rootView.findViewById(R.id.unread_messages_icon);
        attachedFilesLayout = rootView.findViewById(R.id.attached_files_layout);
        attachmentChip = rootView.findViewById(R.id.chip_attachment);
        final ConstraintLayout userIconLayout = rootView.findViewById(R.id.user_icon);
        final LinearLayout participantsLayout = rootView.findViewById(R.id.chat_participants_layout);
        final ConstraintLayout selectParticipantsLayout = rootView.findViewById(R.id.select_participants_text_layout);
        final MultiAutoCompleteTextView selectParticipantsEditText = rootView.findViewById(R.id.select_participants_edit_text);
        // Sending and templates stay disabled until the feed is shown and templates are known.
        sendButton.setEnabled(false);
        predefinedButton.setEnabled(false);

        // Header views
        final ImageView availability_status_icon = rootView.findViewById(R.id.availability_status_icon);
        final ImageView chat_icon = rootView.findViewById(R.id.chat_icon);
        final TextView team_chat_icon = rootView.findViewById(R.id.team_chat_icon);
        final ImageButton contactsButton = rootView.findViewById(R.id.contacts_button);
        chatHeaderLayout = rootView.findViewById(R.id.chat_header_layout);

        // Layout manager
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps a short feed against the input, with the newest message at
        // the bottom.
        layoutManager.setStackFromEnd(true);
        messagesList.setLayoutManager(layoutManager);
        messagesList.setHasFixedSize(true);
        // A long-press on a row raises onCreateContextMenu.
        registerForContextMenu(messagesList);

        // Show the team chat views, hide the rest
        contactsButton.setVisibility(View.GONE);
        userIconLayout.setVisibility(View.VISIBLE);
        participantsLayout.setVisibility(View.VISIBLE);
        participantsText.setVisibility(View.VISIBLE);
        selectParticipantsEditText.setVisibility(View.GONE);
        selectParticipantsLayout.setVisibility(View.GONE);
        RecyclerView.ItemAnimator itemAnimator = messagesList.getItemAnimator();
        Objects.requireNonNull(itemAnimator);
        // Zero change duration stops in-place updates such as read marks, recalls and
        // refreshAllMessages from cross-fading rows.
        itemAnimator.setChangeDuration(0L);
        availability_status_icon.setVisibility(View.GONE);
        chat_icon.setVisibility(View.GONE);
        team_chat_icon.setVisibility(View.VISIBLE);
        binding.composeMessageLayout.startActionView.setVisibility(View.GONE);
        binding.composeMessageLayout.endActionView.setVisibility(View.GONE);

        // Close button listener
        rootView.findViewById(R.id.close_button).setOnClickListener(v -> {
            final FragmentActivity activity = getActivity();
            UiUtils.hideKeyboard(getActivity());
            if (activity != null) {
                ActivityLauncher.closeActivity(activity);
            }
        });

        // chip close button listener
        attachmentChip.setOnCloseIconClickListener(v -> {
            removeAttachment();
            attachButton.setEnabled(attachmentData == null);
        });

        // Init dependencies
        messageHelper = new MessageFeedManager(this, getContext());
        feedPresenter = new FeedMessageApi(this, this, getContext());
        participantsManager = new TeamLoader(requireContext(), null, this);

        // Load team info
        if (getArguments() != null) {
            teamId = getArguments().getString("teamId");
            final String teamName = getArguments().getString("teamName");
            team_chat_icon.setBackgroundResource(R.drawable.team_avatar_blue_background);
            team_chat_icon.setText(ContactHelper.instance.getInitials(teamName != null ? teamName : ""));
            group_chat_title.setText(getString(R.string.internal_team_chat_title, teamName));
        }

        // teamId must hold a number: Integer.parseInt throws NumberFormatException on null or
        // non-numeric text, which is what happens when the arguments are missing.
        participantsManager.loadTeamInfo(Integer.parseInt(teamId));
        // The first load passes false as the last flag; the timer's reloads pass true.
        feedPresenter.loadEntityFeed(teamId, messageLimit, userVisible, false);
        loadPredefinedMessages();
        setupListeners();
        setupLoader();
        setupRefreshRunnable();
        // The handler is created after setupRefreshRunnable; the runnable is only posted from
        // startRefresh, which checks the handler for null.
        refreshHandler = new Handler();
        messageAdapter = new MessageAdapter(this, this, this, this.getContext(), mediaPlayer, mainHandler);
        messagesList.setAdapter(messageAdapter);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pending attachment lives in the AttachmentCacheUtils singleton and outlives the
        // view, so a recreated view shows its chip again and keeps the attach button disabled.
        final Attachment attachment = AttachmentCacheUtils.INSTANCE.getAttachment();
        if (attachment != null) {
            showAttachment(attachment, attachment.getTitle(),
                    () -> null);
            attachButton.setEnabled(attachmentData == null);
            showAttachedFilesLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the feed, team, user and template requests this fragment started.
        if (feedPresenter != null) feedPresenter.cancelRequests();
        if (participantsManager != null) participantsManager.cancelCalls();
        if (initialLoader != null) initialLoader.cancel();
        if (periodicLoader != null) periodicLoader.cancel();
        if (predefinedLoader != null) predefinedLoader.cancel();
        // With no rows visible both positions are -1, so the loop runs once for -1, finds no
        // holder and skips it. Each holder is cast to ChatMessageView, so every row must be one.
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        for (int i = firstVisible; i <= lastVisible; i++) {
            ChatMessageView view = (ChatMessageView) messagesList.findViewHolderForAdapterPosition(i);
            if (view != null) view.resetView();
        }
        if (sendThread != null) sendThread.interrupt();
        ChatEventBus.getInstance().deleteObserver(this);
    }

    /**
     * Ends every load path: it hides the spinner, chooses between the list and the empty view, and
     * re-enables input.
     */
    private void showMessages() {
        loadingBar.setVisibility(View.GONE);
        messagesList.setVisibility(View.VISIBLE);
        updateEmptyState();
        enableInput();
    }

    /**
     * Used while a batch is loading; enableInput undoes it.
     */
    private void disableInput() {
        canSend = false;
        predefinedButton.setEnabled(false);
        attachButton.setEnabled(false);
        messageInput.setEnabled(false);
    }

    private void enableInput() {
        canSend = true;
        updateSendButton();
        // Attaching stays off while attachment data is pending, since only one attachment is sent
        // per message.
        attachButton.setEnabled(attachmentData == null);
        messageInput.setEnabled(true);
    }

    private void updateEmptyState() {
        // The adapter's row count decides between the list and the empty placeholder; zero rows
        // shows the placeholder.
        binding.internalTeamChatEmpty.setVisibility(messageAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        messagesList.setVisibility(messageAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void updateSendButton() {
        // Example: if templates arrive before the feed, the button stays disabled until
        // enableInput sets canSend.
        predefinedButton.setEnabled(!predefinedMessages.isEmpty() && canSend);
    }

    private void updateUnreadBadge() {
        // This only shows the badge; resetUnreadState is what hides it.
        if (!isAtBottom && unreadCount > 0) {
            unreadBadge.setText(String.valueOf(unreadCount));
            unreadBadge.setVisibility(View.VISIBLE);
        }
    }

    private void resetUnreadState() {
        isAtBottom = true;
        scrollDownButton.setVisibility(View.GONE);
        unreadBadge.setVisibility(View.GONE);
        unreadCount = 0;
        // The current count becomes the base, so only rows added after this reset count as unread.
        unreadBaseCount = messageAdapter.getItemCount();
    }

    private void showScrollDown() {
        isAtBottom = false;
        scrollDownButton.setVisibility(View.VISIBLE);
    }

    private void markTeamAsRead() {
        final FragmentActivity activity = getActivity();
        // Acts only while the fragment is visible to the user and attached. The notification id is
        // the parsed teamId, or teamIdString when teamId is null.
        if (userVisible && activity != null) {
            int team = teamId != null ? UiUtils.parseId(teamId) : Integer.parseInt(teamIdString);
            UiUtils.cancelNotification(requireContext(), team);
        }
    }

    // Uses the predefined messages stored in Realm, otherwise fetches them
    private void loadPredefinedMessages() {
        // The Realm is opened for this one query and closed before returning.
        final Realm realm = ChatRealmRepository.openRealm(getContext());
        final List<PredefinedMessage> storedMessages = realm.where(PredefinedMessage.class).findAll();
        if (!storedMessages.isEmpty()) {
            // A HashSet drops duplicate texts and the loop skips null ones, so "Hi", "Hi", "Ok"
            // becomes two entries; set order is not preserved. The strings are copied out before
            // the Realm closes.
            final Set uniqueMessages = new HashSet<>();
            for (final PredefinedMessage message : storedMessages) {
                if (message.getMessage() != null) {
                    uniqueMessages.add(message.getMessage());
                }
            }
            predefinedMessages.addAll(uniqueMessages);
            updateSendButton();
        } else {
            // On the fetch path the templates come back through onListUpdated.
            predefinedLoader = new PredefinedMessageFetcher(getActivity(), this);
            predefinedLoader.loadPredefinedMessagesForUser(CommonSharedPreferencesManager.getInstance(getContext()).getUserId());
        }
        realm.close();
    }

    private void setupListeners() {
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Re-evaluated after each edit, so the send button reflects both the text and any
                // pending attachment.
                UiUtils.updateSendButtonState(messageInput, attachmentData, sendButton);
            }
        });

        sendButton.setOnClickListener(v -> {
            // The chip row is hidden and the list scrolled before the send starts, so the user
            // sees the pending message arrive at the bottom.
            attachedFilesLayout.setVisibility(View.GONE);
            scrollToBottom(true);

            sendThread = new Thread(() -> {
                // The send runs on a new thread; attachmentData is read once into a local because
                // sendMessage nulls the field.
                final String pendingAttachment = attachmentData;
                if (pendingAttachment != null) {
                    synchronized (pendingAttachment) {
                        sendMessage();
                    }
                } else if (!TextUtils.isEmpty(messageInput.getText().toString()) || !TextUtils.isEmpty(attachmentType) || !TextUtils.isEmpty(attachmentType)) {
                    sendMessage();
                }
            });
            sendThread.start();
        });

        predefinedButton.setOnClickListener(v -> {
            // A new sheet is built on each tap with the current template list, the input and the
            // button.
            predefinedSheet = new PredefinedMessageSheet(getContext(), predefinedMessages, messageInput, predefinedButton);
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            predefinedSheet.show(transaction, "BottomSheetTag");
        });

        messagesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While a drag or fling runs, savedScrollPosition is set to -1, and the position
                // is saved once the list is idle again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    userScrolling = false;
                    saveScrollPosition();
                } else {
                    userScrolling = true;
                    savedScrollPosition = -1;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollDy = dy;
                int lastVisible = layoutManager.findLastVisibleItemPosition();

                // Events with dy 0, from layout rather than motion, are ignored. Example: with 20
                // rows and row 18 last visible, the scroll-down button appears; reaching row 19
                // clears the unread state.
                if (dy != 0) {
                    if (lastVisible != messageAdapter.getItemCount() - 1) {
                        showScrollDown();
                    } else {
                        resetUnreadState();
                    }
                }
            }
        });

        // Scrolling to the bottom also resets the unread state through scrollToBottom.
        scrollDownButton.setOnClickListener(v -> scrollToBottom(true));

        messageInput.setOnFocusChangeListener((view, hasFocus) -> {
            // If both templates and attachments are available, only the collapse button shows; if
            // only one is, just that button shows; if neither is, visibility is left as it is.
            if (hasFocus) {
                if (activeVoiceItem != null) {
                    activeVoiceItem.resetView();
                }
                final boolean allowAttachments = CommonSharedPreferencesManager.getInstance(getContext()).isAttachmentsEnabled();
                if (!predefinedMessages.isEmpty() && allowAttachments) {
                    predefinedButton.setVisibility(View.GONE);
                    attachButton.setVisibility(View.GONE);
                    collapseButton.setVisibility(View.VISIBLE);
                } else if (!predefinedMessages.isEmpty()) {
                    predefinedButton.setVisibility(View.VISIBLE);
                    attachButton.setVisibility(View.GONE);
                    collapseButton.setVisibility(View.GONE);
                } else if (allowAttachments) {
                    predefinedButton.setVisibility(View.GONE);
                    attachButton.setVisibility(View.VISIBLE);
                    collapseButton.setVisibility(View.GONE);
                }
            }
        });

        // Expands both action buttons and drops focus, so the focus listener does not collapse
        // them again right away.
        collapseButton.setOnClickListener(v -> {
            predefinedButton.setVisibility(View.VISIBLE);
            attachButton.setVisibility(View.VISIBLE);
            collapseButton.setVisibility(View.GONE);
            messageInput.clearFocus();
            UiUtils.hideKeyboard(getActivity());
        });

        attachButton.setOnClickListener(v -> showAttachmentOptions());

        // A tap on any row ends highlight mode through restoreScrollPosition.
        messagesList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), (view, position) -> restoreScrollPosition()));
    }

    private void setupLoader() {
        // On each refresh this loader re-attaches owners to the held messages and redraws every
        // row; errors are ignored and the next refresh tries again.
        periodicLoader = new InternalTeamUsersLoader(getActivity(), new ReadsCallback() {
            @Override
            public void onUsersLoaded(final List secondaryUsers) {
                assignOwners(secondaryUsers);
                messageAdapter.refreshAllMessages();
            }

            @Override
            public void onError() {
            }
        });
    }

    private void setupRefreshRunnable() {
        // The runnable reposts itself after each run at the interval from preferences, so once
        // posted it keeps going until stopRefresh removes it. It skips the load when no owners are
        // known.
        refreshRunnable = () -> {
            final List ownerIds = collectOwnerIds();
            if (!ownerIds.isEmpty()) {
                periodicLoader.loadUsersByCount(ownerIds, false);
            }
            refreshHandler.postDelayed(refreshRunnable,
                    CommonSharedPreferencesManager.getInstance(getContext()).getRefreshInterval());
        };
    }

    /**
     * Owner ids are kept in order of first appearance; for owners 5, 7, 5, 9 the result is [5, 7,
     * 9]. contains() uses equals, so boxed ids compare by value.
     */
    private List collectOwnerIds() {
        final List ownerIds = new ArrayList<>();
        for (final FeedMessage m : (List<FeedMessage>) messages) {
            if (!ownerIds.contains(m.getOwnerId())) {
                ownerIds.add(m.getOwnerId());
            }
        }
        return ownerIds;
    }

    private void restoreScrollPosition() {
        // This acts only after deleteMessages has highlighted a row: it saves where the user now
        // is, clears the highlight and then returns there.
        if (scrollRestorePending) {
            saveScrollPosition();
            messageAdapter.setHighlighted(messageAdapter.getFocusPosition(), false);
            scrollRestorePending = false;
            scrollToSavedPosition();
        }
    }

    private void scrollToSavedPosition() {
        // When following the bottom, this goes to the newest row instead of the saved offset.
        if (isAtBottom) {
            scrollToBottom(true);
        } else {
            layoutManager.scrollToPositionWithOffset(savedScrollPosition, savedScrollOffset);
        }
    }

    private void saveScrollPosition() {
        savedScrollPosition = layoutManager.findFirstVisibleItemPosition();
        final View firstView = layoutManager.findViewByPosition(savedScrollPosition);
        // The offset is the first row's top relative to the top padding. Example: top -30 with
        // padding 16 gives -46, meaning the row is partly scrolled off; a missing view gives 0.
        savedScrollOffset = (firstView == null) ? 0 : firstView.getTop() - layoutManager.getPaddingTop();
    }

    /**
     * This only acts when smoothScroll is true and the list shows rows (a loaded batch waits for its
     * owners first). Calls passing isAtBottom while scrolled up therefore do nothing. The target is
     * the adapter's last index. It also resets the unread badge and its base count.
     */
    private void scrollToBottom(final Boolean smoothScroll) {
        if (messages != null && smoothScroll && messageAdapter.getItemCount() > 0) {
            int lastPosition = messageAdapter.getItemCount() - 1;
            // The unread state is reset before the scroll starts, so the scroll itself never
            // counts as reading up.
            resetUnreadState();
            messagesList.smoothScrollToPosition(lastPosition);
        }
    }
    // endregion

    @Override
    public void onStart() {
        super.onStart();
        // A timer still exists only if onStop has not run, so this avoids a second parallel cycle.
        if (refreshTimer == null) {
            startRefreshTimer();
        }
        // The host must be a ChatActivity; the cast throws otherwise.
        chatActive = ((ChatActivity) requireActivity()).isLoading();
        // AppEvent updates are taken only between onStart and onStop; the matching removal is in
        // onStop.
        AppEventBus.instance.getObservable().addObserver(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
            Log.d(logTag, "Refresh timer canceled");
        }
        AppEventBus.instance.getObservable().deleteObserver(this);
    }


    private void startRefreshTimer() {
        refreshTimer = new CountDownTimer(timeoutMillis, timeoutMillis) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Log.d(logTag, "Update feed and restart refresh timer");
                // Reloads pass true as the last flag, unlike the first load in onCreateView.
                feedPresenter.loadEntityFeed(teamId, messageLimit, userVisible, true);
                // Each cycle starts a new timer and stores it in refreshTimer, so onStop always
                // cancels the current one.
                startRefreshTimer();
            }
        }.start();
        Log.d(logTag, "Started refresh timer");
    }


    // region Message Sending & History
    private void sendMessage() {

        // prepare attachment info
        final AttachmentCacheUtils instance = AttachmentCacheUtils.INSTANCE;
        // Runs on the send thread. The cached Attachment's title, text and URI list are sent as a
        // JSON AttachmentInfo; with no cached attachment the info stays null.
        final Attachment attachment = instance.getAttachment();
        String attachmentInfo = null;
        if (attachment != null) {
            AttachmentInfo info = new AttachmentInfo(attachment.getTitle(), attachment.getText(),
                    attachment.getUriList());
            attachmentInfo = new Gson().toJson(info);
        }

        // Sends the current text with all pending attachment fields, then clears them and the
        // cache so the next message starts without an attachment.
        feedPresenter.sendMessage(teamId, messageInput.getText().toString(), messageLimit, messageInput,
                attachmentData, attachmentType, attachmentThumbnail, attachmentType, attachmentName, attachmentInfo);
        attachmentData = null;
        attachmentType = null;
        attachmentThumbnail = null;
        instance.clear();
    }
    // endregion


    // region Feed Callbacks
    @Override
    public void onError() {
        // Flags the last message as not delivered and shows whatever is loaded, which re-enables
        // input.
        messageAdapter.setLastDelivered(false);
        showMessages();
    }

    @Override
    public void onBatchStart() {
        // Handled exactly like onError: the last message is flagged not delivered and the list is
        // shown.
        onError();
    }

    @Override
    public void onBatchEnd() {
        // Shows the spinner in place of the list and locks input; the next showMessages undoes
        // this.
        loadingBar.setVisibility(View.VISIBLE);
        messagesList.setVisibility(View.GONE);
        disableInput();
    }

    @Override
    public void onMessagePending(FeedMessage msg) {
        // A null delivered state marks the row as pending; onSendSucceeded and onSendFailed later
        // set true or false on the last row.
        msg.setDelivered(null);
        messages.add(msg);
        messageAdapter.addMessage(msg);
        messageInput.setText("");
        // The attachment is gone once it is sent, so attaching is allowed again.
        attachButton.setEnabled(true);
        updateEmptyState();
        scrollToBottom(true);
    }

    @Override
    public void onListUpdated(List templates) {
        // The list is replaced, not merged; the predefined button follows the new contents.
        predefinedMessages = templates;
        updateSendButton();
    }

    @Override
    public void onUsersLoaded(final List uniqueUsers) {
        // Owners are attached before the adapter gets the messages, so rows first appear with
        // their owners set. 500 ms later the visible rows are marked read, once they are laid out.
        assignOwners(uniqueUsers);
        messageAdapter.addMessages(messages);
        scrollToBottom(isAtBottom);
        new Handler().postDelayed(this::refreshMessages, 500);
        showMessages();
    }

    private void assignOwners(final List users) {
        markTeamAsRead();
        // Every user is compared against every message, so a batch costs users × messages
        // comparisons; a user with no messages changes nothing.
        for (final User user : (List<User>) users) {
            for (final FeedMessage msg : (List<FeedMessage>) messages) {
                if (msg.getOwnerId() == user.getId()) {
                    msg.setOwner(user);
                }
            }
        }
    }

    @Override
    public void onSendSucceeded(FeedMessage msg) {
        msg.setDelivered(true);
        // Assumes the adapter's last row is the pending message added by onMessagePending.
        messageAdapter.replaceLastMessage(msg);
        scrollToBottom(true);
    }

    @Override
    public void onFailure() {
        // The list is pulled to the bottom only if the last row was already visible, so a user
        // reading older messages is left where they are.
        if (layoutManager.findLastVisibleItemPosition() == messageAdapter.getItemCount() - 1) {
            scrollToBottom(true);
        }
    }

    @Override
    public void onEnabled() {
        // The adapter is emptied and the unread base reset to zero rows, so the next load counts
        // nothing as unread.
        messageAdapter.clearMessages();
        updateEmptyState();
        resetUnreadState();
    }

    @Override
    public void onComplete() {
        // If the user is scrolled up and idle, the saved position is re-applied after the adapter
        // change.
        if (!isAtBottom && !userScrolling) {
            layoutManager.scrollToPositionWithOffset(savedScrollPosition, savedScrollOffset);
        }
        // Example: a base of 20 and an adapter grown to 23 gives a badge of 3, shown only while
        // scrolled up.
        unreadCount = messageAdapter.getItemCount() - unreadBaseCount;
        updateUnreadBadge();

        // Deferred by 100 ms so the scroll targets the updated row count once layout has caught
        // up.
        new Handler().postDelayed(() -> scrollToBottom(isAtBottom), 100);
    }

    @Override
    public void onDisabled() {
        updateEmptyState();
    }

    @Override
    public void onSendFailed() {
        messageAdapter.setLastDelivered(false);
        scrollToBottom(true);
    }
    // endregion


    // region Refresh & Read Status
    public void refreshMessages() {
        // Marks the visible rows read only while chatActive is set and the adapter exists.
        if (messageAdapter != null && chatActive) {
            messageAdapter.markVisibleMessagesRead();
        }
    }
    // endregion


    // region Backend
    @Override
    public void onBatchLoaded(final List loadedMessages) {
        // An empty batch falls through the checks below: the held list and the adapter are
        // cleared, no owners are found and the empty state is shown.
        if (loadedMessages.isEmpty()) {
            showMessages();
        } else if (loadedMessages.size() == this.messages.size()) {
            if (loadingBar.getVisibility() == View.VISIBLE) {
                showMessages();
            }
            return;
        }
        // Clears the old list, then adopts the new one. The adapter stays empty until owners load,
        // so messages never show without them.
        this.messages.clear();
        messageAdapter.clearMessages();
        this.messages = loadedMessages;
        List ownerIds = collectOwnerIds();
        if (!ownerIds.isEmpty()) {
            // The user load reports to this fragment's onUsersLoaded, which fills the adapter;
            // with no owner ids, the list is just shown.
            initialLoader = new InternalTeamUsersLoader(getActivity(), this);
            initialLoader.loadUsersByCount(ownerIds, true);
        } else {
            showMessages();
        }
    }
    // endregion


    // region Attachments
    @Override
    public void onVideoSelected(String filePath) {
        // The file is Base64-encoded as a whole; a null result takes the same rejection path as a
        // file that is too large.
        attachmentData = UiUtils.encodeFileToBase64(filePath);
        attachButton.setEnabled(attachmentData == null);

        if (attachmentData != null) {
            // Integer division of the Base64 length by 1,048,576: 10,485,759 characters gives 9
            // and is accepted, 10,485,760 gives 10 and is rejected.
            if (attachmentData.length() / (1024 * 1024) < 10) {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // A null thumbnail bitmap leaves the stream empty, so the thumbnail becomes the
                // encoding of zero bytes.
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                }
                byte[] thumbnail = baos.toByteArray();
                attachmentThumbnail = Base64.encodeToString(thumbnail, Base64.DEFAULT);
                attachmentType = "video/mp4";

                showAttachmentChip("video/mp4", null, () -> null);
                showAttachedFilesLayout();
            } else {
                UiUtils.showMessage(getActivity(), requireContext().getString(R.string.file_size_exceeded));
                attachmentData = null;
                attachButton.setEnabled(true);
                attachmentType = null;
                attachmentThumbnail = null;
            }
        } else {
            UiUtils.showMessage(getActivity(), requireContext().getString(R.string.file_size_exceeded));
            attachmentData = null;
            attachButton.setEnabled(true);
            attachmentType = null;
            attachmentThumbnail = null;
        }
        // The recorded file is deleted whether it was accepted or rejected.
        UiUtils.deleteFile(filePath);
    }

    @Override
    public void onResult(final ChatMessageView selectedItem) {
        // Only one voice row is active at a time; choosing a different row resets the previous
        // one, and choosing the same row again changes nothing.
        if (activeVoiceItem == null) {
            activeVoiceItem = selectedItem;
            return;
        }
        if (activeVoiceItem != selectedItem) {
            activeVoiceItem.resetView();
            activeVoiceItem = selectedItem;
        }
    }

    @Override
    public void openPdf(String filePath, String fileName) {
        // Opens the viewer with a local path and name, unlike openAttachment, which passes a file
        // id.
        final Bundle bundle = new Bundle();
        bundle.putString("pdfFilePath", filePath);
        bundle.putString("pdfFileName", fileName);
        final Fragment fragment = new AudioAttachmentFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        ActivityLauncher.applyTransition(transaction);
        transaction.add(R.id.fragments_container, fragment, VIEW_PDF_FRAGMENT_TAG);
        transaction.addToBackStack(VIEW_PDF_FRAGMENT_TAG);
        transaction.commit();
    }

    @Override
    public void openAttachment(int fileId, boolean isGroup, boolean isPdf, String fileName,
                               Boolean isOwner) {
        UiUtils.hideKeyboard(getActivity());

        // The PDF branch passes true for IsGroupMessage whatever isGroup is; isGroup is used only
        // for images.
        if (isPdf) {
            final Bundle bundle = new Bundle();
            bundle.putInt("ID", fileId);
            bundle.putBoolean("IsGroupMessage", true);
            bundle.putString("pdfFileName", fileName);
            final Fragment fragment = new AudioAttachmentFragment();
            fragment.setArguments(bundle);
            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
            ActivityLauncher.applyTransition(transaction);
            transaction.add(R.id.fragments_container, fragment, VIEW_PDF_FRAGMENT_TAG);
            transaction.addToBackStack(VIEW_PDF_FRAGMENT_TAG);
            transaction.commit();
            return;
        }
        // The image viewer is kept in fullAttachmentFragment so isAttachmentShowing and
        // dismissAttachment can reach it.
        fullAttachmentFragment = AttachmentFragment.newImageInstance(fileId, isGroup, true);
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        ActivityLauncher.applyTransition(transaction);
        transaction.add(R.id.fragments_container, fullAttachmentFragment, FULL_ATTACHMENT_FRAGMENT_TAG);
        transaction.addToBackStack(FULL_ATTACHMENT_FRAGMENT_TAG);
        transaction.commit();
    }

    @Override
    public void openAttachmentFull(final String filePath) {
        // Same stack handling as the image viewer, but without applyTransition.
        fullAttachmentFragment = AttachmentFragment.newVideoInstance(filePath);
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragments_container, fullAttachmentFragment, FULL_ATTACHMENT_FRAGMENT_TAG);
        transaction.addToBackStack(FULL_ATTACHMENT_FRAGMENT_TAG);
        transaction.commit();
    }


    @Override
    public boolean isAttachmentShowing(final Integer fileId) {
        // fileId is unboxed, so a null id throws when the viewer is visible.
        return fullAttachmentFragment != null && fullAttachmentFragment.isVisible() &&
                fullAttachmentFragment.getFileId() == fileId.intValue();
    }

    @Override
    public void dismissAttachment() {
        if (fullAttachmentFragment != null && fullAttachmentFragment.isVisible()) {
            fullAttachmentFragment.close();
        }
    }

    @Override
    public void takePicture() {
        final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens if no app can handle the capture intent.
        if (takePictureIntent.resolveActivity(requireContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // The path is kept for onActivityResult; an IOException is swallowed and leaves
                // photoFile null, so no camera is launched.
                photoFile = UiUtils.createImageFile(requireContext());
                cameraImagePath = photoFile.getAbsolutePath();
            } catch (final IOException ex) {
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI =
                        FileProvider.getUriForFile(requireContext(), "com.ralvenex.collaboration_chat.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    @Override
    public void recordAudio() {
        final Intent intent = new Intent(getContext(), CommonRecordAudioActivity.class);
        // Request code 3; the result carries the type and the file path in its extras.
        startActivityForResult(intent, 3);
    }

    @Override
    public void recordVideo() {
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        // This fragment is the recorder's callback, so the recorded file comes back through
        // onVideoSelected.
        transaction.add(R.id.fragments_container, new RecordVideoFragment(this,
                null), RECORD_VIDEO_FRAGMENT_TAG);
        transaction.addToBackStack(RECORD_VIDEO_FRAGMENT_TAG);
        transaction.commit();
    }

    @Override
    public void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only PDFs are offered, and request code 4 handles the pick.
        intent.setType("application/pdf");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_a_file)),
                4);
    }

    private void showAttachmentOptions() {
        final int storagePermission =
                ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final int cameraPermission =
                ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA);
        final int recordPermission =
                ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO);

        // Permissions are requested only when none of them is granted
        if (storagePermission != PackageManager.PERMISSION_GRANTED &&
                cameraPermission != PackageManager.PERMISSION_GRANTED &&
                recordPermission != PackageManager.PERMISSION_GRANTED) {
            UiUtils.requestAttachmentPermissions(getActivity(), CommonSharedPreferencesManager.getInstance(getContext())
                    .isAttachmentsEnabled());
        } else {
            UiUtils.hideKeyboard(getActivity());
            if (activeVoiceItem != null) {
                activeVoiceItem.resetView();
            }

            // The sheet is built on first use and reused afterwards.
            if (attachmentSheet == null) {
                attachmentSheet = new AttachmentSheet(getContext(), this, messageInput);
            }

            final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            attachmentSheet.show(transaction, "BottomSheetTag");
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        final ChatActivity chatActivity = (ChatActivity) getActivity();
        // Results are ignored once the fragment is detached. Codes 1, 3 and 4 are the camera,
        // audio recorder and file picker launched above.
        if (chatActivity != null) {
            if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {
                File file = new File(cameraImagePath);
                if (file.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    try {
                        // If rotation fails, the error is logged and the unrotated bitmap is used.
                        myBitmap = UiUtils.rotateImageIfRequired(myBitmap, Uri.fromFile(file));
                    } catch (IOException e) {
                        AppLogger.log(logTag, "Exception in onActivityResults: " +
                                Objects.requireNonNull(e.getLocalizedMessage()));
                    }
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The photo is re-encoded as JPEG at quality 50 before Base64, which shrinks
                    // it before the size check.
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 50,
                            byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    attachmentData = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    attachButton.setEnabled(attachmentData == null);
                    if (attachmentData.length() / (1024 * 1024) < 10) {
                        // The thumbnail is a tenth of each side; for example 4000 × 3000 becomes
                        // 400 × 300, re-encoded at quality 100.
                        Bitmap ThumbImage =
                                ThumbnailUtils.extractThumbnail(myBitmap, myBitmap.getWidth() / 10,
                                        myBitmap.getHeight() / 10);
                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        ThumbImage.compress(Bitmap.CompressFormat.JPEG, 100, bs);
                        byte[] thumbnail = bs.toByteArray();
                        attachmentThumbnail = Base64.encodeToString(thumbnail, Base64.DEFAULT);
                        attachmentType = "image/jpg";
                        showAttachmentChip("image/jpg", null, () -> null);
                        showAttachedFilesLayout();
                    } else {
                        UiUtils.showMessage(getActivity(),
                                requireContext().getString(R.string.file_size_exceeded));
                        attachmentData = null;
                        attachButton.setEnabled(true);
                    }
                }
                // Temporary images and the captured file are removed whether or not the photo was
                // kept.
                UiUtils.cleanTempImages(requireContext());
                UiUtils.deleteFile(cameraImagePath);
            }
            if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
                // data is used without a null check here, so this path expects the recorder to
                // return an intent.
                final Bundle extras = data.getExtras();
                if (extras != null) {
                    attachmentType = extras.getString("attachment_type");
                    final byte[] fileArray = UiUtils.readFileBytes(extras.getString("Attachment"));
                    attachmentData = Base64.encodeToString(fileArray, Base64.DEFAULT);
                    attachButton.setEnabled(attachmentData == null);
                }
                // The chip is shown before the size check; an oversized file is removed again just
                // below.
                if (attachmentType != null) {
                    showAttachmentChip(attachmentType, null, () -> null);
                    showAttachedFilesLayout();

                }
                if (attachmentData != null) {
                    final int length = attachmentData.length() / (1024 * 1024);
                    // Here only values above 10 are rejected, so a length that divides to exactly
                    // 10 (10,485,760 to 11,534,335 characters) is kept.
                    if (length > 10) {
                        UiUtils.showMessage(getActivity(), requireContext().getString(R.string.file_size_exceeded));
                        removeAttachment();
                        attachButton.setEnabled(true);
                    }
                }
            }
            if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    final Uri uri = data.getData();
                    String filePath = uri != null ? uri.toString() : "";
                    String fileName = null;
                    byte[] fileData = new byte[0];

                    // Content URIs are read through the ContentResolver; other URIs go through
                    // UriUtils to a file path.
                    if (filePath.startsWith("content://")) {
                        // It's a content URI
                        Cursor cursor = null;
                        try {
                            cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
                            // The display name is read from the first row, when that column
                            // exists.
                            if (cursor != null && cursor.moveToFirst()) {
                                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                if (nameIndex >= 0) {
                                    fileName = cursor.getString(nameIndex);
                                }
                            }

                            try (InputStream inputStream =
                                         requireContext().getContentResolver().openInputStream(uri)) {
                                ByteArrayOutputStream byteArrayOutputStream =
                                        new ByteArrayOutputStream();
                                // The stream is copied in 4 KiB chunks into memory until read
                                // returns -1.
                                byte[] buffer = new byte[1024 * 4];
                                int bytesRead;
                                while ((bytesRead = inputStream.read(buffer)) != -1) {
                                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                                }

                                fileData = byteArrayOutputStream.toByteArray();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // On a read failure nothing is attached; the finally block still
                                // closes the cursor.
                                return; // Exit method, return
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    } else {
                        // When no path is resolved, fileName stays null and fileData stays empty.
                        String realPath = UriUtils.getPath(getContext(), uri);
                        if (realPath != null) {
                            File file = new File(realPath);
                            fileData = UiUtils.readFileBytes(realPath);
                            fileName = file.getName();
                        }
                    }

                    // The extension check ignores case; a null name skips it and is accepted.
                    if (fileName != null && !fileName.toLowerCase().endsWith(".pdf")) {
                        UiUtils.showMessage(getActivity(), requireContext().getString(R.string.only_pdf_error_message));
                        return; // Exit method, return
                    }

                    // Here the raw byte count is checked rather than the Base64 length: 11 MiB or
                    // more is rejected, since 10,485,760 to 11,534,335 bytes divide to 10.
                    if (fileData != null && fileData.length / (1024 * 1024) > 10) {
                        UiUtils.showMessage(getActivity(), requireContext().getString(R.string.file_size_exceeded));
                        attachmentData = null;
                        attachButton.setEnabled(true);
                        attachmentType = null;
                    } else {
                        showAttachmentChip("application/pdf", fileName, () -> null);
                        showAttachedFilesLayout();
                        attachmentType = "application/pdf";
                        attachmentThumbnail = null;
                        // The attachment fields are set only after both checks pass, and
                        // attachmentName goes with them.
                        attachmentData = Base64.encodeToString(fileData, Base64.DEFAULT);
                        attachButton.setEnabled(attachmentData == null);
                        attachmentName = fileName;
                    }
                }
            }
        }
    }

    // endregion


    // region Navigation & Settings
    private void openGroupSettings(final Team selectedTeam) {
        Bundle bundle = new Bundle();
        // The settings screen gets this team's id and the selected Team object, and is added to
        // the parent fragment manager's back stack.
        bundle.putString("groupId", teamId);
        bundle.putParcelable("teamExtra", selectedTeam);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        ActivityLauncher.applyTransition(transaction);
        Fragment fragment = new GroupSettingsFragment();
        fragment.setArguments(bundle);
        transaction.add(R.id.fragments_container, fragment, GROUP_SETTINGS_FRAGMENT_TAG);
        transaction.addToBackStack(GROUP_SETTINGS_FRAGMENT_TAG);
        transaction.commit();
    }


    @Override
    public void onTeamSelected(final Team selectedTeam) {
        int memberCount = selectedTeam.getUsers().size();
        // Exactly one member uses the singular string; any other count uses the formatted count.
        participantsText.setText(memberCount == 1 ? getResources().getString(R.string.single_participant) :
                String.format(getResources().getString(R.string.number_of_participants), memberCount));

        // Example: 5 members with 2 advanced users gives 3, so the plural banner for 3 is shown
        // with a dismiss control that hides both views.
        int nonAdvancedUserCount = memberCount - selectedTeam.getNumberOfAdvancedUsersInTeam();
        if (nonAdvancedUserCount > 0) {
            binding.bannerText.setText(getResources().getQuantityString(R.plurals.member_cannot_view_conversation, nonAdvancedUserCount, nonAdvancedUserCount));
            binding.bannerText.setVisibility(View.VISIBLE);
            binding.dismissBannerText.setOnClickListener(v -> {
                binding.bannerText.setVisibility(View.GONE);
                binding.dismissBannerText.setVisibility(View.GONE);
            });
            binding.dismissBannerText.setVisibility(View.VISIBLE);
        }
        // The header opens settings for the team that was last selected.
        chatHeaderLayout.setOnClickListener(v -> openGroupSettings(selectedTeam));
    }
    // endregion


    // region Context Menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        final RecyclerView.Adapter a = messagesList.getAdapter();
        final MessageAdapter ma = (MessageAdapter) Objects.requireNonNull(a);
        // The adapter supplies the pressed message; only sent messages get a menu.
        final FeedMessage selectedMessage = ma.getPendingMessage();
        if (selectedMessage.getType() == FeedMessage.TYPE_MESSAGE_SENT) {
            showMessageMenu(selectedMessage, true);
        }
    }

    private void showMessageMenu(final FeedMessage message, final boolean create) {
        // Any highlight left from a previous menu is cleared first.
        restoreScrollPosition();
        final Context context = getContext();
        contextMenuDialog =
                createContextMenuDialog(R.string.states_history, R.string.context_delete_all, R.string.context_clear_feed);
        // The states-history entry appears only for a sent, read message opened with create.
        if (message.getType() != FeedMessage.TYPE_MESSAGE_SENT || !create || !message.isRead()) {
            contextMenuBinding.statesHistoryItem.container.setVisibility(View.GONE);
        }

        // The only caller passes create as true, so this branch is not reached from the shown
        // code.
        if (!create) {
            contextMenuBinding.deleteItem.container.setVisibility(View.GONE);
        }

        // The clear-feed entry is always hidden.
        contextMenuBinding.clearFeedItem.container.setVisibility(View.GONE);
        contextMenuBinding.deleteItem.container.setOnClickListener(v -> {
            contextMenuDialog.dismiss();
            ChatUtils.showDeleteFeedMessageDialog(context, messageAdapter, message,
                    messageHelper);
        });

        contextMenuBinding.statesHistoryItem.container.setOnClickListener(v -> {
            contextMenuDialog.dismiss();
            deleteMessages();
        });

        contextMenuBinding.clearFeedItem.container.setOnClickListener(v -> {
            contextMenuDialog.dismiss();
            ChatUtils.showClearFeedDialog(context, teamId, messageLimit, messageHelper);
        });

        // Recall is offered only for messages not received from others and not already recalled
        // (recalled time 0).
        if (message.getType() == FeedMessage.TYPE_MESSAGE_RECEIVED || message.getRecalledTime() != 0) {
            contextMenuBinding.recallItem.container.setVisibility(View.GONE);
        }
        contextMenuBinding.recallItem.container.setOnClickListener(v -> {
            contextMenuDialog.dismiss();
            showRecallDialog(message);
        });

        contextMenuDialog.show();
    }

    private void deleteMessages() {
        saveScrollPosition();
        // The long-pressed row is highlighted and the pending flag set, so the next row tap or
        // menu goes through restoreScrollPosition, which clears the highlight and goes back to the
        // saved spot.
        messageAdapter.setHighlighted(messageAdapter.getLongPressPosition(), true);
        scrollRestorePending = true;
        scrollToSavedPosition();
    }

    private void showRecallDialog(final FeedMessage message) {
        final OptionsDialog dialog = new OptionsDialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_or_recall_message_dialog);
        final LinearLayout layout = dialog.findViewById(R.id.rootLayout);
        final TextView title = dialog.findViewById(R.id.text);
        title.setText(R.string.recall_messages_dialog_text);
        final Button confirm = dialog.findViewById(R.id.confirm_button);
        final Button cancel = dialog.findViewById(R.id.cancel_button);
        dialog.setRootLayout(layout);
        // Each confirm tap observes a new recall result: the overlay shows while it is LOADING,
        // SUCCESS marks the row recalled, and ERROR dismisses the dialog and shows a fresh
        // LoadingDialog.
        confirm.setOnClickListener(v -> viewModel.recallMessage(message)
                .observe(getViewLifecycleOwner(), resource -> {
                    binding.progressBar.container.setVisibility(resource.getStatus() == Status.LOADING ?
                            View.VISIBLE : View.GONE);
                    if (resource.getStatus() == Status.SUCCESS) {
                        dialog.dismiss();
                        messageAdapter.markRecalled();
                    } else if (resource.getStatus() == Status.ERROR) {
                        dialog.dismiss();
                        if (progressDialog != null) {
                            progressDialog.hide();
                        }
                        progressDialog = new LoadingDialog(getActivity(), null);
                        progressDialog.show(View.VISIBLE);
                    }
                }));
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    // endregion


    // region Preferences & System
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // userVisible is read by later feed loads and by markTeamAsRead.
        userVisible = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-pins to the newest row on return if the user was following the bottom.
        scrollToBottom(isAtBottom);
        startRefresh();
    }

    public void startRefresh() {
        // The notification is cleared and the owner loop started; onPause removes the loop again.
        markTeamAsRead();
        if (refreshHandler != null) {
            refreshHandler.postDelayed(refreshRunnable,
                    CommonSharedPreferencesManager.getInstance(getContext()).getRefreshInterval());
        }
    }

    public void stopRefresh() {
        // removeCallbacks drops every pending post of the runnable, so the self-reposting loop
        // stops.
        refreshHandler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        UiUtils.hideKeyboard(getActivity());
        // Open dialogs and sheets are dismissed and voice playback stopped so none of them outlive
        // the paused screen.
        if (contextMenuDialog != null) {
            contextMenuDialog.dismiss();
        }
        if (attachmentSheet != null) {
            attachmentSheet.dismiss();
        }
        if (predefinedSheet != null) {
            predefinedSheet.dismiss();
        }
        if (activeVoiceItem != null) {
            activeVoiceItem.stopPlaying();
        }
        stopRefresh();
    }


    // endregion


    // region Observer Callback
    @Override
    public void update(final Observable obs, final Object obj) {
        if (obj instanceof FeedMessage) {
            final FeedMessage message = (FeedMessage) obj;
            // A message with id 0 triggers a full feed reload instead of a single-row add.
            if (message.getId() != 0) {
                // Only messages for this team are added, but the list is shown whenever the
                // adapter already has rows.
                if (message.getEntityId().equals(teamId)) {
                    messageAdapter.addMessage(message);
                }
                if (messageAdapter.getItemCount() != 0) {
                    showMessages();
                }
            } else {
                feedPresenter.loadEntityFeed(teamId, messageLimit, userVisible, false);
            }
            // Read marks are refreshed 500 ms later, after the new row is laid out.
            new Handler().postDelayed(this::refreshMessages, 500);

        } else if (obj instanceof MessageBatch) {
            final MessageBatch batch = (MessageBatch) obj;
            // Count 3 updates recalled messages for this team only; counts 1 and 2 mark rows read
            // or remove them by id without a team check.
            if (batch.getCount() == 3) {
                for (final FeedMessage msg : (List<FeedMessage>) batch.getMessages()) {
                    if (msg.getEntityId().equals(teamId)) {
                        messageAdapter.updateRecalledMessage(msg);
                    }
                }
            } else if (batch.getCount() == 1) {
                for (final FeedMessage msg : (List<FeedMessage>) batch.getMessages()) {
                    messageAdapter.markMessageRead(msg);
                }
            } else if (batch.getCount() == 2) {
                for (final FeedMessage msg : (List<FeedMessage>) batch.getMessages()) {
                    messageAdapter.removeMessageById(msg);
                }
            }
            // After a removal the adapter may be empty, so the placeholder is re-evaluated.
            updateEmptyState();
        } else if (obj instanceof AppEvent) {
            // chatActive tracks each AppEvent, and becoming active marks the visible rows read at
            // once.
            chatActive = ((AppEvent) obj).isActive();
            if (chatActive) {
                refreshMessages();
            }
        }
    }
    // endregion

}
