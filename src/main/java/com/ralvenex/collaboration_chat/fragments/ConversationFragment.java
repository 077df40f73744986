/*
 * Shows one conversation from the local Realm store and sends messages into it. onCreateView reads
 * the arguments into groupId and the two chat profiles and builds the loaders. It then either
 * opens the conversation or, for a new chat, sets up the recipient search. openConversation
 * queries the stored messages, hands them to the adapter and listens for their changes, while
 * refresh asks the server for more. Until a conversation is opened, messages is null: refresh and
 * marking read then do nothing, and the send button starts the conversation instead of sending. A
 * picked attachment waits in the fields set by attach until the next send clears them, and the
 * first message of a new group is sent from the group listener once the server returns the group.
 */
package com.ralvenex.collaboration_chat.fragments;

import app.chat.adapters.MessageAdapter2;
import app.chat.adapters.RecipientAdapter;
import app.chat.callbacks.ErrorListener;
import app.chat.callbacks.GroupListener;
import app.chat.callbacks.GroupMessageListener;
import app.chat.callbacks.ItemsLoadListener;
import app.chat.callbacks.ListUpdateListener;
import app.chat.callbacks.MessageReceiveListener;
import app.chat.callbacks.ReadReceiptListener;
import app.chat.callbacks.SyncListener;
import app.chat.ui.MessageViewHolder2;
import app.databinding.FragmentChatBinding;
import app.sync.ChatMessageService;
import app.sync.GroupMessageClient;
import app.sync.GroupRepository;
import app.sync.PredefinedMessageFetcher;
import app.sync.StaffSearchManager;
import app.sync.TeamLoader;
import app.sync.UserDirectoryLoader;
import callbacks.AttachmentCallback;
import callbacks.ChatEventListener;
import callbacks.ComposeListener;
import common.BaseFragment;
import common.RecordVideoFragment;
import dialogs.OptionsDialog;
import logging.AppLogger;
import sheets.AttachmentSheet;
import sheets.PredefinedMessageSheet;
import viewmodels.ChatViewModel;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.ralvenex.collaboration_chat.R;
import com.ralvenex.collaboration_chat.models.chat.ChatRecipient;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.models.chat.PredefinedMessage;
import com.ralvenex.collaboration_chat.models.groups.Group;
import com.ralvenex.collaboration_chat.models.groups.GroupBodyRequest;
import com.ralvenex.collaboration_chat.models.teams.Team;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.collaboration_chat.utils.ChatUtils;
import com.ralvenex.unitecollaboratecommon.activities.CommonRecordAudioActivity;
import com.ralvenex.unitecollaboratecommon.models.api.ApiSuccessResponse;
import com.ralvenex.unitecollaboratecommon.models.attachment.Attachment;
import com.ralvenex.unitecollaboratecommon.models.attachment.AttachmentInfo;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;
import com.ralvenex.unitecollaboratecommon.models.resource.Status;
import com.ralvenex.unitecollaboratecommon.utils.AttachmentCacheUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.ContactHelper;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchAssignmentRoles;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;

import okio.Okio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

/**
 * One conversation, opened by ChatActivity: with a user ("userId"), between chat profiles where one
 * side is a role ("otherParticipantChatProfile", "myChatProfile") or in a group ("groupId"). The
 * messages are the stored ones, oldest first; loading from the server and the message pushes fill
 * the store, and the list follows it. A new chat ("isNewChat", optionally with a "SelectedTeam") first
 * lets the user choose the recipients; its first message starts the conversation.
 */
public class ConversationFragment extends BaseFragment implements ItemsLoadListener, ReadReceiptListener,
        ErrorListener, MessageReceiveListener, AttachmentCallback, ChatEventListener, ComposeListener,
        ListUpdateListener {

    /**
     * Fragment and back-stack tags of the screens that showOverChat puts over the conversation.
     */
    private static final String FULL_ATTACHMENT_FRAGMENT_TAG = "AttachmentFullFragment";
    private static final String GROUP_SETTINGS_FRAGMENT_TAG = "GroupSettings";
    private static final String RECORD_VIDEO_FRAGMENT_TAG = "RecordVideoFragment";
    private static final String VIEW_PDF_FRAGMENT_TAG = "ViewPdfFragment";

    /**
     * Used only in onCreate to obtain the view model, so it must be set before onCreate runs.
     */
    ViewModelProvider.Factory viewModelFactory;
    private ChatViewModel viewModel;
    private FragmentChatBinding binding;
    /** Held while the view lives, so the stored messages stay readable. */
    private Realm realm;

    // The conversation: a group, or the other side and (in role chats) my side.
    private String groupId;
    /**
     * otherProfile can be null in group conversations, and in a new chat until startConversation
     * picks one user. When myProfile is present, it selects the role-chat message query, the
     * role-chat delete text and the profiles passed to the read call.
     */
    private ChatProfile otherProfile, myProfile;

    /**
     * Live Realm results of the query chosen in openConversation. Null until that method runs.
     */
    private RealmResults<Message> messages;
    private MessageAdapter2 messageAdapter;
    private LinearLayoutManager layoutManager;
    private ImageButton predefinedButton, attachButton;
    private View scrollDownButton;
    /**
     * Raw list of template texts, filled by onListUpdated and handed to the predefined-message
     * sheet on each tap.
     */
    private List predefinedMessages = new ArrayList<>();
    /**
     * cameraImagePath remembers the file the camera was told to write to, because the camera
     * result carries no image. attachmentName carries a picked PDF's file name into the next
     * message.
     */
    private String cameraImagePath, attachmentName;

    private ChatMessageService messageService;
    private GroupMessageClient groupClient;
    private GroupRepository groupRepository;
    private UserDirectoryLoader usersLoader;
    private PredefinedMessageFetcher predefinedLoader;

    private OptionsDialog contextMenuDialog;
    private AttachmentSheet attachmentSheet;
    private PredefinedMessageSheet predefinedSheet;
    private AttachmentFragment fullAttachmentFragment;
    /**
     * Owned by the fragment and passed to the adapter for voice playback. It is released only in
     * onDestroy, so it outlives each view.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private MessageViewHolder2 activeVoiceItem;

    // New chat: the chosen recipients (chips) and the search for more, debounced by SearchTextWatcher.
    final Set<ChatRecipient> selectedRecipients = new LinkedHashSet<>();
    Timer searchTimer;
    RecipientAdapter resultsAdapter;
    MultiAutoCompleteTextView searchInput;
    /** Set once a search has ended. */
    boolean searchEnded;
    /** Set once one part of a search (users, or teams) has ended, or when there is one part only. */
    boolean searchPartEnded;
    /** Teams are searched too. */
    boolean remoteEnabled;
    /**
     * Created only in setupRecipientSearch, so they exist only in a new chat. onDestroyView
     * cancels them under the same condition.
     */
    StaffSearchManager staffSearchManager;
    UserDirectoryLoader localSearch;
    TeamLoader remoteSearch;
    /**
     * Fixed from the arguments in onCreateView. It decides whether the recipient search is built
     * and what onDestroyView tears down.
     */
    private boolean newChat;

    /** The contacts picker's choice replaces the chosen recipients. */
    private final BroadcastReceiver contactsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The set, the chips and the adapter's selection are cleared together. Otherwise
            // addRecipient would see the picked recipients as already chosen and add no chips for
            // them.
            selectedRecipients.clear();
            binding.chipGroup.removeAllViews();
            resultsAdapter.clearSelection();
            // The extra is read as a raw list whose items are cast to ChatRecipient.
            // openContactsPicker sends the current choice under the same key.
            for (Object recipient : (List) intent.getSerializableExtra("AddedGroupUsers")) {
                addRecipient((ChatRecipient) recipient);
            }
        }
    };

    /**
     * The adapter refreshes only the status of a changed row, so changed rows (a recall, from here
     * or from the other side) are bound again in full. New rows scroll the list down and are read
     * once laid out.
     */
    private final OrderedRealmCollectionChangeListener<RealmResults<Message>> changeListener = (results, changeSet) -> {
        // Each changed range is bound again in full; for example, a recall of row 5 arrives as a
        // range starting at 5 with length 1.
        for (OrderedCollectionChangeSet.Range range : changeSet.getChangeRanges()) {
            messageAdapter.notifyItemRangeChanged(range.startIndex, range.length);
        }
        // Only insertions move the list. Deletions and changes leave the scroll position as it is.
        if (changeSet.getInsertionRanges().length > 0) {
            scrollToBottom();
            binding.messagesList.post(this::markConversationRead);
        }
    };

    // region Fragment Lifecycle
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Scoped to the activity, so other fragments of the same activity share this view model
        // instance.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(ChatViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat, group, false);
        final View rootView = binding.getRoot();
        final Context context = requireContext();
        // Stays open for the life of the view. It is closed at the end of onDestroyView, after the
        // results listener and the adapter have been detached.
        realm = ChatRealmRepository.openRealm(context);

        // The extras decide the conversation; a plain "userId" is a chat between two persons.
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Missing arguments are read from an empty Bundle, so every key below falls back to false,
        // null or 0.
        newChat = args.getBoolean("isNewChat");
        groupId = args.getString("groupId");
        otherProfile = args.getParcelable("otherParticipantChatProfile");
        myProfile = args.getParcelable("myChatProfile");
        // With neither a group nor a profile, the chat is a personal one. A missing "userId" reads
        // as 0 here, which gives a profile with id 0.
        if (!newChat && groupId == null && otherProfile == null) {
            otherProfile = new ChatProfile(args.getInt("userId"), null, ChatProfile.ChatProfileType.PERSONAL_USER_ID);
        }

        // Compose row
        messageInput = rootView.findViewById(R.id.new_message);
        sendButton = rootView.findViewById(R.id.send_message_button);
        attachedFilesLayout = rootView.findViewById(R.id.attached_files_layout);
        attachmentChip = rootView.findViewById(R.id.chip_attachment);
        predefinedButton = rootView.findViewById(R.id.predefined_messages_button);
        attachButton = rootView.findViewById(R.id.attachments_messages_button);
        scrollDownButton = rootView.findViewById(R.id.scrollDown);
        // Send stays off until an edit or an attachment updates its state. The template button
        // stays off until onListUpdated receives a non-empty list.
        sendButton.setEnabled(false);
        predefinedButton.setEnabled(false);
        attachButton.setVisibility(CommonSharedPreferencesManager.getInstance(context).isAttachmentsEnabled() ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.collapse_button).setVisibility(View.GONE);
        binding.composeMessageLayout.startActionView.setVisibility(View.GONE);
        binding.composeMessageLayout.endActionView.setVisibility(View.GONE);

        // Header: none of the team views; the conversation's icon comes with the conversation.
        for (int id : new int[]{R.id.chat_icon, R.id.team_chat_icon, R.id.availability_status_icon, R.id.user_icon}) {
            rootView.findViewById(id).setVisibility(View.GONE);
        }
        // Contacts show only in a new chat, and only if the opener did not pass "showContacts" as
        // false. openConversation hides them again once the chat starts.
        binding.contactsButton.setVisibility(newChat && args.getBoolean("showContacts", true) ? View.VISIBLE : View.GONE);
        binding.callButton.setVisibility(View.GONE);
        binding.selectParticipantsTextLayout.setVisibility(newChat ? View.VISIBLE : View.GONE);

        // Messages, oldest first
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps a short conversation at the bottom and opens a long one at
        // its newest message.
        layoutManager.setStackFromEnd(true);
        binding.messagesList.setLayoutManager(layoutManager);
        // A long press on a row goes through onCreateContextMenu, which asks the adapter for the
        // pressed message.
        registerForContextMenu(binding.messagesList);

        // Loaders
        messageService = new ChatMessageService(context, this);
        // The missing users or role of the conversation arrive through this listener. Only the
        // change callback acts: it rebinds the header and redraws all rows with the new names.
        usersLoader = new UserDirectoryLoader(context, new GroupMessageListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onMessagesChanged(List messages, List messagesToMarkAsRead, int totalUnread) {
                bindHeader();
                messageAdapter.notifyDataSetChanged();
            }
        });
        // The group client and repository exist only for groups and new chats, because a new chat
        // may become a group. Every later use of them is guarded by groupId, newChat or a null
        // check.
        if (groupId != null || newChat) {
            groupClient = new GroupMessageClient(context, this);
            groupRepository = new GroupRepository(context, new GroupListener() {
                // The group a new chat created: the chat goes on as that group.
                @Override
                public void onListLoaded(List groups) {
                    // groupId == null means this chat has not become a group yet. The first
                    // returned group is taken as the new one, and the conversation opens on it.
                    // sendMessage then finds messages set, so it sends the typed message instead
                    // of starting again.
                    if (groupId == null && !groups.isEmpty()) {
                        groupId = ((Group) groups.get(0)).getGroupId();
                        openConversation();
                        sendMessage();
                    }
                }

                @Override
                public void onGroupChanged(Group group) {
                    // A changed group may name members who are not stored yet, so they are loaded
                    // after the header is rebound.
                    bindHeader();
                    loadMissingUsers();
                }

                @Override
                public void onRefreshed() {
                    binding.progressBar.container.setVisibility(View.GONE);
                }

                @Override
                public void onReset() {
                }
            });
        }

        setupListeners();
        loadPredefinedMessages();
        // A new chat shows no messages yet. openConversation runs later, from startConversation or
        // from the group listener.
        if (newChat) {
            setupRecipientSearch(args.getParcelable("SelectedTeam"));
        } else {
            openConversation();
        }
        return rootView;
    }

    /**
     * Shows the conversation: its icon, its stored messages as they change, and loads it.
     */
    private void openConversation() {
        final Context context = requireContext();
        // When a new chat opens its conversation, the recipient picker and the contacts button are
        // hidden here.
        binding.selectParticipantsTextLayout.setVisibility(View.GONE);
        binding.contactsButton.setVisibility(View.GONE);
        binding.groupIcon.setVisibility(groupId != null ? View.VISIBLE : View.GONE);
        binding.userIcon.getRoot().setVisibility(groupId != null ? View.GONE : View.VISIBLE);
        // Only groups and role chats have members to show, so only they make the header open the
        // settings screen.
        if (groupId != null || isRole(otherProfile)) {
            binding.chatParticipantsLayout.setOnClickListener(v -> openGroupSettings());
        }
        // The query follows the kind of conversation: group messages by groupId, role chats by
        // both profiles, and otherwise all messages with the other participant's id.
        messages = (RealmResults<Message>) (groupId != null ? ChatRealmRepository.findGroupMessages(context, groupId)
                : myProfile != null ? ChatRealmRepository.findConversationBetween(context, myProfile, otherProfile)
                : ChatRealmRepository.findParticipantMessages(context, otherProfile.id));
        messageAdapter = new MessageAdapter2(messages, this, this, mediaPlayer, new Handler(Looper.getMainLooper()),
                true, context, null, this);
        // openConversation can run before onResume, or later from a callback while on screen. The
        // current state is therefore copied here, and onResume and onPause keep it up to date.
        messageAdapter.setReadReceiptsEnabled(isResumed());
        binding.messagesList.setAdapter(messageAdapter);
        // Listening starts only after the adapter is set, because the change handler calls the
        // adapter.
        messages.addChangeListener(changeListener);
        bindHeader();
        loadMissingUsers();
        // Loading starts only now, because refresh does nothing while messages is null.
        refresh();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An attachment shared from another app waits in the cache and goes with the next message.
        final Attachment attachment = AttachmentCacheUtils.INSTANCE.getAttachment();
        if (attachment != null) {
            showAttachment(attachment, attachment.getTitle(), () -> null);
            showAttachedFilesLayout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Group messages count as read only while the conversation is on screen.
        if (messageAdapter != null) {
            messageAdapter.setReadReceiptsEnabled(true);
        }
        // Also covers messages that arrived while paused, since marking read is skipped until the
        // screen is resumed.
        markConversationRead();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read receipts stop while paused. Open menus and sheets are dismissed and voice playback
        // stops, so none of them is left over the paused screen.
        if (messageAdapter != null) {
            messageAdapter.setReadReceiptsEnabled(false);
        }
        UiUtils.hideKeyboard(getActivity());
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (messages != null) {
            // Realm throws when the results of a closed instance are used, so the listener is
            // removed here, before realm.close at the end.
            messages.removeChangeListener(changeListener);
        }
        // These objects exist only in a new chat, so the same flag guards their cleanup.
        // searchTimer is checked separately because it may never have been started.
        if (newChat) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(contactsReceiver);
            if (searchTimer != null) searchTimer.cancel();
            staffSearchManager.cancelSearch();
            localSearch.cancel();
            remoteSearch.cancelCalls();
        }
        // Detaching the adapter also removes its own change listener.
        binding.messagesList.setAdapter(null);
        messageService.cancelAll();
        usersLoader.cancel();
        if (groupClient != null) groupClient.cancelAll();
        if (groupRepository != null) groupRepository.cancelAllCalls();
        if (predefinedLoader != null) predefinedLoader.cancel();
        realm.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released here and not in onDestroyView, because the player belongs to the fragment, not
        // to one of its views.
        mediaPlayer.release();
    }
    // endregion


    // region Loading
    /**
     * Loads the conversation from the server (also when the connection is back); the stored
     * messages it brings show up in the list.
     */
    public void refresh() {
        // Returns for a new chat whose conversation has not been opened yet, and for any call
        // before onCreateView.
        if (binding == null || messages == null) {
            return;
        }
        binding.progressBar.container.setVisibility(View.VISIBLE);
        // A group reloads its messages and its details. Any other chat reloads the chat overview.
        if (groupId != null) {
            groupClient.loadGroupMessages(Collections.singletonList(groupId), true);
            groupRepository.fetchGroupById(groupId);
        } else {
            messageService.loadChatOverview(false, false);
        }
    }

    @Override
    public void onItemsLoaded(List items, boolean paginable) {
        // A finished load hides the spinner and marks whatever it brought as read.
        binding.progressBar.container.setVisibility(View.GONE);
        markConversationRead();
    }

    @Override
    public void onError() {
        binding.progressBar.container.setVisibility(View.GONE);
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onItemsAdded(List readReceiptItems) {
        binding.progressBar.container.setVisibility(View.GONE);
        // New items may come from senders who are not stored yet, so their profiles are loaded as
        // well.
        loadMissingUsers();
        markConversationRead();
    }

    @Override
    public void onItemsRemoved(List readReceiptItems) {
    }

    @Override
    public void onClear() {
        binding.progressBar.container.setVisibility(View.GONE);
    }

    /**
     * Loads the people (or the role) the conversation shows that are not stored yet; the header
     * and the rows are bound again when they arrive.
     */
    private void loadMissingUsers() {
        final Context context = requireContext();
        final List<Integer> userIds = new ArrayList<>();
        final Set<Integer> roleIds = new HashSet<>();
        // For example, a personal chat with user 42 who is not stored requests users [42] and no
        // roles, while a stored user requests nothing. A group's members are looked up only once
        // the group itself is stored; onGroupChanged calls this method again later.
        if (groupId != null) {
            if (ChatRealmRepository.findGroupById(context, groupId) != null) {
                userIds.addAll(ChatRealmRepository.getMissingGroupUserIds(context, groupId));
            }
        } else if (isRole(otherProfile)) {
            if (ChatRealmRepository.findStaffRoleById(context, otherProfile.id) == null) {
                roleIds.add(otherProfile.id);
            }
        } else if (!ChatRealmRepository.isKnownUser(context, otherProfile.id)) {
            userIds.add(otherProfile.id);
        }
        // Nothing is requested when everything needed is already stored.
        if (!userIds.isEmpty() || !roleIds.isEmpty()) {
            usersLoader.loadUsers(userIds, roleIds, false);
        }
    }

    private void bindHeader() {
        final Context context = requireContext();
        final String title;
        User user = null;
        // A group that is not stored yet shows 0 participants until fetchGroupById delivers it.
        if (groupId != null) {
            title = ChatRealmRepository.getGroupDisplayName(context, groupId);
            final Group group = ChatRealmRepository.findGroupById(context, groupId);
            showParticipantCount(group != null ? group.getUserIds().size() : 0);
        } else if (isRole(otherProfile)) {
            final StaffSearchAssignmentRoles role = ChatRealmRepository.findStaffRoleById(context, otherProfile.id);
            // An unknown role or user gives an empty title. The title is filled once
            // loadMissingUsers stores the profile and the listener rebinds the header.
            title = role != null ? role.getName() : "";
        } else {
            user = ChatRealmRepository.findUserById(context, otherProfile.id);
            title = user != null ? user.getUserFullName() : "";
        }
        binding.chatParticipants.setText(title);
        // A user with a picture shows it; anyone else shows initials.
        final boolean hasImage = user != null && Boolean.TRUE.equals(user.hasImageUrl());
        // INVISIBLE keeps the space of both views, so the icon does not shift when it switches
        // between picture and initials.
        binding.userIcon.userImage.setVisibility(hasImage ? View.VISIBLE : View.INVISIBLE);
        binding.userIcon.initialsText.setVisibility(hasImage ? View.INVISIBLE : View.VISIBLE);
        binding.userIcon.initialsText.setText(ContactHelper.instance.getInitials(title));
        if (hasImage) {
            UiUtils.loadUserAvatar(context, user.getId(), binding.userIcon.userImage, null);
        }
        // Groups and roles have no user here, so they pass null as the availability.
        UiUtils.setAvailabilityIcon(user != null ? user.getAvailability() : null, binding.userIcon.presenceIcon);
    }

    private void showParticipantCount(int count) {
        // Exactly 1 uses the singular text. Any other count, including 0, fills the plural
        // template; for example, 3 is formatted into that template.
        binding.participantsOrUserReplying.setText(count == 1 ? getString(R.string.single_participant)
                : String.format(getString(R.string.number_of_participants), count));
    }

    // Uses the predefined messages stored in Realm, otherwise fetches them
    private void loadPredefinedMessages() {
        // The LinkedHashSet drops repeated texts and keeps the stored order. Entries without text
        // are skipped.
        final Set<String> stored = new LinkedHashSet<>();
        for (PredefinedMessage message : realm.where(PredefinedMessage.class).findAll()) {
            if (message.getMessage() != null) {
                stored.add(message.getMessage());
            }
        }
        // A fetch runs only when the store is empty, for the signed-in user. Its answer comes back
        // through onListUpdated.
        if (stored.isEmpty()) {
            predefinedLoader = new PredefinedMessageFetcher(getActivity(), this);
            predefinedLoader.loadPredefinedMessagesForUser(CommonSharedPreferencesManager.getInstance(getContext()).getUserId());
        } else {
            onListUpdated(new ArrayList<>(stored));
        }
    }

    @Override
    public void onListUpdated(List templates) {
        // Reached from both stored and fetched templates. The button is enabled only for a
        // non-empty list.
        predefinedMessages = templates;
        predefinedButton.setEnabled(!templates.isEmpty());
    }
    // endregion


    // region Reading
    /**
     * While on screen: group messages are marked read as they become visible, other conversations
     * mark all their unread received messages read. The conversation's notification goes away.
     */
    private void markConversationRead() {
        // Skipped while paused or before a conversation exists. onResume, finished loads and
        // inserted rows call it again.
        if (!isResumed() || messages == null) {
            return;
        }
        final Context context = requireContext();
        // A group marks only the rows currently on screen, through the adapter, and clears its
        // notification by the group's notification id.
        if (groupId != null) {
            messageAdapter.markVisibleAsRead();
            UiUtils.sendReadReceipt(context, UiUtils.getGroupNotificationId(groupId));
            return;
        }
        // In a role chat, the other profile is also passed as the participant, and myProfile names
        // my side. A personal chat passes null for both.
        final List unread = viewModel.loadUnreadMessages(otherProfile.id, myProfile != null ? otherProfile : null, myProfile, context);
        if (!unread.isEmpty()) {
            // Observed with the view's lifecycle, so the answer is dropped once the view is
            // destroyed. A success applies the returned receipts to the store.
            viewModel.markAsRead(unread).observe(getViewLifecycleOwner(), response -> {
                if (response instanceof ApiSuccessResponse) {
                    viewModel.applyReadResponses(context, (List) ((ApiSuccessResponse) response).getBody());
                }
            });
        }
        // Role notifications use the negated role id: role 12 clears notification -12, while user
        // 12 clears 12.
        UiUtils.sendReadReceipt(context, isRole(otherProfile) ? -otherProfile.id : otherProfile.id);
    }
    // endregion


    // region Sending
    private void setupListeners() {
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button depends on both the text and a pending attachment, so its state
                // is recomputed after each edit.
                UiUtils.updateSendButtonState(messageInput, attachmentData, sendButton);
            }
        });
        sendButton.setOnClickListener(v -> sendMessage());
        // Closing the chip drops both a picked attachment and one shared from another app, and
        // lets a new one be attached.
        attachmentChip.setOnCloseIconClickListener(v -> {
            removeAttachment();
            attachmentName = null;
            AttachmentCacheUtils.INSTANCE.clear();
            attachButton.setEnabled(true);
        });
        predefinedButton.setOnClickListener(v -> {
            // A new sheet is built on each tap, with the current templates, and it writes into the
            // message input.
            predefinedSheet = new PredefinedMessageSheet(getContext(), predefinedMessages, messageInput, predefinedButton);
            predefinedSheet.show(getParentFragmentManager().beginTransaction(), "BottomSheetTag");
        });
        attachButton.setOnClickListener(v -> showAttachmentOptions());
        binding.closeButton.setOnClickListener(v -> {
            UiUtils.hideKeyboard(getActivity());
            ActivityLauncher.closeActivity(requireActivity());
        });
        binding.messagesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With no adapter (a new chat not started yet), the list counts as at the bottom.
                // For example, with 20 rows the button hides when row 19 is last visible and shows
                // when row 15 is.
                final boolean atBottom = messageAdapter == null
                        || layoutManager.findLastVisibleItemPosition() >= messageAdapter.getItemCount() - 1;
                scrollDownButton.setVisibility(atBottom ? View.GONE : View.VISIBLE);
            }
        });
        scrollDownButton.setOnClickListener(v -> scrollToBottom());
    }

    private void scrollToBottom() {
        // An empty list has no last position, so the scroll is skipped, but the button is still
        // hidden.
        if (messageAdapter.getItemCount() > 0) {
            binding.messagesList.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        }
        scrollDownButton.setVisibility(View.GONE);
    }

    /**
     * Stores the message as pending (so it shows at once) and sends it; the answer marks it sent,
     * or not sent with a retry button.
     */
    private void sendMessage() {
        // With no open conversation, the first send resolves the recipients instead. sendMessage
        // runs again once a conversation exists.
        if (messages == null) {
            startConversation();
            return;
        }
        final boolean toGroup = groupId != null;
        final Message message = new Message(CommonSharedPreferencesManager.getInstance(getContext()).getUserId(),
                System.currentTimeMillis(), messageInput.getText().toString(),
                toGroup || isRole(otherProfile) ? 0 : otherProfile.id, attachmentType, attachmentData,
                attachmentThumbnail != null ? "image/jpg" : null,
                toGroup ? Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_SENT : Message.MessageTypeEnum.TYPE_MESSAGE_SENT,
                attachmentName, isRole(myProfile) ? myProfile.id : 0, !toGroup && isRole(otherProfile) ? otherProfile.id : 0);
        message.setmThumbnail(attachmentThumbnail);
        // An item shared from another app goes along as attachment info with this message.
        final Attachment shared = AttachmentCacheUtils.INSTANCE.getAttachment();
        if (shared != null) {
            message.setAttachmentInfo(new AttachmentInfo(shared.getTitle(), shared.getText(), shared.getUriList()));
        }
        // The Realm id is assigned before the message is stored or handed to the service.
        ChatUtils.assignRealmId(realm, message);
        if (toGroup) {
            message.setGroupId(groupId);
            message.setParticipantTypeAndId("group_" + groupId);
            // A group message is stored here, inside a transaction, so the list shows it at once.
            // The managed copy that comes back is the one that gets sent.
            realm.beginTransaction();
            final Message pending = realm.copyToRealmOrUpdate(message);
            realm.commitTransaction();
            groupClient.sendGroupMessage(pending);
        } else {
            messageService.sendMessage(message, true);
        }
        // The compose state is reset on both paths, including the shared-item cache, so the same
        // attachment is not sent twice.
        messageInput.setText("");
        removeAttachment();
        attachmentName = null;
        AttachmentCacheUtils.INSTANCE.clear();
        attachButton.setEnabled(true);
        scrollToBottom();
    }

    /**
     * The retry button of a message not sent: one the server holds is resent, any other is sent
     * again.
     */
    @Override
    public void onMessageReceived(Message message) {
        // A group retry goes through the group client whatever its id.
        if (message.isGroupMessage()) {
            groupClient.sendGroupMessage(message);
        } else if (message.getId() != null) {
            messageService.resendMessage(message);
        } else {
            // copyFromRealm gives an unmanaged copy that is detached from the Realm, and that copy
            // is what gets sent.
            messageService.sendMessage(realm.copyFromRealm(message), true);
        }
    }
    // endregion


    // region New Chat
    /**
     * The recipient search: users in the staff directory (or the stored directory on older
     * servers) and, where teams are on, teams open to external chat. A chosen result becomes a chip.
     */
    private void setupRecipientSearch(ChatRecipient selectedTeam) {
        final Context context = requireContext();
        binding.chatParticipants.setText(R.string.new_message);
        // Starts at 0 participants. addRecipient updates the count as chips are added.
        showParticipantCount(0);
        // The staff search and the stored directory share this listener. It leaves the signed-in
        // user out of the results.
        final GroupMessageListener usersFound = new GroupMessageListener() {
            @Override
            public void onStart() {
                onSearchEnded();
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onMessagesChanged(List users, List roles, int total) {
                final int myUserId = CommonSharedPreferencesManager.getInstance(context).getUserId();
                final List<ChatRecipient> found = new ArrayList<>();
                for (Object user : users) {
                    if (((User) user).getId() != myUserId) found.add(new ChatRecipient((User) user));
                }
                showResults(found);
                onSearchEnded();
            }
        };
        staffSearchManager = new StaffSearchManager(context, null, usersFound, null, null);
        localSearch = new UserDirectoryLoader(context, usersFound);
        remoteEnabled = CommonSharedPreferencesManager.getInstance(context).isTeamsEnabled();
        remoteSearch = new TeamLoader(context, new SyncListener() {
            @Override
            public void onSyncStarted() {
            }

            @Override
            public void onSyncFinished() {
                onSearchEnded();
            }

            @Override
            public void onItemsSynced(List teams, boolean hasMoreData) {
                final List<ChatRecipient> found = new ArrayList<>();
                for (Object team : teams) {
                    found.add(new ChatRecipient((Team) team));
                }
                showResults(found);
                // Team results may arrive in pages, and only the last page ends the teams part
                // here.
                if (!hasMoreData) onSearchEnded();
            }
        }, null);
        resultsAdapter = new RecipientAdapter(requireActivity());
        searchInput = binding.selectParticipantsEditText;
        // The comma tokenizer treats the input as a comma-separated list of names to complete.
        searchInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        searchInput.setAdapter(resultsAdapter);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        // Clicking a suggestion adds it as a chip. A position without an item is ignored.
        searchInput.setOnItemClickListener((parent, view, position, id) -> {
            if (resultsAdapter.getItem(position) != null) addRecipient(resultsAdapter.getItem(position));
        });
        binding.contactsButton.setOnClickListener(v -> openContactsPicker());
        // Registered only here, in a new chat, and unregistered in onDestroyView under the same
        // flag.
        LocalBroadcastManager.getInstance(context).registerReceiver(contactsReceiver, new IntentFilter("AddUsersBroadcast"));
        // A team passed in by the opener starts as the first chip.
        if (selectedTeam != null) {
            addRecipient(selectedTeam);
        }
    }

    private void showResults(List<ChatRecipient> found) {
        resultsAdapter.addAll(found);
        // The dropdown opens only while the input has focus, so results that arrive late do not
        // open it.
        if (searchInput.hasFocus()) {
            searchInput.showDropDown();
        }
    }

    /** The users part and the teams part each end once; the later one ends the loading row. */
    private void onSearchEnded() {
        // For example, if users answer first, the first call only sets searchPartEnded. When the
        // teams part ends, the second call sets searchEnded and hides the loading row.
        if (searchPartEnded) {
            searchEnded = true;
            resultsAdapter.setLoading(false);
        }
        searchPartEnded = true;
    }

    /** The text change comes from choosing a suggestion, not from typing. */
    boolean isCompletionOnly() {
        // isPerformingCompletion is true while the widget itself replaces the text with a chosen
        // suggestion.
        return searchInput.isPerformingCompletion();
    }

    /** A chosen suggestion's text (its name and separator) leaves the input: it shows as a chip. */
    void handleSpaceInput() {
        searchInput.getText().clear();
    }

    private void addRecipient(ChatRecipient recipient) {
        // Set.add returns false for a recipient the set already holds, so a repeat adds no second
        // chip.
        if (!selectedRecipients.add(recipient)) {
            return;
        }
        final Chip chip = new Chip(requireContext());
        chip.setText(recipient.getDisplayName());
        chip.setCloseIconVisible(true);
        // The close icon undoes the set entry, the adapter selection and the chip, then recounts.
        chip.setOnCloseIconClickListener(v -> {
            selectedRecipients.remove(recipient);
            resultsAdapter.setRecipientSelected(recipient, false);
            binding.chipGroup.removeView(chip);
            // The count comes from RecipientsFragment over the remaining set, not from the number
            // of chips.
            showParticipantCount(RecipientsFragment.countUniqueRecipientIds(selectedRecipients));
        });
        binding.chipGroup.addView(chip);
        resultsAdapter.setRecipientSelected(recipient, true);
        showParticipantCount(RecipientsFragment.countUniqueRecipientIds(selectedRecipients));
    }

    /** The staff directory picker, with the chosen recipients selected; its choice is broadcast. */
    private void openContactsPicker() {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("contacts", true);
        // The current choice is sent as a serializable ArrayList, so the picker opens with it
        // selected. Its answer comes back through contactsReceiver.
        bundle.putSerializable("AddedGroupUsers", new ArrayList<>(selectedRecipients));
        bundle.putBoolean("GroupUsersBehaviour", true);
        final Fragment fragment = new UserSelectionFragment();
        fragment.setArguments(bundle);
        showOverChat(fragment, "Contacts_Fragment");
    }

    /**
     * The first message of a new chat starts the conversation: with the one user chosen, or else
     * with a new group of everyone chosen (a team counts as its advanced users), sent to once the
     * server has created it.
     */
    private void startConversation() {
        final int myUserId = CommonSharedPreferencesManager.getInstance(getContext()).getUserId();
        final Set<Integer> userIds = new LinkedHashSet<>();
        // Users add their own id and teams add their advanced users, and the LinkedHashSet merges
        // repeats. For example, user 7 plus a team of {7, 9, 3}, with me as 3, gives {7, 9}, which
        // makes a group.
        for (ChatRecipient recipient : selectedRecipients) {
            if (recipient.isUser()) userIds.add(recipient.getId());
            else userIds.addAll(recipient.getTeam().getAdvancedUsersIds());
        }
        userIds.remove(myUserId);
        if (userIds.isEmpty()) {
            return;
        }
        // A single remaining id makes a personal chat only when RecipientsFragment.areAllUsers
        // accepts the chosen set. Otherwise even one other person gets a new group.
        if (userIds.size() == 1 && RecipientsFragment.areAllUsers(selectedRecipients)) {
            otherProfile = new ChatProfile(userIds.iterator().next(), null, ChatProfile.ChatProfileType.PERSONAL_USER_ID);
            // openConversation sets messages, so the sendMessage that follows sends instead of
            // coming back here.
            openConversation();
            sendMessage();
            return;
        }
        final GroupBodyRequest request = new GroupBodyRequest();
        request.setAdminIds(Collections.singletonList(myUserId));
        request.setMemberIds(new ArrayList<>(userIds));
        // Sending stays off and the spinner shows until the group listener receives the new group
        // and sends the message.
        sendButton.setEnabled(false);
        binding.progressBar.container.setVisibility(View.VISIBLE);
        groupRepository.createGroup(request);
    }
    // endregion


    // region Context Menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The adapter remembers which row was long-pressed. Without a message, no menu is shown.
        final Message message = messageAdapter.getSelectedMessage();
        if (message != null) {
            showMessageMenu(message);
        }
    }

    private void showMessageMenu(final Message message) {
        final Context context = requireContext();
        final boolean own = message.getType() == Message.MessageTypeEnum.TYPE_MESSAGE_SENT
                || message.getType() == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_SENT;
        // Read now, while it still names the pressed row, for use by the states-history action.
        final int position = messageAdapter.getLongPressedPosition();
        contextMenuDialog = createContextMenuDialog(R.string.states_history, R.string.delete, R.string.context_clear_feed);
        // States history (delivered, read, read by) and recall are for own messages; a recall
        // needs the server's id and is done once. Clearing is a team feed action.
        if (!own) {
            contextMenuBinding.statesHistoryItem.container.setVisibility(View.GONE);
        }
        if (!own || message.getId() == null || message.getRecalledTime() != 0) {
            contextMenuBinding.recallItem.container.setVisibility(View.GONE);
        }
        contextMenuBinding.clearFeedItem.container.setVisibility(View.GONE);

        contextMenuBinding.statesHistoryItem.container.setOnClickListener(v -> {
            contextMenuDialog.dismiss();
            // The history row shown before is closed first, so only one is open at a time.
            messageAdapter.showStateHistory(messageAdapter.getStateHistoryPosition(), false);
            messageAdapter.showStateHistory(position, true);
        });
        contextMenuBinding.deleteItem.container.setOnClickListener(v -> {
            contextMenuDialog.dismiss();
            // -1 (never sent) deletes the stored message only.
            final int id = message.getId() != null ? message.getId() : -1;
            // A group uses the plain delete dialog. Other chats pass a text, and role chats get
            // their own text.
            if (groupId != null) {
                ChatUtils.showDeleteMessageDialog(context, id, message.getRealmId(), messageService);
            } else {
                ChatUtils.showDeleteMessageDialogWithText(context, id, message.getRealmId(), messageService,
                        myProfile != null ? R.string.delete_messages_in_role_chat_dialog_text : R.string.delete_message_dialog_text);
            }
        });
        contextMenuBinding.recallItem.container.setOnClickListener(v -> {
            contextMenuDialog.dismiss();
            showRecallDialog(message);
        });
        contextMenuDialog.show();
    }

    private void showRecallDialog(final Message message) {
        final OptionsDialog dialog = new OptionsDialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_or_recall_message_dialog);
        dialog.setRootLayout(dialog.findViewById(R.id.rootLayout));
        ((TextView) dialog.findViewById(R.id.text)).setText(R.string.recall_messages_dialog_text);
        dialog.findViewById(R.id.cancel_button).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.confirm_button).setOnClickListener(v -> {
            dialog.dismiss();
            // The stored message gets its recall time, and the list shows it recalled.
            if (groupId != null) {
                groupClient.recallMessage(message);
                return;
            }
            // The spinner follows the request's status, and an error shows the generic request
            // error.
            viewModel.recallMessage(message).observe(getViewLifecycleOwner(), resource -> {
                binding.progressBar.container.setVisibility(resource.getStatus() == Status.LOADING ? View.VISIBLE : View.GONE);
                if (resource.getStatus() == Status.ERROR) {
                    UiUtils.handleRequestError(getContext(), 0);
                }
            });
        });
        dialog.show();
    }
    // endregion


    // region Attachments
    private void showAttachmentOptions() {
        final Activity activity = requireActivity();
        boolean granted = false;
        for (String permission : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO}) {
            granted |= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        // Permissions are requested only when none of them is granted
        if (!granted) {
            UiUtils.requestAttachmentPermissions(activity, CommonSharedPreferencesManager.getInstance(activity).isAttachmentsEnabled());
            return;
        }
        UiUtils.hideKeyboard(activity);
        if (activeVoiceItem != null) {
            activeVoiceItem.stopPlaying();
        }
        // Created once and reused for later taps.
        if (attachmentSheet == null) {
            attachmentSheet = new AttachmentSheet(getContext(), this, messageInput);
        }
        attachmentSheet.show(getParentFragmentManager().beginTransaction(), "BottomSheetTag");
    }

    @Override
    public void takePicture() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that can take pictures, the tap does nothing.
        if (intent.resolveActivity(requireContext().getPackageManager()) == null) {
            return;
        }
        try {
            final File photoFile = UiUtils.createImageFile(requireContext());
            // Kept because the camera writes to this file and its result carries no image.
            // onActivityResult reads it under request code 1.
            cameraImagePath = photoFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(requireContext(), "com.ralvenex.collaboration_chat.fileprovider", photoFile));
            startActivityForResult(intent, 1);
        } catch (IOException e) {
            AppLogger.w("Camera picture file could not be created: " + e.getMessage());
        }
    }

    @Override
    public void recordAudio() {
        startActivityForResult(new Intent(getContext(), CommonRecordAudioActivity.class), 3);
    }

    @Override
    public void recordVideo() {
        // The recorder reports back through onVideoSelected.
        showOverChat(new RecordVideoFragment(this, null), RECORD_VIDEO_FRAGMENT_TAG);
    }

    @Override
    public void openFilePicker() {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only PDFs are offered; the result is still checked by file name under request code 4.
        intent.setType("application/pdf");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_a_file)), 4);
    }

    @Override
    public void onVideoSelected(String filePath) {
        // The video thumbnail is encoded at full JPEG quality.
        attach(UiUtils.encodeFileToBase64(filePath), "video/mp4",
                toJpegBase64(ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND), 100), null);
        // The recorded file is deleted once encoded, whether or not attach accepted it.
        UiUtils.deleteFile(filePath);
    }

    /**
     * Results of the camera (1), the audio recorder (3) and the PDF picker (4).
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the compose state as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // The photo is sent at JPEG quality 50 with a quality-100 thumbnail a tenth of each
            // side; for example, 4000×3000 gives 400×300. A photo that cannot be decoded attaches
            // nothing.
            Bitmap photo = BitmapFactory.decodeFile(cameraImagePath);
            if (photo != null) {
                try {
                    // If turning the photo upright fails, this is logged and the photo is sent as
                    // it was taken.
                    photo = UiUtils.rotateImageIfRequired(photo, Uri.fromFile(new File(cameraImagePath)));
                } catch (IOException e) {
                    AppLogger.w("Camera picture could not be turned upright: " + e.getMessage());
                }
                // The thumbnail is one tenth of each side.
                attach(toJpegBase64(photo, 50), "image/jpg", toJpegBase64(ThumbnailUtils.extractThumbnail(photo,
                        photo.getWidth() / 10, photo.getHeight() / 10), 100), null);
            }
            // Temporary camera images are cleaned up even when the photo could not be decoded.
            UiUtils.cleanTempImages(requireContext());
        } else if (requestCode == 3 && data != null && data.getExtras() != null) {
            // The recorder returns a file path and its content type in the extras.
            attach(UiUtils.encodeFileToBase64(data.getExtras().getString("Attachment")),
                    data.getExtras().getString("attachment_type"), null, null);
        } else if (requestCode == 4 && data != null && data.getData() != null) {
            final Uri uri = data.getData();
            final ContentResolver resolver = requireContext().getContentResolver();
            // The last segment of the URI is the fallback name when the provider gives no display
            // name.
            String fileName = uri.getLastPathSegment();
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(0);
                }
            }
            // A name not ending in .pdf, in any letter case, is refused. A null name is let
            // through.
            if (fileName != null && !fileName.toLowerCase().endsWith(".pdf")) {
                UiUtils.showMessage(getActivity(), getString(R.string.only_pdf_error_message));
                return;
            }
            try (InputStream in = resolver.openInputStream(uri)) {
                // The whole file is read into memory before it is encoded. A read failure is
                // logged and nothing is attached.
                attach(Base64.encodeToString(Okio.buffer(Okio.source(in)).readByteArray(), Base64.DEFAULT),
                        "application/pdf", null, fileName);
            } catch (IOException e) {
                AppLogger.w("Picked file could not be read: " + e.getMessage());
            }
        }
    }

    /**
     * Holds Base64 content as the next message's attachment and shows its chip, unless it could
     * not be read or is 10 MiB or more once encoded.
     */
    private void attach(String encoded, String type, String thumbnail, String fileName) {
        // Integer division on the encoded length in characters: 10,485,760 gives 10 and is
        // refused, while 10,485,759 gives 9 and is accepted.
        if (encoded == null || encoded.length() / (1024 * 1024) >= 10) {
            UiUtils.showMessage(getActivity(), getString(R.string.file_size_exceeded));
            return;
        }
        attachmentData = encoded;
        attachmentType = type;
        attachmentThumbnail = thumbnail;
        attachmentName = fileName;
        // One attachment at a time: the button stays off until the chip is closed or the message
        // is sent.
        attachButton.setEnabled(false);
        showAttachmentChip(type, fileName, () -> null);
        showAttachedFilesLayout();
    }

    private static String toJpegBase64(Bitmap bitmap, int quality) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A null bitmap writes nothing to the stream before it is encoded.
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    @Override
    public void openPdf(String filePath, String fileName) {
        // Shows a PDF already on disk. openAttachment gives the same viewer an id to download
        // instead.
        final Bundle bundle = new Bundle();
        bundle.putString("pdfFilePath", filePath);
        bundle.putString("pdfFileName", fileName);
        final Fragment fragment = new AudioAttachmentFragment();
        fragment.setArguments(bundle);
        showOverChat(fragment, VIEW_PDF_FRAGMENT_TAG);
    }

    @Override
    public void openAttachment(int fileId, boolean isGroup, boolean isPdf, String fileName, Boolean isOwner) {
        UiUtils.hideKeyboard(getActivity());
        if (isPdf) {
            final Bundle bundle = new Bundle();
            bundle.putInt("ID", fileId);
            bundle.putBoolean("IsGroupMessage", isGroup);
            bundle.putString("pdfFileName", fileName);
            final Fragment fragment = new AudioAttachmentFragment();
            fragment.setArguments(bundle);
            showOverChat(fragment, VIEW_PDF_FRAGMENT_TAG);
            return;
        }
        // A picture or a video is downloaded with its content type, from the service of this
        // conversation.
        fullAttachmentFragment = AttachmentFragment.newImageInstance(fileId, false, groupId != null);
        showOverChat(fullAttachmentFragment, FULL_ATTACHMENT_FRAGMENT_TAG);
    }

    @Override
    public void openAttachmentFull(String filePath) {
        fullAttachmentFragment = AttachmentFragment.newVideoInstance(filePath);
        showOverChat(fullAttachmentFragment, FULL_ATTACHMENT_FRAGMENT_TAG);
    }

    @Override
    public boolean isAttachmentShowing(Integer fileId) {
        // True only when the kept viewer is visible and shows this file id.
        return fullAttachmentFragment != null && fullAttachmentFragment.isVisible()
                && fullAttachmentFragment.getFileId() == fileId;
    }

    @Override
    public void dismissAttachment() {
        if (fullAttachmentFragment != null && fullAttachmentFragment.isVisible()) {
            fullAttachmentFragment.close();
        }
    }

    /**
     * One voice message plays at a time: starting another one resets the previous one.
     */
    @Override
    public void onResult(MessageViewHolder2 holder) {
        if (activeVoiceItem != null && activeVoiceItem != holder) {
            activeVoiceItem.refreshMessage();
        }
        activeVoiceItem = holder;
    }

    @Override
    public void onFailure() {
        // The list only follows to the bottom if its last row was already visible.
        if (layoutManager.findLastVisibleItemPosition() == messageAdapter.getItemCount() - 1) {
            // For example, with 20 rows the list follows only if row 19 was the last one visible.
            scrollToBottom();
        }
    }
    // endregion


    // region Navigation & Settings
    /**
     * The group's settings, or the members of the role this conversation is with.
     */
    private void openGroupSettings() {
        final Bundle bundle = new Bundle();
        // The header click that leads here is set only for groups and role chats, so without a
        // group, otherProfile is a role here.
        if (groupId != null) {
            bundle.putString("groupId", groupId);
        } else {
            bundle.putInt("roleAssignmentExtra", otherProfile.id);
        }
        final Fragment fragment = new GroupSettingsFragment();
        fragment.setArguments(bundle);
        showOverChat(fragment, GROUP_SETTINGS_FRAGMENT_TAG);
    }

    private void showOverChat(Fragment fragment, String tag) {
        final FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        ActivityLauncher.applyTransition(transaction);
        // Added over the conversation instead of replacing it, and put on the back stack under the
        // same tag, so Back removes it and shows the chat again.
        transaction.add(R.id.fragments_container, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    private static boolean isRole(ChatProfile profile) {
        // A null profile counts as no role, which covers chats without myProfile and group chats
        // without otherProfile.
        return profile != null && profile.chatProfileType == ChatProfile.ChatProfileType.ROLE_ID;
    }
    // endregion
}
