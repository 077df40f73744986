/*
 * Lets the user pick staff recipients from a pager of RecipientsFragment pages, built with a count
 * of 2, and has a delayed search bar. The choice goes back as an activity result in DND or
 * patient-chat modes. Otherwise it goes out as a local "AddUsersBroadcast" and the back stack is
 * popped. onCreateView reads mode flags from the activity intent and the fragment arguments, sets
 * the header and visibility, builds the pager and only then wires the listeners. Leaving a tab
 * saves that page's selection, and selecting a page pushes it into the new page. A receiver that
 * is live between onResume and onPause toggles both confirm buttons.
 */
package com.ralvenex.collaboration_chat.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.chat.adapters.ContactsPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chat.callbacks.RefreshListener;
import app.databinding.FragmentStaffTeamsViewPagerBinding;
import app.resources.ColorResources;
import app.resources.Dimen;
import app.resources.StringResources;
import app.resources.ViewIds;
import sharedresources.Ids;

import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.utils.FilterState;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.models.StaffDirectorySelectedUser;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher;
import com.ralvenex.uniteoneappexperiencelibrary.view.BottomNavigation;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class UserSelectionFragment extends Fragment implements RefreshListener {
    /**
     * Index of the page shown. It starts at 0, or at 1 when opened from the my-teams link, and
     * changes in onPageSelected. The delayed search uses it to find a page when currentFragment is
     * null.
     */
    int currentPage;
    /**
     * The pending delayed search. Each text change cancels it and replaces it, and onDestroy
     * cancels it.
     */
    Timer searchTimer;
    ContactsPagerAdapter pagerAdapter;
    /**
     * Null until a page is selected, so several methods fall back to a cached page: index 0, or
     * currentPage for search.
     */
    RecipientsFragment currentFragment;
    /**
     * Follows which toolbar is showing and is passed to the pages as their multi-select flag.
     */
    boolean isSearchActive;
    private boolean isContactsMode;
    private boolean selectUserForPatientChat;
    private boolean groupUsersBehaviour;
    private boolean isGroupChatChoice;
    private Toolbar toolbar;
    private ImageButton searchButton;
    private ImageButton closeButton;
    private ImageButton checkButton;
    private Toolbar searchToolbar;
    private EditText searchEditText;
    private ImageButton closeSearchButton;
    private ImageButton checkButtonSearchBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BottomNavigation bottomNavigation;
    /**
     * Raw list taken from the "AddedGroupUsers" argument and handed to the adapter. It stays null
     * when the argument is absent.
     */
    private ArrayList addedGroupUsers;
    /**
     * Together with postCount, onRefresh expands the app bar at 50, 100 and 150 ms.
     */
    private final int postDelay = 50;
    private final int postCount = 3;
    /**
     * Single and multiple selections saved from the tab being left, so the next page can show the
     * same choice.
     */
    private User selectedUser;
    private ArrayList selectedUsers;
    /**
     * Defaults to true, so FilterState is reset after a confirm unless the arguments pass false.
     */
    private boolean clearFilters = true;
    private boolean finishActivity = false;
    private FragmentStaffTeamsViewPagerBinding binding;
    private boolean isDndContactsMode;
    private boolean isNewRoleChat;

    /**
     * The extra key is the same string as the action name. If the extra is missing, nothing
     * changes. When it is present, both confirm buttons get the same visibility: the flag true
     * means visible, false means gone.
     */
    private final BroadcastReceiver changeButtonVisibilityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("ChangeBtnVisibilityBroadcast")) {
                checkButton.setVisibility(intent.getBooleanExtra("ChangeBtnVisibilityBroadcast", false) ? View.VISIBLE : View.GONE);
                checkButtonSearchBar.setVisibility(intent.getBooleanExtra("ChangeBtnVisibilityBroadcast", false) ? View.VISIBLE : View.GONE);
            }
        }
    };

    /**
     * Needs the views and pagerAdapter to exist, because the page and tab callbacks call
     * getCachedFragment.
     */
    private void setupListeners() {
        closeButton.setOnClickListener(v -> handleBack());

        checkButton.setOnClickListener(v -> onConfirmSelection());

        checkButtonSearchBar.setOnClickListener(v -> onConfirmSelection());

        // Clearing the text in setSearchMode makes the watcher refilter with an empty query.
        // Turning multi-select off here keeps the page in step with the hidden search bar.
        closeSearchButton.setOnClickListener(v -> {
            setSearchMode(false);
            if (currentFragment != null) {
                currentFragment.setMultiSelectEnabled(false);
            }
        });
        searchButton.setOnClickListener(v -> setSearchMode(true));

        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Null if the adapter has not cached a fragment for this position, and then the
                // page is left as it is.
                currentFragment = (RecipientsFragment) pagerAdapter.getCachedFragment(position);
                if (currentFragment != null) {

                    // Carries the saved selection into the new page, then filters it by the
                    // current lowercased query. A page reached by swiping matches what the search
                    // bar shows.
                    currentFragment.setRecipients(selectedUsers);
                    currentFragment.addUserRecipient(selectedUser);
                    currentFragment.showMessage(searchEditText.getText().toString().toLowerCase());
                    currentFragment.setMultiSelectEnabled(isSearchActive);

                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();

                if (pagerAdapter.getCachedFragment(tab.getPosition()) != null) {

                    // Copies the list, so later changes inside the page being left do not alter
                    // the saved selection.
                    selectedUsers = new ArrayList<>(((RecipientsFragment) pagerAdapter.getCachedFragment(tab.getPosition())).getSelectedRecipients());
                    selectedUser = ((RecipientsFragment) pagerAdapter.getCachedFragment(tab.getPosition())).getSelectedUser();
                }
                if (view != null) {
                    ((TextView) view.findViewById(ViewIds.custom_text))
                            .setTextColor(getResources().getColor(ColorResources.colorWhiteTransparent, null));
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    ((TextView) view.findViewById(ViewIds.custom_text))
                            .setTextColor(getResources().getColor(ColorResources.colorWhite, null));
                }
            }
        });
    }

    /**
     * DND, patient-chat and finishActivity modes always close the activity. Other modes close it
     * only when the back stack is empty.
     */
    private void handleBack() {
        if (!isDndContactsMode && !selectUserForPatientChat && !finishActivity) {
            if (getParentFragmentManager().getBackStackEntryCount() == 0) {
                ActivityLauncher.closeActivity(requireActivity());
            } else {
                // With fragments on the back stack, back returns to the previous fragment instead
                // of closing the activity.
                getParentFragmentManager().popBackStack();
            }
        } else {
            ActivityLauncher.closeActivity(requireActivity());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered with this fragment as lifecycle owner, so it only handles back while the
        // fragment is started and is removed when it is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Swaps the normal and search toolbars. The search-bar confirm button shows only in contacts
     * mode. Otherwise the search toolbar gets 16dp of right padding.
     */
    private void setSearchMode(boolean value) {
        isSearchActive = value;
        toolbar.setVisibility(isSearchActive ? View.GONE : View.VISIBLE);
        searchToolbar.setVisibility(isSearchActive ? View.VISIBLE : View.GONE);
        checkButtonSearchBar.setVisibility(!isContactsMode ? View.GONE : View.VISIBLE);
        if (!isContactsMode) {
            searchToolbar.setPadding(0, 0, requireContext().getResources().getDimensionPixelSize(Dimen.padding_16dp), 0);
        }
        if (isSearchActive) {
            UiUtils.showKeyboard(searchEditText, getContext());
        } else {
            // Clearing the text fires the watcher. One second later the empty query passes the
            // length check and the page's filter is reset.
            searchEditText.setText("");
            if (getContext() != null) {
                UiUtils.hideKeyboard(getContext(), searchEditText);
            }
        }
    }

    /**
     * Builds the adapter only once, so any later call is ignored, including its position. An
     * offscreen limit of 2 keeps the neighbouring pages alive when switching tabs.
     */
    private void setupViewPager(int position) {
        if (pagerAdapter == null) {
            pagerAdapter = new ContactsPagerAdapter(getChildFragmentManager(), 2, requireContext(), isContactsMode, addedGroupUsers, groupUsersBehaviour, isGroupChatChoice, this, isNewRoleChat);
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);

            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Falls back to page 0 when no page has been selected yet.
     */
    private void onConfirmSelection() {
        UiUtils.hideKeyboard(getActivity());
        if (currentFragment == null)
            currentFragment = (RecipientsFragment) pagerAdapter.getCachedFragment(0);
        if (isDndContactsMode || selectUserForPatientChat) {
            // A selected user is expected here. Only its first name, last name and id go into the
            // result.
            selectedUser = currentFragment.getSelectedUser();
            ArrayList<StaffDirectorySelectedUser> selectedUserArrayList = new ArrayList<>();
            selectedUserArrayList.add(new StaffDirectorySelectedUser(
                    selectedUser.getFirstName(),
                    selectedUser.getLastName(),
                    selectedUser.getId()));
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putParcelableArrayList("AddedGroupUsers", selectedUserArrayList);
            // The list is nested in a Bundle that is stored under the same key. The caller must
            // read the Bundle extra first and then the parcelable list inside it.
            intent.putExtra("AddedGroupUsers", b);
            requireActivity().setResult(Activity.RESULT_OK, intent);
            ActivityLauncher.closeActivity(requireActivity());

        } else {
            Intent intent = new Intent("AddUsersBroadcast");

            // Sends a copy of the page's selected recipients to whoever listens for
            // "AddUsersBroadcast", then returns to the previous fragment.
            intent.putExtra("AddedGroupUsers", new ArrayList<>(currentFragment.getSelectedRecipients()));
            LocalBroadcastManager.getInstance(requireContext())
                    .sendBroadcast(intent);
            getParentFragmentManager().popBackStack();
        }
        // Runs after either branch, so filter selections and lists do not carry over to the next
        // time the screen opens.
        if (clearFilters) {
            FilterState.resetSelections();
            FilterState.clearFilterLists();
        }
    }

    /**
     * Returns the child fragment tagged "FilterFragmentForFilters" only when page 0 is a
     * ContactsFragment. It returns null otherwise, or when page 0 is not cached.
     */
    public FilterFragment getFilterFragment() {
        Fragment fragment = (RecipientsFragment) pagerAdapter.getCachedFragment(0);

        if (fragment instanceof ContactsFragment) {
            return ((FilterFragment) fragment.getChildFragmentManager().findFragmentByTag("FilterFragmentForFilters"));
        } else {
            return null;
        }
    }

    /**
     * Refreshes the selected page, or page 0 if none was selected. If neither is cached, it does
     * nothing.
     */
    public void refreshPage() {
        if (currentFragment == null) {
            currentFragment = (RecipientsFragment) pagerAdapter.getCachedFragment(0);
        }
        if (currentFragment != null) {
            currentFragment.refreshRecipients();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStaffTeamsViewPagerBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();

        toolbar = rootView.findViewById(ViewIds.toolbar);
        searchButton = rootView.findViewById(ViewIds.search_button);
        TextView headerTitle = rootView.findViewById(ViewIds.header_title);
        closeButton = rootView.findViewById(ViewIds.close_button);
        checkButton = rootView.findViewById(ViewIds.check_button);
        tabLayout = rootView.findViewById(ViewIds.tabs);
        viewPager = rootView.findViewById(ViewIds.view_pager);
        searchToolbar = rootView.findViewById(ViewIds.search_toolbar);
        searchEditText = rootView.findViewById(ViewIds.search_edit_text);
        closeSearchButton = rootView.findViewById(ViewIds.close_button_search);
        checkButtonSearchBar = rootView.findViewById(ViewIds.check_button_search_bar);
        bottomNavigation = rootView.findViewById(ViewIds.bottom_navigation);

        // Mode flags from the activity intent come first. Each one falls back to false when its
        // extra is missing.
        isNewRoleChat = requireActivity().getIntent().getBooleanExtra("isNewRoleChat", false);

        isSearchActive = false;
        // Read only when the extra exists. A "finishActivity" argument read below overrides it.
        if (requireActivity().getIntent().hasExtra("finishActivity")) {
            finishActivity = requireActivity().getIntent().getBooleanExtra("finishActivity", false);
        }

        // DND mode means the "dnd_contacts" string extra is present and not empty.
        isDndContactsMode = !TextUtils.isEmpty(requireActivity().getIntent().getStringExtra("dnd_contacts"));

        selectUserForPatientChat = requireActivity().getIntent().getBooleanExtra("SelectUserToAddToPatientChat", false);
        currentPage = 0;
        isContactsMode = false;

        // Each argument overrides its default only when its key is present, so a missing key keeps
        // the value set above.
        if (getArguments() != null) {
            if (getArguments().containsKey("contacts")) {
                isContactsMode = getArguments().getBoolean("contacts");
            }
            if (getArguments().containsKey("clearFilters")) {
                clearFilters = getArguments().getBoolean("clearFilters");
            }

            if (getArguments().containsKey("GroupUsersBehaviour")) {
                groupUsersBehaviour = getArguments().getBoolean("GroupUsersBehaviour");
            }

            if (getArguments().containsKey("finishActivity")) {
                finishActivity = getArguments().getBoolean("finishActivity", false);
            }

            if (getArguments().containsKey("AddedGroupUsers")) {
                addedGroupUsers = (ArrayList) getArguments().getSerializable("AddedGroupUsers");
            }

            if (getArguments().containsKey("GroupChatChoice")) {
                isGroupChatChoice = getArguments().getBoolean("GroupChatChoice");
            }

            // Opening from the "my teams" link starts on the teams tab
            if (getArguments().containsKey("com.ralvenex.unitecommonservicesapp.open_staff_directory") && getArguments().getString("com.ralvenex.unitecommonservicesapp.open_staff_directory", "").equalsIgnoreCase("com.ralvenex.unitecommonservicesapp.open_my_teams"))
                currentPage = 1;
        }

        // DND, patient-chat and new-role-chat modes show one contacts list with the tabs hidden,
        // and clear FilterState up front. Staff directory mode keeps the tabs. Contacts mode hides
        // them when teams are disabled.
        if (isDndContactsMode || selectUserForPatientChat || isNewRoleChat) {
            headerTitle.setText(getString(StringResources.contacts));
            tabLayout.setVisibility(View.GONE);
            FilterState.resetSelections();
            FilterState.clearFilterLists();
        } else if (!isContactsMode) {
            headerTitle.setText(getString(StringResources.staff_directory));
        } else {
            if (!CommonSharedPreferencesManager
                    .getInstance(getContext())
                    .isTeamsEnabled()) {
                headerTitle.setText(getString(StringResources.contacts));
                tabLayout.setVisibility(View.GONE);
            } else {
                headerTitle.setText(getString(StringResources.contacts));
            }
        }

        // Contacts and new-role-chat modes open straight into search, with the keyboard shown and
        // no bottom navigation. The other modes hide the toolbar confirm button.
        if (isContactsMode || isNewRoleChat) {
            setSearchMode(true);
            bottomNavigation.setVisibility(View.GONE);
        } else {
            checkButton.setVisibility(View.GONE);
        }

        // DND and patient-chat modes hide the toolbar confirm button. The search-bar button still
        // follows contacts mode, and the broadcast receiver can change either button later.
        if (isDndContactsMode || selectUserForPatientChat) {
            checkButton.setVisibility(View.GONE);
        }

        // The pager is set up first, so its tabs exist for the custom views below. It runs after
        // the flags and currentPage are known, so the starting page (1 for my teams) applies.
        setupViewPager(currentPage);
        // Child 0 of the TabLayout is treated as the tab strip. Its children 0 and 1 get the
        // staff_tab and teams_tab ids, and each tab gets a custom view from the adapter. Tab 0's
        // label starts out white.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            if (tab != null) {

                switch (i) {
                    case 0:
                        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i).setId(ViewIds.staff_tab);
                        break;
                    case 1:
                        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i).setId(ViewIds.teams_tab);
                        break;
                }
                tab.setCustomView(pagerAdapter.getTabView(i));

                if (i == 0) {
                    View view = tab.getCustomView();
                    if (view != null) {
                        ((TextView) view.findViewById(ViewIds.custom_text))
                                .setTextColor(getResources().getColor(ColorResources.colorWhite, null));
                    }
                }
            }
        }

        // Shows the test-environment label only when the shared preferences say so.
        if (CommonSharedPreferencesManager.getInstance(getContext()).isTestEnvironment())
            rootView.<TextView>findViewById(Ids.is_test_environment_text).setVisibility(View.VISIBLE);
        // Listeners come after the adapter because their callbacks call
        // pagerAdapter.getCachedFragment.
        setupListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // In contacts and DND modes it marks FilterState as changed. It also cancels any pending
        // search, so no task touches this fragment after it is destroyed.
        super.onDestroy();
        if (isContactsMode || isDndContactsMode)
            FilterState.filtersChanged = true;

        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer = null;
        }

        if (getContext() != null)
            UiUtils.hideKeyboard(getContext(), searchEditText);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Bottom navigation is detached only outside contacts mode.
        if (!isContactsMode) {
            bottomNavigation.detach(getActivity());
        }
        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(changeButtonVisibilityReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The close button is always shown in DND, patient-chat and contacts modes. In staff
        // directory mode it shows only when finishActivity is set.
        if (isDndContactsMode || selectUserForPatientChat) {
            bottomNavigation.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        } else if (!isContactsMode) {
            bottomNavigation.attach(getActivity());
            closeButton.setVisibility(finishActivity ? View.VISIBLE : View.GONE);
        } else {
            bottomNavigation.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }

        // Registered only in the modes that show a confirm button, so the broadcast has no effect
        // in staff directory mode.
        if (isContactsMode || isDndContactsMode || selectUserForPatientChat)
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(changeButtonVisibilityReceiver, new IntentFilter("ChangeBtnVisibilityBroadcast"));
    }

    @Override
    public void onRefresh() {
        // Expands the app bar several times with increasing delays
        for (int i = 1; i <= postCount; ++i) {
            // Handler() binds to the calling thread's looper. postDelay * i gives delays of 50,
            // 100 and 150 ms for i = 1 to 3, each expanding the app bar with animation.
            new Handler().postDelayed(() -> binding.appBarLayout.setExpanded(true, true), postDelay * i);
        }
    }

    /**
     * Holds the fragment in its own field and reads its searchTimer, currentFragment and
     * pagerAdapter through that field.
     */
    private class SearchTextWatcher implements TextWatcher {
        final UserSelectionFragment fragment;

        SearchTextWatcher(UserSelectionFragment fragment) {

            this.fragment = fragment;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Cancelling here, before afterTextChanged schedules a new task, makes only the last edit
         * in a one-second burst run. Typing "a" then "b" quickly schedules, cancels and
         * reschedules, so one search for "ab" runs one second after "b".
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (fragment.searchTimer != null) {
                fragment.searchTimer.cancel();
            }
        }

        // Runs the search one second after the last change
        public void afterTextChanged(Editable editable) {
            // A cancelled Timer cannot be reused, so each change makes a new one. The task runs on
            // that Timer's own thread.
            fragment.searchTimer = new Timer();
            fragment.searchTimer.schedule(new DelayedSearchTask(this, editable), 1000);
        }

        private class DelayedSearchTask extends TimerTask {
            final Editable editable;
            final SearchTextWatcher watcher;

            DelayedSearchTask(SearchTextWatcher watcher, Editable editable) {
                this.watcher = watcher;
                this.editable = editable;
            }

            /**
             * Views must be touched on the UI thread, so the work is posted there. It is skipped
             * when the fragment is no longer attached.
             */
            public void run() {
                if (watcher.fragment.getActivity() != null) {
                    watcher.fragment.getActivity().runOnUiThread(() -> {
                        // A one-character query is ignored. "a" leaves the list unchanged, "ab"
                        // filters it and "" resets it. The query is lowercased before it is passed
                        // on.
                        if (editable.toString().length() >= 2 || editable.toString().isEmpty()) {
                            // Unlike onConfirmSelection, this falls back to the page at
                            // currentPage rather than page 0.
                            if (watcher.fragment.currentFragment == null)
                                watcher.fragment.currentFragment = (RecipientsFragment) watcher.fragment.pagerAdapter.getCachedFragment(watcher.fragment.currentPage);
                            if (watcher.fragment.currentFragment != null) {
                                watcher.fragment.currentFragment.showMessage(editable.toString().toLowerCase());
                                watcher.fragment.currentFragment.setMultiSelectEnabled(watcher.fragment.isSearchActive);
                            }
                        }
                    });
                }
            }
        }
    }
}
