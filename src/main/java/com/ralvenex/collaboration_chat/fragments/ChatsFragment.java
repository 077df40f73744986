/*
 * Shows the chat overview screen: conversation rows read from a Realm store, a horizontal team
 * list, a list of chat profiles to filter by, a search bar and an overflow menu. The list stays
 * behind a progress bar until four boolean gates (teams, users, messages, groups) are all true.
 * Loaders, broadcast receivers and callback methods set those gates and then call tryShowContent,
 * which reveals the list once per loading round. onCreate reads preference flags and opens the
 * Realm, onCreateView builds views and registers receivers, onViewCreated starts the sync chain,
 * and onDestroyView and onDestroy cancel loaders and close the Realm. For a hidden user most of
 * these steps return early and only an error text is shown.
 */
package com.ralvenex.collaboration_chat.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.adapters.ChatMessageAdapter;
import app.chat.adapters.ChatProfileAdapter;
import app.chat.adapters.TeamListAdapter;
import base.BaseFragment;
import app.databinding.FragmentChatsBinding;
import app.chat.callbacks.GroupListener;
import app.chat.callbacks.GroupMessageListener;
import app.chat.callbacks.ItemsLoadListener;
import app.chat.callbacks.MessageListListener;
import app.chat.callbacks.ReadReceiptListener;
import app.chat.callbacks.SearchResultListener;
import app.chat.callbacks.VisibilityListener;
import app.listeners.RequestCallback;
import logging.AppLogger;
import recycler.RecyclerItemClickListener;
import app.sync.ChatMessageService;
import app.sync.FeedMessageApi;
import app.sync.GroupMessageClient;
import app.sync.GroupRepository;
import app.sync.IntegrationsLoader;
import app.sync.LocationsFeedLoader;
import app.sync.SubscriptionsLoader;
import app.sync.UserDirectoryLoader;
import viewmodels.ChatsViewModel;

import com.ralvenex.collaboration_chat.R;
import com.ralvenex.collaboration_chat.activities.ChatActivity;
import com.ralvenex.collaboration_chat.activities.ContactsActivity;
import com.ralvenex.collaboration_chat.activities.ProfileActivity;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.models.groups.Group;
import com.ralvenex.collaboration_chat.models.groups.GroupMessage;
import com.ralvenex.collaboration_chat.models.groups.GroupMessages;
import com.ralvenex.collaboration_chat.models.teams.Team;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.utils.AppExecutors;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.collaboration_chat.utils.ChatTeams;
import com.ralvenex.collaboration_chat.utils.ChatUtils;
import com.ralvenex.collaboration_chat.utils.FlingGestureListener;
import com.ralvenex.collaboration_chat.utils.RecipientsManager;
import com.ralvenex.unitecollaboratecommon.models.attachment.Attachment;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;
import com.ralvenex.unitecollaboratecommon.utils.AttachmentCacheUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.LoginLauncher;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;

/**
 * Main chats overview fragment.
 */
public class ChatsFragment extends BaseFragment implements ItemsLoadListener, VisibilityListener, GroupListener, ReadReceiptListener, SearchResultListener, RequestCallback {

    // View binding
    private FragmentChatsBinding binding;

    // Observable fields
    private final ObservableBoolean hasAttachment = new ObservableBoolean(false);

    // Adapters
    private ChatMessageAdapter messagesAdapter;
    /**
     * Created by the first refreshProfiles call with this fragment as its callback; later calls
     * only swap its user ids. It is null for a hidden user, which is why onResume and onPause
     * return before touching it.
     */
    private RecipientsManager recipientsManager;
    /**
     * Replaced with a new adapter on every refreshTeams call. The Realm change listener notifies
     * whichever instance is current.
     */
    private TeamListAdapter teamListAdapter;

    // ViewModel
    private ChatsViewModel chatViewModel;

    // Data
    private Realm realm;
    /**
     * Set in onSearchResults to the user whose id matches the stored user id, and null until then.
     * buildChatIntent falls back to the stored id while it is null, and setupProfileAdapter does
     * nothing with null.
     */
    private User currentUser;
    /**
     * Maps a team id, as a string, to that team's name and is refilled by refreshTeams. It is
     * passed to fetchTeamMessages, its key set goes to subscribeToEntities, and openTeamChat looks
     * names up by message entity id.
     */
    private final Map teamNames = new HashMap<>();
    /**
     * Ids of users that the chat data refers to but that are not stored yet. Being a set, repeated
     * ids collapse. Only onMessagesChanged clears it, so ids from several steps can pile up into
     * one load.
     */
    private final Set pendingIds = new HashSet<>();
    /**
     * True when the stored API version is 11 or higher; it is handed to the message adapter.
     */
    private boolean isNewChatSupported;

    // Gesture detection
    private GestureDetector gestureDetector;

    // Search state
    private boolean isSearching;
    /**
     * True while the search toolbar is open. It makes updateEmptyState show the no-results text
     * instead of the no-messages text.
     */
    private boolean isSearchActive;

    /**
     * Each loader is kept in a field only so onDestroyView can cancel it; a field stays null if
     * its load never started.
     */
    private UserDirectoryLoader contactSyncTask;
    private IntegrationsLoader loginLoader;
    private ChatMessageService syncManager;
    private LocationsFeedLoader chatDataLoader;
    private GroupRepository groupSubscriber;
    private GroupMessageClient groupLoader;

    // Feature flags
    private boolean hasPatientFeature;
    /**
     * When true, onCreate opens no Realm, onCreateView shows only an error text, and the later
     * lifecycle methods return early.
     */
    private boolean isUserHidden;
    private boolean isEhrEnabled;
    private boolean isEhrAvailable;

    // Loading state gates — all must be true before content is visible
    private boolean isTeamsLoaded;
    /**
     * Set by startLoginFlow and initChatLoader when EHR is off, and by onOverviewReady and onHide.
     */
    private boolean isUsersLoaded;
    /**
     * Not one of the display gates. onItemsLoaded sets it, and it gates the follow-up user load in
     * onItemsAdded and onItemsLoaded.
     */
    private boolean isUsersFetched;
    /**
     * Set at once by initGroupSync when no group sync is needed, and later by onCancel,
     * onItemsAdded and onClear.
     */
    private boolean isMessagesLoaded;
    /**
     * Set by startLoginFlow and initChatLoader when EHR is off, and by onShow and onHide.
     */
    private boolean isGroupsLoaded;
    /**
     * True while the progress bar is shown. tryShowContent needs it true and sets it false, so
     * content is revealed once until showLoadingState sets it again.
     */
    private boolean isLoading;

    // Profile filter state
    private ChatProfile selectedProfile = null;
    /**
     * Passed with selectedProfile into each new ChatProfileAdapter, so a rebuilt adapter keeps the
     * user's choice.
     */
    private boolean isProfileSelected = false;
    /**
     * Read in onCreate to get the activity-scoped ChatsViewModel.
     */
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Hands the user loads' callbacks on under this fragment's names, so the loaders never call
     * the Fragment's own onStart/onStop.
     */
    private final GroupMessageListener usersListener = new GroupMessageListener() {
        @Override
        public void onStart() {
            onSyncFinished();
        }

        @Override
        public void onStop() {
            onSyncStopped();
        }

        @Override
        public void onMessagesChanged(List messages, List messagesToMarkAsRead, int totalUnread) {
            // Marks the teams gate loaded, rebuilds the profile list and clears pendingIds once a
            // user load reports its result.
            ChatsFragment.this.onMessagesChanged(messages, messagesToMarkAsRead, totalUnread);
        }
    };

    /**
     * Wires every control in the toolbar and list, so it must run after binding is inflated and
     * before any tap can arrive.
     */
    private void setupClickListeners() {
        binding.pinnedChatsList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), (_view, position) -> {
            // Positions outside the adapter's current rows, such as -1, are ignored, because
            // filtering can shrink the list between layout and tap.
            if (position < 0 || position >= messagesAdapter.getItemCount()) {
                return;
            }
            // Marks that a chat was opened from this list, so onResume clears the search once on return.
            isSearching = true;
            // The row's message type picks the target. Direct messages go through buildChatIntent,
            // the three group types open ChatActivity by groupId, patient rows and team rows use
            // their own helpers, and any other type is opened as a location chat.
            if (messagesAdapter.getMessageType(position) == Message.MessageTypeEnum.TYPE_MESSAGE_RECEIVED ||
                    messagesAdapter.getMessageType(position) == Message.MessageTypeEnum.TYPE_MESSAGE_SENT) {
                Intent intent = buildChatIntent(position);
                ActivityLauncher.startActivity((Activity) requireContext(), intent);
            } else if (messagesAdapter.getMessageType(position) == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT ||
                    messagesAdapter.getMessageType(position) == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_SENT ||
                    messagesAdapter.getMessageType(position) == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED) {
                Message message = messagesAdapter.getMessage(position);
                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("groupId", message.getGroupId());
                ActivityLauncher.startActivity((Activity) requireContext(), intent);
            } else if (messagesAdapter.getMessageType(position) == Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE) {
                openPatientChat(position);
            } else if (messagesAdapter.getMessageType(position) == Message.MessageTypeEnum.TYPE_INTERNAL_TEAM_MESSAGE) {
                openTeamChat(messagesAdapter.getMessage(position));
            } else {
                openLocationChat(position);
            }
        }));

        // Both the filter button and the clear-search button close the hosting activity rather
        // than changing the list.
        binding.filterButton.setOnClickListener(v -> finishActivity());
        binding.clearSearchButton.setOnClickListener(v -> finishActivity());

        binding.newChatButton.setOnClickListener(v -> {
            Intent intent;
            // A selected role profile opens the contacts picker in role-chat mode with that
            // profile. No profile, or a non-role profile, opens ChatActivity in new-chat mode.
            if (selectedProfile == null || !selectedProfile.chatProfileType.equals(ChatProfile.ChatProfileType.ROLE_ID)) {
                intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("isNewChat", true);
            } else {
                intent = new Intent(getContext(), ContactsActivity.class);
                intent.putExtra("isNewRoleChat", true);
                intent.putExtra("chatProfile", selectedProfile);
                intent.putExtra("finishActivity", true);
            }
            ActivityLauncher.startActivity((Activity) requireContext(), intent);
        });

        // Opens the search toolbar, focuses the field and shows the keyboard. Setting
        // isSearchActive switches the empty-state text to the no-results message.
        binding.sortButton.setOnClickListener(v -> {
            binding.searchToolbar.setVisibility(View.VISIBLE);
            if (UiUtils.isMyco2()) {
                LinearLayout searchToolbarLinearLayout = requireView().findViewById(R.id.search_toolbar_linear_layout);
                searchToolbarLinearLayout.setBackgroundResource(R.drawable.myco_2_top_bar_conversationview);
                ImageButton searchBackButton = requireView().findViewById(R.id.search_back_button);
                searchBackButton.setVisibility(View.VISIBLE);
            }
            binding.searchEditText.requestFocus();
            FragmentActivity activity = getActivity();
            if (activity != null) ChatUtils.showSoftKeyboard(activity, binding.searchEditText);
            isSearchActive = true;
        });

        binding.addButton.setOnClickListener(v -> clearSearch());

        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reruns the adapter's filter on the full text, so deleting
                // characters widens the result again.
                messagesAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Only installed on one device model (see onCreateView). A left-to-right fling closes the
     * activity, while right-to-left only logs.
     */
    private void setupFlingGesture() {
        FlingGestureListener gestureListener = new FlingGestureListener();
        gestureListener.setFlingListener(new FlingGestureListener.FlingListener() {
            @Override
            public void onFlingLeftToRight() {
                Log.d("Fling", "left to right");
                finishActivity();
            }

            @Override
            public void onFlingRightToLeft() {
                Log.d("Fling", "right to left");
            }
        });

        gestureDetector = new GestureDetector(getActivity(), gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        binding.pinnedChatsList.setOnTouchListener((_v, event) -> {
            gestureDetector.onTouchEvent(event);
            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and
            // reports item taps after the detector has seen it.
            return false;
        });
    }

    /**
     * Adds the fragment on top of the container instead of replacing it, and pushes the
     * transaction onto the back stack under the same tag so Back pops it.
     */
    private void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        ActivityLauncher.applyTransition(transaction);
        transaction.add(R.id.fragments_container, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * The badge text is picked first, and its visibility is only changed when not loading. That
     * keeps the empty message hidden under the progress bar even when the adapter has no rows yet.
     */
    private void updateEmptyState() {
        if (isSearchActive) {
            binding.badgeText.setText(getString(R.string.no_search_results));
        } else if (isAdded()) {
            binding.badgeText.setText(getString(R.string.no_messages_warning));
        }

        // Only show the badge when not in loading state and there are no items
        if (!isLoading) {
            boolean isListEmpty = messagesAdapter.getItemCount() == 0;
            binding.badgeText.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Collects pending user ids from the stored data and loads those users.
     */
    private void loadPendingUsers() {
        // Adds to ids already collected by other steps, so one load can cover them all.
        pendingIds.addAll(ChatRealmRepository.collectRecipientIds(getContext()));

        // With no ids, no load starts, and so no usersListener callback follows from this call.
        if (!pendingIds.isEmpty()) {
            contactSyncTask = new UserDirectoryLoader(getContext(), usersListener);
            contactSyncTask.loadUsers(new ArrayList<>(pendingIds), new HashSet<>(), true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API version 11 or higher is taken to support new chats; the flag is read once per
        // fragment creation.
        isNewChatSupported = CommonSharedPreferencesManager.getInstance(getContext()).getApiVersion() >= 11;
        chatViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(ChatsViewModel.class);
        isSearching = false;
        isSearchActive = false;
        isEhrEnabled = CommonSharedPreferencesManager.getInstance(getContext()).isEhrEnabled();
        isUserHidden = CommonSharedPreferencesManager.getInstance(getContext()).isUserHidden();
        // The patient feature depends on the stored API version being at least 4;
        // initGroupSync requires it together with EHR.
        hasPatientFeature = CommonSharedPreferencesManager.getInstance(getContext()).getApiVersion() >= 4;
        // Stored patient and location messages are cleared each time the fragment is created,
        // before any list reads the store.
        ChatRealmRepository.deletePatientAndLocationMessages(getContext());
        // Returning here leaves realm null and the gates untouched; onDestroy checks for null
        // before closing.
        if (isUserHidden) return;

        // Reset all loading gates
        isTeamsLoaded = false;
        isUsersLoaded = false;
        isGroupsLoaded = false;
        isMessagesLoaded = false;

        realm = ChatRealmRepository.openRealm(getContext());
        // The listener is removed in onDestroyView, but only when the Realm's sharedRealm is non-null.
        realm.addChangeListener(realmChangeListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChatsBinding.inflate(inflater, container, false);

        // hasAttachment is true when a shared attachment is pending. It is bound into the layout
        // and also selects which inbox query the adapter and profile lookups use.
        hasAttachment.set(AttachmentCacheUtils.INSTANCE.getAttachment() != null);
        binding.setLoading(hasAttachment);

        // Set before any callback can arrive, so the first tryShowContent that finds all gates
        // true can reveal the list.
        isLoading = true;

        setupClickListeners();
        // Runs before the hidden-user return, so the overflow menu works even when only the error
        // text is shown.
        setupMoreMenu(binding.getRoot());

        // Team chat list setup
        binding.teamsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.chatProfilesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        refreshTeams();

        // Manufacturer and model must both match, ignoring case, before fling handling is added.
        if (Build.MANUFACTURER.equalsIgnoreCase("Ascom") && Build.MODEL.equalsIgnoreCase("SH1")) {
            setupFlingGesture();
        }

        if (UiUtils.isMyco2()) {
            binding.toolbar.setBackgroundResource(R.drawable.myco_2_top_bar_conversationview);
            binding.filterButton.setVisibility(View.VISIBLE);
        } else {
            binding.headerSpacer.setVisibility(View.GONE);
        }

        // Returning before the adapter is built leaves messagesAdapter null and no receivers
        // registered. onResume, onPause and onDestroyView return early for the same flag, so they
        // never touch them.
        if (isUserHidden) {
            // Show empty state immediately — hide all loading UI elements
            binding.progressBar.setVisibility(View.GONE);
            binding.pinnedChatsList.setVisibility(View.GONE);
            binding.sortButton.setVisibility(View.GONE);
            binding.newChatButton.setVisibility(View.GONE);
            binding.badgeText.setVisibility(View.VISIBLE);
            binding.badgeText.setText(getString(R.string.none_user_chat_error));
            return binding.getRoot();
        }

        // Setup RecyclerView
        binding.pinnedChatsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is backed by the Realm inbox query chosen by hasAttachment. Later profile or
        // search changes swap its data through updateData instead of building a new adapter.
        messagesAdapter = new ChatMessageAdapter(
                ChatRealmRepository.findInboxMessages(getContext(), hasAttachment.get()),
                true,
                getContext(),
                hasAttachment.get(),
                isNewChatSupported
        );
        binding.pinnedChatsList.setAdapter(messagesAdapter);

        // Hide keyboard on scroll
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (_v, _scrollX, _scrollY, _oldScrollX, _oldScrollY) ->
                UiUtils.hideKeyboardForToken(requireActivity(), binding.scrollView.getWindowToken()));

        if (CommonSharedPreferencesManager.getInstance(getContext()).isEmptyMessageEnabled()) {
            binding.emptyMessage.setVisibility(View.VISIBLE);
        }

        // Dispatches a back press and then also finishes the activity, so the screen closes even
        // if a back callback consumes the press.
        binding.refreshButton.setOnClickListener(v -> {
            requireActivity().getOnBackPressedDispatcher().onBackPressed();
            finishActivity();
        });

        // Register broadcast receivers
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(messagesRetrievedReceiver, new IntentFilter("messagesRetrievedInLoginBroadcast"));
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(teamsUpdateReceiver, new IntentFilter("com.ralvenex.collaborate.user_composition_changed"));

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isUserHidden) return;

        Bundle args = getArguments();

        // When login already loaded the data, all four gates are marked true and no sync starts.
        // The list then appears on the next tryShowContent call, for example from
        // messagesRetrievedReceiver.
        if (args != null && args.getBoolean("is_login_triggered")) {
            // Data was loaded during login — skip all sync steps
            isTeamsLoaded = true;
            isUsersLoaded = true;
            isGroupsLoaded = true;
            isMessagesLoaded = true;
        } else {
            startSessionLoad();
            initGroupSync();
        }

        // Runs in both branches, creating the recipients manager before onResume starts it.
        refreshProfiles();
    }

    /**
     * Starts loading the chat overview and then the login-dependent data.
     */
    private void startSessionLoad() {
        // The teams gate is reset before the overview load, so content can't be revealed until a
        // later callback sets it again.
        isTeamsLoaded = false;
        syncManager = new ChatMessageService(getContext(), this);
        syncManager.loadChatOverview(false, false);
        // Patient and location messages are cleared after the overview load is requested and
        // before the login flow starts its own loads.
        ChatRealmRepository.deletePatientAndLocationMessages(getContext());
        startLoginFlow();
    }

    /**
     * Only starts a group sync when EHR and the patient feature are both enabled.
     * Otherwise marks the gate as satisfied.
     */
    private void initGroupSync() {
        // Needs both flags. For example, EHR on but API version 3 skips the sync and satisfies the
        // gate. Otherwise onListLoaded receives Group items and requests their messages, and
        // onItemsAdded receives GroupMessages and sets isMessagesLoaded.
        if (!isEhrEnabled || !hasPatientFeature) {
            isMessagesLoaded = true;
            return;
        }
        isMessagesLoaded = false;
        groupSubscriber = new GroupRepository(requireContext(), this);
        groupSubscriber.fetchOwnGroups();
    }

    /**
     * Starts the integrations load when no EHR status is stored yet,
     * otherwise loads the chat data directly.
     */
    private void startLoginFlow() {
        // With EHR off, the users and groups gates are satisfied at once. With EHR on, they wait
        // for the integrations load or for the chat loader's callbacks.
        if (!isEhrEnabled) {
            isUsersLoaded = true;
            isGroupsLoaded = true;
            return;
        }
        isUsersLoaded = false;
        isGroupsLoaded = false;
        // No stored EHR status means the integrations load runs first behind the progress bar. A
        // stored status goes straight to initChatLoader.
        if (CommonSharedPreferencesManager.getInstance(getContext()).getEhrStatus() == null) {
            showLoadingState();
            loginLoader = new IntegrationsLoader(getContext(), this, AppExecutors.getInstance());
        } else {
            initChatLoader();
        }
    }

    /**
     * Loads the subscriptions, then the locations feed and team messages.
     */
    private void initChatLoader() {
        // Repeats the EHR-off shortcut because onRefreshed and refreshChats call this method
        // directly.
        if (!isEhrEnabled) {
            isUsersLoaded = true;
            isGroupsLoaded = true;
            return;
        }
        String ehrStatus = CommonSharedPreferencesManager.getInstance(getContext()).getEhrStatus();
        // isEhrAvailable only changes when a status is stored. The value "ehr_is_available" gives
        // true, any other stored value gives false, and a missing value keeps the previous one.
        if (ehrStatus != null) {
            isEhrAvailable = ehrStatus.equals("ehr_is_available");
        }
        chatDataLoader = new LocationsFeedLoader(getContext(), this, isEhrAvailable);
        // Both outcomes load affiliations, fetch team messages for the current teamNames and sync
        // patients. Only onLoaded hands the subscriptions to the new feed loader first.
        SubscriptionsLoader subscriptionsLoader = new SubscriptionsLoader(getContext(), new MessageListListener() {
            @Override
            public void onLoaded(List subscriptions) {
                chatDataLoader.setSubscriptions(subscriptions);
                chatDataLoader.loadUserAffiliations();
                chatDataLoader.fetchTeamMessages(teamNames);
                syncPatientsList();
            }

            @Override
            public void onEmpty() {
                chatDataLoader.loadUserAffiliations();
                chatDataLoader.fetchTeamMessages(teamNames);
                syncPatientsList();
            }
        });
        subscriptionsLoader.loadSubscriptions();
    }

    /**
     * Public refresh path. It requests the overview with its second flag true and clears patient
     * and location messages, but leaves the gates and isEhrEnabled unchecked before choosing
     * between the integrations load and initChatLoader.
     */
    public void refreshChats() {
        new ChatMessageService(getContext(), this).loadChatOverview(false, true);
        ChatRealmRepository.deletePatientAndLocationMessages(getContext());
        if (CommonSharedPreferencesManager.getInstance(getContext()).getEhrStatus() == null) {
            showLoadingState();
            loginLoader = new IntegrationsLoader(getContext(), this, AppExecutors.getInstance());
            return;
        }
        initChatLoader();
    }

    // -------------------------------------------------------------------------
    // Loading state
    // -------------------------------------------------------------------------

    private synchronized void tryShowContent(boolean isContentLoaded) {
        // Synchronized, so two callbacks on this fragment can't both see isLoading true and reveal
        // twice. Setting isLoading false makes later calls no-ops until showLoadingState runs. A
        // false argument, as from onSearchResults, skips the launcher badge update.
        if (isUsersLoaded && isTeamsLoaded && isMessagesLoaded && isGroupsLoaded && isLoading) {
            if (getContext() != null && isContentLoaded) {
                // The unread count from the Realm store is pushed as the launcher badge for the
                // chats activity.
                int unreadCount = ChatRealmRepository.countUnreadMessages(requireContext());
                ActivityLauncher.updateBadgeCount(requireContext(), "com.ralvenex.collaboration_chat.activities.ChatsActivity", unreadCount);
            }
            isLoading = false;
            binding.progressBar.setVisibility(View.GONE);
            binding.pinnedChatsList.setVisibility(View.VISIBLE);
            binding.menuButton.setEnabled(true);
            binding.newChatButton.setEnabled(true);
            binding.sortButton.setEnabled(true);
            updateEmptyState();
        }
    }

    // -------------------------------------------------------------------------
    // More menu setup
    // -------------------------------------------------------------------------

    private void setupMoreMenu(View rootView) {
        // The menu's views are found from the root view. The overlay is opened by menuButton and
        // closed by tapping most items or the overlay itself.
        TextView viewProfileButton = rootView.findViewById(R.id.view_profile_button);
        TextView aboutButton = rootView.findViewById(R.id.about_button);
        FrameLayout moreMenuLayout = rootView.findViewById(R.id.more_menu_layout);
        TextView deleteChatsButton = rootView.findViewById(R.id.delete_conversations_button);
        TextView loggerSettingsButton = rootView.findViewById(R.id.logger_settings_button);
        TextView employeesListButton = rootView.findViewById(R.id.staff_directory_button);
        TextView logoutButton = rootView.findViewById(R.id.logout_button);
        View logoutDivider = rootView.findViewById(R.id.logout_divider);
        View loggerSettingsDivider = rootView.findViewById(R.id.logger_settings_divider);

        // A hidden user has no chats, so the delete entry is removed.
        if (isUserHidden) {
            deleteChatsButton.setVisibility(View.GONE);
        }

        binding.menuButton.setOnClickListener(v -> {
            // Logger availability is checked again on every menu open, so a change after setup
            // shows up without rebuilding the view.
            loggerSettingsButton.setVisibility(AppLogger.isLoggerSettingsAvailable(requireActivity()) ? View.VISIBLE : View.GONE);
            loggerSettingsDivider.setVisibility(AppLogger.isLoggerSettingsAvailable(requireActivity()) ? View.VISIBLE : View.GONE);
            moreMenuLayout.setVisibility(View.VISIBLE);
        });

        viewProfileButton.setOnClickListener(v -> {
            // In a managed session the profile button shows managed-profile info and leaves the
            // menu open. Otherwise it opens ProfileActivity and closes the menu.
            if (binding.sessionStatusView.isManagedSession()) {
                UiUtils.showManagedProfileInfo(getActivity());
            } else {
                startActivity(new Intent(getContext(), ProfileActivity.class));
                moreMenuLayout.setVisibility(View.GONE);
            }
        });

        aboutButton.setOnClickListener(v -> {
            showFragment(new VersionInfoFragment(), "AboutFragment");
            moreMenuLayout.setVisibility(View.GONE);
        });

        // Logout is offered only in a managed session, and this is decided once when the menu is
        // set up.
        if (binding.sessionStatusView.isManagedSession()) {
            logoutButton.setVisibility(View.VISIBLE);
            logoutDivider.setVisibility(View.VISIBLE);
            logoutButton.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Tries the common services app first and then its private package. If neither
                // resolves, the tap does nothing and the task stays open.
                intent.setComponent(new ComponentName("com.ralvenex.unitecommonservicesapp", "com.ralvenex.unitecommonservicesapp.activities.MainActivity"));
                intent.putExtra("showLogoutDialog", true);

                if (UiUtils.canResolveActivity(requireActivity(), intent)) {
                    startActivity(intent);
                    requireActivity().finishAndRemoveTask();
                } else {
                    intent.setComponent(new ComponentName("com.ralvenex.unitecommonservicesapp.private", "com.ralvenex.unitecommonservicesapp.activities.MainActivity"));
                    if (UiUtils.canResolveActivity(requireActivity(), intent)) {
                        startActivity(intent);
                        requireActivity().finishAndRemoveTask();
                    }
                }
            });
        } else {
            logoutButton.setVisibility(View.GONE);
            logoutDivider.setVisibility(View.GONE);
        }

        deleteChatsButton.setOnClickListener(v -> {
            showFragment(new DeleteChatsFragment(), "Delete_Chats_Fragment");
            moreMenuLayout.setVisibility(View.GONE);
        });

        loggerSettingsButton.setOnClickListener(v -> {
            AppLogger.showLoggerSettings(getParentFragmentManager(), CommonSharedPreferencesManager.getInstance(getActivity()).getLoggerSettings());
            moreMenuLayout.setVisibility(View.GONE);
        });

        employeesListButton.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ContactsActivity.class);
            ActivityLauncher.startActivity((Activity) requireContext(), intent);
            moreMenuLayout.setVisibility(View.GONE);
        });

        // Sets the initial logger entry state; its divider is only updated when the menu is
        // opened.
        loggerSettingsButton.setVisibility(AppLogger.isLoggerSettingsAvailable(requireActivity()) ? View.VISIBLE : View.GONE);

        moreMenuLayout.setOnClickListener(v -> moreMenuLayout.setVisibility(View.GONE));
    }

    // -------------------------------------------------------------------------
    // RecyclerView adapter data observer
    // -------------------------------------------------------------------------
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        // A full data change also refreshes the profile user ids, because the set of conversation
        // participants may differ. Range inserts and removals only update the empty state.
        @Override
        public void onChanged() {
            super.onChanged();
            refreshProfiles();
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyState();
        }
    };

    /**
     * Scans the returned users for the one whose id equals the stored user id, then makes it
     * currentUser and builds the profile list from it. tryShowContent(false) sets no gate and
     * skips the badge update.
     */
    @Override
    public void onSearchResults(List users) {
        for (Object obj : users) {
            User user = (User) obj;
            if (user.getId().intValue() == CommonSharedPreferencesManager.getInstance(getContext()).getUserId()) {
                setupProfileAdapter(user);
                currentUser = user;
            }
        }
        tryShowContent(false);
    }

    private void refreshProfiles() {
        // The own user id is appended to the participant ids, so the manager also returns the
        // current user for onSearchResults to find. For example, participants [5, 9] and own id 3
        // give [5, 9, 3].
        List participantUserIds = ChatRealmRepository.getParticipantUserIds(getContext(), hasAttachment.get());
        participantUserIds.add(CommonSharedPreferencesManager.getInstance(getContext()).getUserId());
        // Created once; later calls only replace its user ids. onResume starts it and onPause stops it.
        if (recipientsManager == null) {
            recipientsManager = new RecipientsManager(getContext(), participantUserIds, this);
        } else {
            recipientsManager.setUserIds(participantUserIds);
        }
    }
    /**
     * Registered in onCreate only for a non-hidden user, so messagesAdapter exists whenever it
     * fires.
     */
    private final RealmChangeListener<Realm> realmChangeListener = new RealmChangeListener<Realm>() {
        @Override
        public void onChange(Realm realm) {
            applyRealmChange(realm);
        }

        public void applyRealmChange(Realm realm) {
            // On any Realm write, the profile list is rebuilt for the known user and both adapters
            // redraw from their live results.
            setupProfileAdapter(currentUser);
            messagesAdapter.notifyDataSetChanged();
            teamListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Reached through usersListener. It sets the teams gate, refreshes profiles and clears
     * pendingIds so the next load starts from an empty set.
     */
    public void onMessagesChanged(List users, List roles, int total) {
        isTeamsLoaded = true;
        tryShowContent(true);
        setupProfileAdapter(currentUser);
        pendingIds.clear();
    }

    /**
     * Updates the chat profile adapter and profile selection workflow.
     */
    private void setupProfileAdapter(User currentUser) {
        // Nothing happens before the current user is known or when it yields no profiles; in that
        // case the container keeps its previous visibility. Each call builds a new adapter,
        // carrying the current selection.
        if (currentUser != null) {
            List chatProfiles = ChatUtils.buildChatProfiles(currentUser);
            if (getContext() != null && !chatProfiles.isEmpty()) {
                ChatProfileAdapter profileAdapter = new ChatProfileAdapter(
                        chatProfiles,
                        profile -> applyProfileFilter((ChatProfile) profile),
                        selectedProfile, isProfileSelected
                );
                // Show the profile filter list
                binding.chatProfilesList.setAdapter(profileAdapter);
                binding.chatProfilesContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns null as the Unit the Kotlin callback expects. Empty search text with no profile or a
     * personal profile shows the inbox, and a role profile shows that profile's conversations.
     * Non-empty text runs searchFeed or searchChatsByText, split the same way.
     */
    private Unit applyProfileFilter(ChatProfile cProfile) {
        selectedProfile = cProfile;
        messagesAdapter.setChatProfile(selectedProfile);
        isProfileSelected = true;
        if (TextUtils.isEmpty(binding.searchEditText.getText())) {
            if (selectedProfile == null || selectedProfile.chatProfileType.equals(ChatProfile.ChatProfileType.PERSONAL_USER_ID)) {
                OrderedRealmCollection userChats = ChatRealmRepository.findInboxMessages(getContext(), hasAttachment.get());
                messagesAdapter.updateData(userChats);
            } else {
                OrderedRealmCollection userChats = ChatRealmRepository.findConversationsForProfile(getContext(), selectedProfile);
                messagesAdapter.updateData(userChats);
            }
        } else {
            if (selectedProfile == null || selectedProfile.chatProfileType.equals(ChatProfile.ChatProfileType.PERSONAL_USER_ID)) {
                OrderedRealmCollection userChats = ChatRealmRepository.searchFeed(binding.searchEditText.getText(), getContext());
                messagesAdapter.updateData(userChats);
            } else {
                OrderedRealmCollection userChats = ChatRealmRepository.searchChatsByText(binding.searchEditText.getText(), getContext(), selectedProfile);
                messagesAdapter.updateData(userChats);
            }
        }
        return null;
    }

    /**
     * Without an attached activity nothing changes, and the old adapter and teamNames stay. Team
     * ids are stored as strings; for example, id 12 becomes key "12", which openTeamChat reads
     * back from a message's entity id.
     */
    private void refreshTeams() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            List teams = ChatTeams.INSTANCE.getTeams(activity);
            teamListAdapter = new TeamListAdapter(teams, ChatRealmRepository.findAllMessages(getContext(), true), message -> openTeamChat((Message) message));
            binding.teamsList.setAdapter(teamListAdapter);
            binding.teamsContainer.setVisibility(teams.isEmpty() ? View.GONE : View.VISIBLE);
            teamNames.clear();
            for (Object obj : teams) {
                Team teamEntry = (Team) obj;
                teamNames.put(teamEntry.getId().toString(), teamEntry.getName());
            }
        }
    }

    /**
     * Setting empty text triggers the TextWatcher, so the adapter filter is rerun with an empty
     * query before the toolbar hides.
     */
    private void clearSearch() {
        UiUtils.hideKeyboard(getActivity());
        binding.searchEditText.setText("");
        binding.searchToolbar.setVisibility(View.GONE);
        binding.searchEditText.clearFocus();
        isSearchActive = false;
    }

    /**
     * Role-based rows carry two ChatProfile extras. The other side is a role or the participant
     * user, and our side is our role or a personal profile using currentUser's id, or the stored
     * id when currentUser is null. Other rows replace the intent with one carrying only userId.
     */
    private Intent buildChatIntent(int position) {
        Intent intent = new Intent(getContext(), ChatActivity.class);
        Message chat = messagesAdapter.getMessage(position);
        if (chat.isRoleBasedConversation()) {
            if (chat.isTheOtherParticipantRole()) {
                ChatProfile otherParticipantUserRole = new ChatProfile(
                        chat.getOtherParticipantRoleId(), null, ChatProfile.ChatProfileType.ROLE_ID);
                intent.putExtra("otherParticipantChatProfile", otherParticipantUserRole);
            } else {
                ChatProfile otherParticipantUser = new ChatProfile(chat.getParticipantUserId(), null, ChatProfile.ChatProfileType.PERSONAL_USER_ID);
                intent.putExtra("otherParticipantChatProfile", otherParticipantUser);
            }
            if (chat.isMyChatProfileRole()) {
                ChatProfile myUserRole = new ChatProfile(
                        chat.getMyUserRoleId(), null, ChatProfile.ChatProfileType.ROLE_ID);
                intent.putExtra("myChatProfile", myUserRole);
            } else {
                Integer myUserId = currentUser != null ? currentUser.getId() : CommonSharedPreferencesManager.getInstance(getContext()).getUserId();
                ChatProfile myUser = new ChatProfile(myUserId, null, ChatProfile.ChatProfileType.PERSONAL_USER_ID);
                intent.putExtra("myChatProfile", myUser);
            }
        } else {
            intent = new Intent(getContext(), ChatActivity.class);
            intent.putExtra("userId", messagesAdapter.getParticipantUserId(position));
        }
        return intent;
    }

    /**
     * The activity finishes with a left-to-right slide animation.
     */
    private void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }
    }

    /**
     * Returns null as the Unit the Kotlin callback expects. The team name extra is null when the
     * entity id is not in teamNames, for example before refreshTeams has run.
     */
    private Unit openTeamChat(Message teamMessage) {
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra("teamId", teamMessage.getEntityId());
        intent.putExtra("teamName", (String) teamNames.get(teamMessage.getEntityId()));
        ActivityLauncher.startActivity((Activity) requireContext(), intent);
        return null;
    }

    /**
     * Opens patient detail with the row's patient id, name, location and mute state.
     */
    private void openPatientChat(Integer index) {
        Message chat = messagesAdapter.getMessage(index);
        openPatientDetail(true, chat.getEntityId(), chat.getLocationId(), chat.getLocationName(), chat.getPatientName(), chat.isMuted());
    }

    /**
     * Opens the same detail screen as a location chat, so no patient id or name is sent.
     */
    private void openLocationChat(Integer index) {
        Message chat = messagesAdapter.getMessage(index);
        openPatientDetail(false, null, chat.getLocationId(), chat.getLocationName(), null, chat.isMuted());
    }

    /**
     * Targets an activity in another app by explicit component, and adds any pending shared
     * attachment to the intent. If neither the public nor the private package resolves, a toast
     * reports the missing app instead of starting anything.
     */
    private void openPatientDetail(boolean isPatient, String patientId, Integer locationId, String locationName, String patientName, boolean isMuted) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                "com.ralvenex.collaboration",
                "com.ralvenex.collaboration.activities.PatientDetailActivity"));
        if (isPatient) {
            intent.putExtra("patientId", patientId);
            intent.putExtra("patientName", patientName);
        }
        intent.putExtra("locationName", locationName);
        intent.putExtra("locationId", locationId);
        intent.putExtra("openChatFragment", true);
        intent.putExtra("isSubscribed", true);
        intent.putExtra("Muted", isMuted);

        Attachment attachment = AttachmentCacheUtils.INSTANCE.getAttachment();
        if (attachment != null) {
            LoginLauncher.createShareAlertIntent(intent, attachment.getImageUri(), attachment.getUriList());
            intent.putExtra("android.intent.extra.TEXT", attachment.getText());
        }

        if (UiUtils.canResolveActivity(requireActivity(), intent)) {
            startActivity(intent);
        } else {
            intent.setComponent(new ComponentName(
                    "com.ralvenex.collaboration.private",
                    "com.ralvenex.collaboration.activities.PatientDetailActivity"));
            if (UiUtils.canResolveActivity(requireActivity(), intent)) {
                startActivity(intent);
            } else {
                Toast.makeText(getContext(), getString(R.string.patient_app_missing_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Subscribes the feed to the loader's subscriptions and the current team ids. After the
     * onEmpty path no subscriptions were set on the new loader, so only the team ids are added to
     * whatever it returns.
     */
    private void syncPatientsList() {
        if (CommonSharedPreferencesManager.getInstance(getContext()).isEhrEnabled()) {
            // EHR is re-read from preferences here rather than using the field cached in onCreate.
            new FeedMessageApi(getActivity()).subscribeToEntities(chatDataLoader.getSubscriptions(), teamNames.keySet(), 4, null);
        }
    }

    /**
     * On a user-composition change the team list and names are rebuilt first. Team messages are
     * then fetched again, but only if initChatLoader has already created the feed loader.
     */
    private final BroadcastReceiver teamsUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshTeams();
            if (chatDataLoader != null) {
                chatDataLoader.fetchTeamMessages(teamNames);
            }
            AppLogger.d(ChatsFragment.class.getSimpleName(), "Teams updated");
        }
    };

    /**
     * The login-time broadcast means messages are stored. It tries to reveal the list and then
     * loads any users those messages refer to.
     */
    private final BroadcastReceiver messagesRetrievedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            tryShowContent(true);
            loadPendingUsers();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // A selected profile puts the screen back into the loading state on return. A later
        // tryShowContent call that finds all gates true reveals it again.
        if (selectedProfile != null) {
            showLoadingState();
        }
        hasAttachment.set(AttachmentCacheUtils.INSTANCE.getAttachment() != null);
        // Attached for every user, hidden or not, and detached in onPause.
        binding.sessionStatusView.attach(getActivity());

        if (isUserHidden) return;

        // Refreshed before start, so the manager exists and holds current participant ids.
        refreshProfiles();
        recipientsManager.start();
        updateEmptyState();
        // isSearching was set by a row tap, so returning from that chat clears the search once.
        if (isSearching) {
            isSearching = false;
            clearSearch();
        }
        // Registered here and unregistered in onPause so the observer is attached only once and only
        // while the fragment is resumed.
        messagesAdapter.registerAdapterDataObserver(adapterDataObserver);
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the session view is detached for everyone, while the manager and
        // observer are only touched for a non-hidden user.
        super.onPause();
        binding.sessionStatusView.detach(getActivity());
        if (isUserHidden) return;

        recipientsManager.stop();
        messagesAdapter.unregisterAdapterDataObserver(adapterDataObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isUserHidden) return;

        // Cancels each loader this fragment kept a reference to, so no callback reaches a
        // destroyed view. Null fields mean that load never started.
        if (loginLoader != null) loginLoader.cancel();
        if (contactSyncTask != null) contactSyncTask.cancel();
        if (syncManager != null) syncManager.cancelAll();
        if (chatDataLoader != null) chatDataLoader.cancelRequests();
        if (groupSubscriber != null) groupSubscriber.cancelAllCalls();
        if (groupLoader != null) groupLoader.cancelAll();
        if (realm.sharedRealm != null) {
            realm.removeChangeListener(realmChangeListener);
        }
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(messagesRetrievedReceiver);
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(teamsUpdateReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // realm is null for a hidden user and may already be closed, so both cases are checked.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Reached from usersListener.onStart. It sets the teams gate and tries to reveal the list.
     */
    public void onSyncFinished() {
        isTeamsLoaded = true;
        tryShowContent(true);
    }

    /**
     * Reached from usersListener.onStop; nothing needs to change then.
     */
    public void onSyncStopped() {}

    @Override
    public void onShow() {
        // Rebuilds the teams before setting the groups gate, so the team strip is current when the
        // list appears.
        refreshTeams();
        isGroupsLoaded = true;
        tryShowContent(true);
    }

    @Override
    public void onDismiss() {
        // Puts the screen back behind the progress bar. A later gate callback is needed to reveal
        // it.
        showLoadingState();
    }

    @Override
    public void onCancel() {
        // Sets the messages gate. The reveal is only tried when users are loaded, although
        // tryShowContent checks every gate anyway.
        isMessagesLoaded = true;
        if (isUsersLoaded) tryShowContent(true);
    }

    public void onOverviewReady() {
        // Sets the users gate and tries to reveal the list. It then adds the stored message ids to
        // pendingIds and starts a user load when any are pending.
        refreshTeams();
        isUsersLoaded = true;
        tryShowContent(true);
        pendingIds.addAll(ChatRealmRepository.getMessageIds(getContext()));

        if (!pendingIds.isEmpty()) {
            contactSyncTask = new UserDirectoryLoader(getContext(), usersListener);
            contactSyncTask.loadUsers(new ArrayList<>(pendingIds), new HashSet<>(), true);
        }
    }

    @Override
    public void onError() {
        // An error still sets the teams gate, so a failed load can't keep the progress bar up for
        // good.
        isTeamsLoaded = true;
        tryShowContent(true);
    }

    @Override
    public void onHide() {
        // Sets the users and groups gates together, the same state startLoginFlow gives when EHR
        // is off.
        isUsersLoaded = true;
        isGroupsLoaded = true;
        tryShowContent(true);
    }

    @Override
    public void onEmpty() {
        // Returns the screen to the loading state, like onDismiss.
        showLoadingState();
    }

    @Override
    public void onRefreshed() {
        // Reruns the subscription and feed load with the EHR status stored now.
        initChatLoader();
    }

    @Override
    public void onReset() {}

    private void showLoadingState() {
        // Does nothing if already loading. It disables the same buttons that tryShowContent
        // enables again.
        if (!isLoading) {
            isLoading = true;
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.pinnedChatsList.setVisibility(View.GONE);
            binding.menuButton.setEnabled(false);
            binding.newChatButton.setEnabled(false);
            binding.sortButton.setEnabled(false);
        }
    }

    @Override
    public void onListLoaded(List items) {
        // Collects the group ids in list order. For example, groups 7 and 8 give
        // loadGroupMessages([7, 8], true).
        List ids = new ArrayList();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            ids.add(((Group) iterator.next()).getGroupId());
        }
        // Group messages are requested only while the context is non-null; otherwise the list is ignored.
        if (getContext() != null) {
            groupLoader = new GroupMessageClient(requireContext(), this);
            groupLoader.loadGroupMessages(ids, true);
        }
    }

    @Override
    public void onItemsRemoved(List items) {}

    @Override
    public void onItemsAdded(List items) {
        // Set first, so the isMessagesLoaded part of the check below is always true by then.
        isMessagesLoaded = true;
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            GroupMessages groupMessages = (GroupMessages) iterator.next();
            // For each group, missing member ids are added, and then each message's owner and the
            // subscriber's affected and acting users that are not stored yet. A null owner or user
            // id makes requireNonNull throw a NullPointerException.
            pendingIds.addAll(ChatRealmRepository.getMissingGroupUserIds(requireContext(), groupMessages.getGroupId()));
            Objects.requireNonNull(groupMessages.getMessages());
            Iterator msgIterator = groupMessages.getMessages().iterator();
            while (msgIterator.hasNext()) {
                GroupMessage message = (GroupMessage) msgIterator.next();
                if (message.getMessage() != null) {
                    Context context = requireContext();
                    Integer owner = message.getMessage().getOwner();
                    Objects.requireNonNull(owner);
                    User member = ChatRealmRepository.findUserById(context, owner);
                    if (member == null) {
                        pendingIds.add(message.getMessage().getOwner());
                    }
                }
                if (message.getSubscriber() != null) {
                    Context context = requireContext();
                    Integer affectedUserId = message.getSubscriber().getAffectedUserId();
                    Objects.requireNonNull(affectedUserId);
                    User affectedUser = ChatRealmRepository.findUserById(context, affectedUserId);
                    if (affectedUser == null) {
                        pendingIds.add(message.getSubscriber().getAffectedUserId());
                    }
                    Integer userId = message.getSubscriber().getUserId();
                    Objects.requireNonNull(userId);
                    User subscriberUser = ChatRealmRepository.findUserById(context, userId);
                    if (subscriberUser == null) {
                        pendingIds.add(message.getSubscriber().getUserId());
                    }
                }
            }
        }
        // A user load starts only after onItemsLoaded has run. Otherwise, for example when owner
        // 42 is missing but users are not fetched yet, 42 stays in pendingIds and the teams gate
        // is set so the list can appear.
        if (!pendingIds.isEmpty() && isUsersFetched && isMessagesLoaded) {
            contactSyncTask = new UserDirectoryLoader(getContext(), usersListener);
            contactSyncTask.loadUsers(new ArrayList<>(pendingIds), new HashSet<>(), true);
        } else {
            isTeamsLoaded = true;
            tryShowContent(true);
        }
    }

    @Override
    public void onGroupChanged(Group group) {}

    @Override
    public void onItemsLoaded(List items, boolean isCached) {
        // Set before the check, so that part of the condition always holds here. The load runs
        // when ids are pending and messages are loaded, or when any role id in the items is not
        // stored yet.
        isUsersFetched = true;
        pendingIds.addAll(ChatRealmRepository.findMissingUserIds(getContext()));
        Set roleIdSet = ChatUtils.collectRoleIds(items);
        if ((!pendingIds.isEmpty() && isUsersFetched && isMessagesLoaded) || !ChatRealmRepository.allRoleIdsExist(getContext(), roleIdSet)) {
            contactSyncTask = new UserDirectoryLoader(getContext(), usersListener);
            contactSyncTask.loadUsers(new ArrayList<>(pendingIds), roleIdSet, true);
        } else {
            isTeamsLoaded = true;
            tryShowContent(true);
        }
        // Notifications for the loaded items are shown whichever branch ran, with isCached passed
        // through.
        ChatUtils.showMessageNotifications(getActivity(), items, isCached);
    }

    @Override
    public void onClear() {
        // Sets the messages gate and tries to reveal the list.
        isMessagesLoaded = true;
        tryShowContent(true);
    }
}
