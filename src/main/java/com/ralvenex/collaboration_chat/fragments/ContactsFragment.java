/*
 * Shows a directory of staff in a RecyclerView and lets the user pick chat recipients, a single
 * delegate, or one user for a patient chat, depending on how the hosting activity and arguments
 * configure it. isNewUi, fixed in onCreate, decides the loading path. In the newer path
 * StaffSearchManager is used with the shared FilterState. In the older path UserDirectoryLoader
 * and UserAssignmentsLoader are used. loadContacts either resolves the current user's unit ids
 * first (loadOrganizations or onThreadUpdated) or searches directly, and every result batch ends
 * in onMessagesChanged, which marks which rows can be deselected and merges them into
 * displayedUsers in 100-row pages. Selection lives in selectedRecipients or selectedDelegate and
 * is reported to the host through the "ChangeBtnVisibilityBroadcast" local broadcast.
 */
package com.ralvenex.collaboration_chat.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.models.FilterItem;
import com.ralvenex.collaboration_chat.models.UnitDropDownItem;
import com.ralvenex.collaboration_chat.models.chat.ChatRecipient;
import com.ralvenex.collaboration_chat.models.locations.assignments.AssignmentsSummary;
import com.ralvenex.collaboration_chat.models.locations.organizations.Node;
import com.ralvenex.collaboration_chat.models.users.Delegate;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.collaboration_chat.utils.ChatTeams;
import com.ralvenex.collaboration_chat.utils.DialogFactory;
import com.ralvenex.collaboration_chat.utils.Constants;
import com.ralvenex.collaboration_chat.utils.FilterState;
import com.ralvenex.collaboration_chat.utils.RecipientsManager;
import com.ralvenex.collaboration_chat.views.CallOptionsBottomSheet;
import com.ralvenex.collaboration_chat.views.ContactsCallOrMessageDialog;
import com.ralvenex.collaboration_chat.views.DelegateDialog;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.IdentityProviderQueries;
import com.ralvenex.uniteidentityprovider.models.StaffDirectorySelectedUser;
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationMini;
import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignedOrganization;
import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignmentInformation;
import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignmentRole;
import com.ralvenex.uniteidentityprovider.models.staffsearch.UserFromStaffSearchResult;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher;

import app.chat.adapters.ContactListAdapter;
import app.chat.adapters.UnitSpinnerAdapter;

import app.databinding.ContactsFragmentBinding;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callbacks.OrganizationsCallback;
import app.staffsearch.StaffSearchListener;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.chat.callbacks.GroupMessageListener;
import app.chat.callbacks.SearchResultListener;
import app.chat.callbacks.TeamMemberListener;
import app.chat.callbacks.ThreadListener;
import app.chat.callbacks.UserStateListener;

import app.sync.OrganizationMiniRepository;
import app.sync.StaffSearchManager;
import app.sync.UserAssignmentsLoader;
import app.sync.UserDirectoryLoader;

import recycler.RecyclerItemClickListener;

import app.resources.ColorResources;
import app.resources.DrawableRes;
import app.resources.StringResources;

/**
 * Loaders call back through the implemented interfaces, and several callbacks do work unrelated to
 * their names. onMemberRemoved and onNameChanged open call options for a user id or a phone
 * number. onMemberAdded and onRoleAssigned open the call-or-message sheet. onMemberUpdated opens a
 * profile, and showMessage runs a text search.
 */
public class ContactsFragment extends RecipientsFragment implements TeamMemberListener, SearchResultListener, ThreadListener, StaffSearchListener, OrganizationsCallback {
    /**
     * Inflated in onCreateView; almost every helper touches views through it, so they must not run
     * before the view exists.
     */
    ContactsFragmentBinding binding;
    /**
     * New-UI behaviour is enabled only when both the server version check against "6.12" and the
     * platform version check against "4.19" pass. It is set in onCreate, once the fragment has a
     * context, and fixed for the fragment's lifetime.
     */
    private final ObservableBoolean isNewUi = new ObservableBoolean();
    /**
     * Read from the "GroupChatChoice" argument. It keeps selection mode on even with nothing
     * selected (updateSelectionState, setRecipients). It also stops a non-advanced user from being
     * picked through the empty-selection rule in the tap handler.
     */
    private boolean groupChatChoice = false;
    /**
     * Holds ChatRecipient entries. onCreateView seeds it with the existing group members before
     * the adapter is built, and setRecipients clears and refills this same set rather than
     * replacing it.
     */
    private Set selectedRecipients = new HashSet<>();
    /**
     * Comes only from the "AddedGroupUsers" argument. Membership marks recipients that were
     * already in the group, which toggleRecipient and onMessagesChanged lock in place unless
     * groupUsersBehaviour is true.
     */
    private List addedGroupUsers;
    /**
     * Read from "GroupUsersBehaviour" and auto-unboxed wherever it is tested. When true, existing
     * group members may be deselected, and broadcastButtonVisibility always reports the button as
     * visible.
     */
    private Boolean groupUsersBehaviour;
    /**
     * Current search text. onCreateView sets it to "", and only showMessage changes it afterwards.
     * When it is empty, paging and filter changes call searchStaffWithFilter; otherwise they call
     * searchByPattern.
     */
    private String searchQuery;
    /**
     * True when the activity intent carries a non-empty "dnd_contacts" extra. Taps then go to
     * handleDelegateSelection, and a single user is chosen instead of a recipient set.
     */
    private boolean dndContacts;
    /**
     * Set from the "SelectUserToAddToPatientChat" intent extra. Together with patientOrganization
     * ("PatientOrganization", default 0), it routes taps to selectUserForPatient.
     */
    private boolean selectingForPatientChat;
    private int patientOrganization;
    /**
     * Backing list handed to the adapter in onCreateView, so each change here is followed by a
     * matching notify call. During paging it may end with a null entry that serves as the loading
     * row.
     */
    private List displayedUsers;
    /**
     * The single chosen user in dnd or patient mode. It may start as a User holding only the id
     * from the "SelectedDelegate" intent extra.
     */
    private User selectedDelegate;
    private ContactListAdapter contactsAdapter;
    /**
     * Created only when no custom organizations are stored locally; onOrganizationsLoaded receives
     * its result.
     */
    private OrganizationMiniRepository orgSearchLoader;
    /**
     * New-UI search engine. It is constructed with searchListener, so its start, stop and result
     * callbacks reach onSearchCancelled, onSearchPending and onMessagesChanged.
     */
    private StaffSearchManager contactsPresenter;
    private RecipientsManager recipientsManager;
    /**
     * Set through setMultiSelectEnabled. While true, updateEmptyState shows the no-search-results
     * text instead of the no-contacts warning.
     */
    private boolean isSearching;
    /**
     * True between onSearchPending and the next result or cancellation. While it is true,
     * updateEmptyState keeps the empty view hidden, so an empty list is not reported before the
     * search answers.
     */
    private boolean isNoResultsShown;
    /**
     * True only when the fragment is opened as a plain staff directory. showUsers then appends
     * role rows, and the flag is passed on as "idStaffDirectory" and to StaffSearchManager.
     */
    private boolean isDefaultMode;
    private UserAssignmentsLoader groupLoader;
    private UnitSpinnerAdapter dropDownAdapter;
    /**
     * Indices into the new-UI dropdown list built in setupUnitDropDown: 0 and 1 are null
     * placeholders, 2 is my units, 3 all units and 4 specific selection. The old UI's two-item
     * list uses 0 for my unit and 1 for all units instead.
     */
    private final int positionNone = 0;
    private final int positionEmpty = 1;
    private final int positionMyUnits = 2;
    private final int positionAllUnits = 3;
    private final int positionDefault = positionMyUnits;
    private final int positionSpecific = 4;
    /**
     * Text stored by setUnitText; selectDropDownItem shows it in place of the item name when the
     * specific position is chosen.
     */
    private String unitFilterText = "";
    /**
     * Organization node chosen in the picker. A null organization stands for "All", and
     * getCurrentOrganizationIds then returns an empty list.
     */
    private Node selectedNode = new Node(null, Collections.emptyList(), null, false);
    /**
     * Both id lists are created in onCreateView. When both are empty, the current user's units
     * have not been resolved yet, so loadContacts in my-units mode loads them before searching.
     * The login receiver clears both to force this again.
     */
    private List organizationIds;
    private List assignedOrganisationIds;
    /**
     * Set true by setupUnitDropDown, so the first loadContacts takes the my-units branch.
     */
    private boolean isMyUnitsSelected;
    /**
     * Filled by the loadOrganizations callback. While it is null, getOrganizationIds starts that
     * load and returns an empty list, and filterAffiliated cannot be used.
     */
    private User currentUser;
    /**
     * Set just before a delegate is loaded by id. The next onMessagesChanged consumes it and
     * treats the first loaded user as a selection instead of list content.
     */
    private boolean pendingSelection;
    private UserDirectoryLoader userLoader;
    private ChatProfile chatProfile = null;
    /**
     * Paging state. pageOffset grows by 100 in removeLoadingItem after each batch and is reset to
     * 0 when a new search or filter starts. totalCount keeps the last non-negative server total.
     * isLoadingMore blocks a second page request while the placeholder row is shown.
     */
    private int pageOffset = 0;
    private int totalCount = 0;
    private boolean isLoadingMore = false;
    /**
     * Three labels, in the order role type, role name, availability. Arrays.asList gives a
     * fixed-size list, so only set() is used on it. It is created only in the new UI.
     */
    private List filterLabels;
    /**
     * Hands the user and staff searches' callbacks on under this fragment's names, so the loaders
     * never call the Fragment's own onStart/onStop.
     */
    private final GroupMessageListener searchListener = new GroupMessageListener() {
        @Override
        public void onStart() {
            onSearchCancelled();
        }

        @Override
        public void onStop() {
            onSearchPending();
        }

        @Override
        public void onMessagesChanged(List messages, List messagesToMarkAsRead, int totalUnread) {
            ContactsFragment.this.onMessagesChanged(messages, messagesToMarkAsRead, totalUnread);
        }
    };
    /**
     * A login broadcast discards the resolved unit ids and the shown rows and then reloads.
     * Because both id lists are now empty, loadContacts in my-units mode resolves the new user's
     * units before searching.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("ContactsFragment", "onReceive: login broadcast");
            organizationIds.clear();
            assignedOrganisationIds.clear();

            // The size must be captured before clear(), so that the removal notification covers
            // the rows that were actually shown.
            int size = displayedUsers.size();
            displayedUsers.clear();

            if (contactsAdapter != null)
                contactsAdapter.notifyItemRangeRemoved(0, size);

            loadContacts(null);
        }
    };
    /**
     * A recipient already in the group stays selected unless groupUsersBehaviour allows removal. A
     * new recipient is added only while the unique count, taken with the candidate included, stays
     * within Constants.MAX_PAGE_SIZE; otherwise a limit message is shown.
     */
    private void toggleRecipient(User user) {
        // Only reached as null if something reset the field; onCreateView always assigns a set.
        if (selectedRecipients == null) {
            selectedRecipients = new HashSet<>();
        }

        ChatRecipient recipient = new ChatRecipient(user);

        // This branch applies to a recipient that came with the group and is still selected;
        // otherwise it is removed like any other selected recipient.
        if (addedGroupUsers.contains(recipient) && selectedRecipients.contains(recipient)) {
            if (groupUsersBehaviour) {
                selectedRecipients.remove(recipient);
                // Drops the delegate highlight only when this same user was the chosen delegate.
                clearSelectedDelegate(user);
            }
        } else if (selectedRecipients.contains(recipient)) {
            selectedRecipients.remove(recipient);
            clearSelectedDelegate(user);
        } else if (RecipientsFragment.countUniqueRecipients(getContext(), selectedRecipients, new ChatRecipient(user)) <= Constants.MAX_PAGE_SIZE) {
            selectedRecipients.add(recipient);
        } else {
            UiUtils.showMessage(getActivity(), getString(StringResources.maximum_users_selected));
        }
    }
    /**
     * A user who cannot be messaged directly but has a delegate gets the delegate dialog on tap
     * instead of being toggled.
     */
    private boolean isDelegateOnly(User user) {
        return !user.canBeMessaged() && user.hasDelegate();
    }
    /**
     * Fills the user's name into the basic-user notification text and shows a one-button dialog.
     */
    private void showBasicUserDialog(String name) {
        DialogFactory.INSTANCE.createSingleButtonDialog(String.format(getResources().getString(StringResources.basic_user_dialog_notification), name), requireContext()).show();
    }
    private void showDelegateDialog(User user, boolean isSelectionAllowed) {
        // A User carrying only the delegate's id is enough to check whether the delegate is
        // already a group member or already selected, and in that case the dialog is switched to
        // its already-in-group layout.
        User delegateUser = new User();
        Delegate delegate = user.getAvailabilityDetails().getDelegate();
        delegateUser.setId(delegate.getUserId());
        // The first listener picks the delegate in place of the user and the second removes the
        // user. The third either deselects everyone else (when selection is allowed) or toggles
        // the user.
        DelegateDialog dialog = new DelegateDialog(requireContext(), user,
                createDelegateClickListener(user),
                v -> removeUserFromSelection(user),
                isSelectionAllowed ?
                        createDeselectOthersListener(user) :
                        v -> toggleUserSelection(user));
        if (addedGroupUsers.contains(delegateUser) || (selectedRecipients.contains(new ChatRecipient(delegateUser)))) {
            dialog.setUpAlreadyInGroup();
        }
        UiUtils.hideKeyboard(getActivity());
        dialog.show();
    }

    /**
     * Showing the loader hides the empty view. The small bottom indicator appears only when rows
     * already exist, while progressBar covers every load. Example: isVisible true with 0 rows
     * shows progressBar only; with 40 rows both are shown.
     */
    private void setLoadingVisible(boolean isVisible) {
        if (isVisible)
            binding.emptyView.setVisibility(View.GONE);
        binding.loadingIndicator.setVisibility(isVisible && contactsAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        binding.progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Used in dnd mode. With isVisible false, the first listener is null, so the dialog offers no
     * delegate option.
     */
    private void showDelegateAddDialog(User user, boolean isVisible) {
        DelegateDialog dialog = new DelegateDialog(requireContext(), user,
                isVisible ? view -> {
                    // Choosing the delegate loads it by id with pendingSelection set, so the
                    // result returns to onMessagesChanged, which sends it back to the caller and
                    // closes the activity.
                    pendingSelection = true;
                    userLoader.loadUsers(Collections.singletonList(user.getAvailabilityDetails().getDelegate().getUserId()), new HashSet<>(), true);
                    Toast.makeText(getContext(), getString(StringResources.user_added, user.getDelegateName()), Toast.LENGTH_SHORT).show();
                } : null,
                view -> {}, view -> {
            // Choosing the user directly records them as the single selection and reports the
            // action button as visible.
            addUserRecipient(user); Intent intent = new Intent("ChangeBtnVisibilityBroadcast");
            intent.putExtra("ChangeBtnVisibilityBroadcast", true);
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
        }, true);
        UiUtils.hideKeyboard(getActivity());
        dialog.show();
    }
    private void openOrganizationSelect(List organizations) {
        // The picker is added to the child fragment manager under a tag, with no container, and on
        // the back stack so that Back removes it. It receives the current node so it can start
        // from the current choice.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        ActivityLauncher.applyTransition(fragmentTransaction);
        OrganizationPickerFragment fragment = new OrganizationPickerFragment(organizations, selectedNode);
        fragmentTransaction.add(fragment, "SelectOrganizationFragment");
        fragmentTransaction.addToBackStack("SelectOrganizationFragment");
        fragmentTransaction.commit();
    }
    /**
     * Converts staff results into User rows and, in plain directory mode with no availability
     * filter, appends role rows. pageOffset has not been advanced yet at this point, so
     * pageOffset+100 is the end of the current page. Example: offset 0 and total 80 gives 80 <=
     * 100, so matching local roles are added; total 250 instead adds the server's unfilled roles.
     */
    private void showUsers(List<UserFromStaffSearchResult> items, List<AssignmentRole> roles, int totalCount) {
        List users = new ArrayList<>();

        for (UserFromStaffSearchResult result : items) {
            users.add(new User(result.getUser()));
        }

        if (FilterState.getAvailabilityFilters().isEmpty() && isDefaultMode) {
            if(roles.isEmpty() && totalCount <= pageOffset+100) {
                users.addAll(ChatRealmRepository.searchStaffRolesByName(searchQuery));
            } else {
                for (AssignmentRole role : roles) {
                    // Only roles whose user-id list is present and empty become rows. A null voice
                    // number becomes "".
                    if (role.getAssignmentRole().getUserIds() != null && role.getAssignmentRole().getUserIds().isEmpty()) {
                        users.add(new User(
                                role.getAssignmentRole().getId(),
                                role.getAssignmentRole().getName(),
                                role.getAssignmentRole().getVoiceNumber() != null ? role.getAssignmentRole().getVoiceNumber() : "",
                                role.getAssignmentRole().getOrganization(),
                                role.getAssignmentRole().getAllowRoleChat()
                        ));
                    }
                }
            }
        }
        // A totalCount of -1, used by the failure and empty paths, leaves the stored total
        // unchanged in removeLoadingItem.
        onMessagesChanged(users, new ArrayList<>(), totalCount);
    }

    /**
     * Walks the custom organizations under id recursively and appends to the list it was given,
     * which is also the return value. With requestMyUnits false, each child id is added. Unless
     * onlyDepartments is set, departments and units come from getOrganizationIds, filtered by
     * affiliation when requestMyUnits is true. Example: parent P with one child C and flags
     * (false, false) yields C, then C's departments and units, then nothing deeper.
     */
    private ArrayList collectOrganizationIds(ArrayList list, int id, boolean requestMyUnits, boolean onlyDepartments) {
        List deps = ChatRealmRepository.findCustomOrganizationsByParent(requireActivity(),  id);
        for (OrganizationMini dep : (List<OrganizationMini>) deps) {
            if (!requestMyUnits) {
                list.add(dep.getId());
            }
            if (!onlyDepartments) {
                list.addAll(getOrganizationIds(dep.getId(), requestMyUnits));
            }
            collectOrganizationIds(list, dep.getId(), requestMyUnits, onlyDepartments);
        }
        return list;
    }
    private View.OnClickListener createDelegateClickListener(User user) {
        // Swaps the tapped user for their delegate. The user leaves the selection, and the
        // delegate is loaded by id with pendingSelection set, so onMessagesChanged toggles it in
        // and marks it selected. The adapter highlights the delegate id right away.
        return v -> {
            pendingSelection = true;
            removeUserFromSelection(user);
            userLoader.loadUsers(Collections.singletonList(user.getAvailabilityDetails().getDelegate().getUserId()), new HashSet<>(), true);
            contactsAdapter.markDelegateSelected(user.getAvailabilityDetails().getDelegate().getUserId());
            Toast.makeText(getContext(), getString(StringResources.delegate_selected, user.getDelegateName()), Toast.LENGTH_SHORT).show();
        };
    }
    /**
     * Merges a result batch into displayedUsers, keeping unassigned role rows last and everything
     * else in case-insensitive full-name order. The first batch is sorted and inserted as a range.
     * Later batches drop rows already shown, which relies on equals, then re-sort the whole list
     * with a full refresh because positions move. Example: shown [Ann, Bob] plus incoming [Bob,
     * Cy] leaves [Ann, Bob, Cy].
     */
    private void addAndSortUsers(List users) {
        if (!users.isEmpty()) {
            Comparator<User> comparator = (first, second) -> {
                if (first.isUnassignedRole() && !second.isUnassignedRole()) return 1;
                if (!first.isUnassignedRole() && second.isUnassignedRole()) return -1;
                return first.getUserFullName().toLowerCase().compareTo(second.getUserFullName().toLowerCase());
            };
            if (displayedUsers.isEmpty()) {
                users.sort(comparator);
                displayedUsers.addAll(users);

                contactsAdapter.notifyItemRangeInserted(0, displayedUsers.size());
            } else {
                List matches = new ArrayList<>(displayedUsers);
                matches.retainAll(users);

                if (!matches.isEmpty()) {
                    users.removeAll(matches);
                }

                if (!users.isEmpty()) {
                    displayedUsers.addAll(users);
                    displayedUsers.sort(comparator);

                    contactsAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * The action button is reported visible when the selection size differs from the original
     * group size, or when group behaviour, dnd mode or patient mode is on. Example: a 3-member
     * group with the same 3 selected and no flags reports false.
     */
    private void broadcastButtonVisibility() {
        Intent intent = new Intent("ChangeBtnVisibilityBroadcast");
        intent.putExtra("ChangeBtnVisibilityBroadcast", selectedRecipients.size() != addedGroupUsers.size() || groupUsersBehaviour || dndContacts || selectingForPatientChat);
        if (intent.hasExtra("ChangeBtnVisibilityBroadcast"))
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
    }
    /**
     * The text depends on whether a search is active or no units are known. The view is visible
     * only when the adapter is empty and no search is pending. It runs on every adapter change
     * through adapterDataObserver.
     */
    private void updateEmptyState() {
        if (getContext() != null) {
            if (isSearching || (assignedOrganisationIds.isEmpty() && organizationIds.isEmpty())) {
                binding.emptyView.setText(getString(StringResources.no_search_results));
            } else {
                binding.emptyView.setText(getString(StringResources.no_contacts_warning));
            }
        }
        binding.emptyView.setVisibility(contactsAdapter.getItemCount() == 0 && !isNoResultsShown ? View.VISIBLE : View.GONE);
    }

    /**
     * In dnd or patient mode, the chosen delegate also counts as selected, alongside the recipient
     * set.
     */
    private boolean isRecipientSelected(User user) {
        return selectedDelegate != null ? (selectedDelegate.equals(user) || selectedRecipients.contains(new ChatRecipient(user))) : selectedRecipients.contains(new ChatRecipient(user));
    }
    private void clearSelectedDelegate(User user) {
        if (selectedDelegate != null && selectedDelegate.equals(user)) {
            selectedDelegate = null;
            contactsAdapter.setSelectedUser(null);
        }
    }
    /**
     * Reaching exactly SELECTION_LIMIT enables selection mode, and emptying the selection without
     * a group choice disables it. Counts in between leave the mode unchanged. Both changes redraw
     * every row because each row's selection look depends on the mode.
     */
    private void updateSelectionState() {
        if (selectedRecipients.size() == Constants.SELECTION_LIMIT) {
            contactsAdapter.setSelectionEnabled(true);
            contactsAdapter.notifyDataSetChanged();
        } else if (selectedRecipients.isEmpty() && !groupChatChoice) {
            contactsAdapter.setSelectionEnabled(false);
            contactsAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Removes the trailing null placeholder added by onScrolled and advances pageOffset for the
     * next page. A negative total keeps the previous value. Example: the first page with total 250
     * leaves pageOffset 100 and totalCount 250. After the removal, the list size equals the index
     * of the removed row, which is why it is the value passed to notifyItemRemoved.
     */
    private void removeLoadingItem(int totalCount) {
        isLoadingMore = false;
        if(!displayedUsers.isEmpty() && displayedUsers.get(displayedUsers.size()-1) == null) {
            displayedUsers.remove(displayedUsers.size()-1);
            contactsAdapter.notifyItemRemoved(displayedUsers.size());
        }
        pageOffset += 100;
        if(totalCount >= 0) {
            this.totalCount = totalCount;
        }
    }
    /**
     * Returns the departments directly under id plus the units under each of those departments,
     * two levels deep. With isAffilated, only ids the current user is affiliated with or assigned
     * to are kept. Without a current user, it starts loading one and returns an empty list for
     * now.
     */
    private List getOrganizationIds(int id, boolean isAffilated) {
        List organizations = ChatRealmRepository.findDepartmentsByParentIds(requireActivity(),
                Collections.singletonList(id));
        List requestedOrganizations = new ArrayList<>();
        if (currentUser ==  null) {
            loadOrganizations();
            return new ArrayList();
        }
        for (Object org: organizations) {
            if (isAffilated) {
                if (currentUser.isUserAffiliatedOrAssignedToOrganization(((OrganizationMini)org).getId()))
                    requestedOrganizations.add(((OrganizationMini)org).getId());
            } else {
                requestedOrganizations.add(((OrganizationMini)org).getId());
            }
            List onlyRegular = ChatRealmRepository.findUnitsByParentId( requireActivity(), ((OrganizationMini)org).getId());
            for (Object unit: onlyRegular) {
                if (isAffilated) {
                    if (currentUser.isUserAffiliatedOrAssignedToOrganization(((OrganizationMini)unit).getId()))
                        requestedOrganizations.add(((OrganizationMini)unit).getId());
                } else {
                    requestedOrganizations.add(((OrganizationMini)unit).getId());
                }
            }
        }
        return requestedOrganizations;
    }
    private void searchUsers(String query) {
        // With no unit ids at all, an empty batch goes straight to onMessagesChanged, so the empty
        // state appears without a server call.
        if (assignedOrganisationIds.isEmpty() && organizationIds.isEmpty()) {
            onMessagesChanged(new ArrayList(), new ArrayList(), 0);
        } else {
            if(isNewUi.get()) {
                // The new UI also needs units in FilterState, and each search restarts paging at
                // offset 0.
                if(FilterState.INSTANCE.getOrganizationIds().isEmpty() && FilterState.INSTANCE.getAssignedUnits().isEmpty()) {
                    onMessagesChanged(new ArrayList(), new ArrayList(), 0);
                } else {
                    pageOffset = 0;
                    contactsPresenter.searchPatternAt(query, pageOffset);
                }
            } else {
                // The old UI passes both id lists to the user loader and lets it search them.
                userLoader.searchUsersWithUnits(query, assignedOrganisationIds, organizationIds);
            }
        }
    }

    private void loadOrganizations() {
        // The callback stores the current user and adds their unit ids to assignedOrganisationIds.
        // The ids come from the identity provider when it is enabled, and from the user otherwise.
        // In the new UI's my-units mode, the user's assigned organizations also go into
        // organizationIds and both lists are published to FilterState. It always finishes with an
        // unfiltered searchUsers.
        UserStateListener listener = new UserStateListener() {
            @Override
            public void onUserLoaded(User user) {
                currentUser = user;
                if (UiUtils.isIdentityProviderEnabled(getContext())) {
                    List list = IdentityProviderQueries.getOrganizationIds(requireContext());
                    assignedOrganisationIds.addAll(list);
                } else {
                    assignedOrganisationIds.addAll(currentUser.getOrganisationIds());
                }
                if (isMyUnitsSelected && isNewUi.get()) {
                    AssignmentInformation assignmentInformation = currentUser.getAssignmentInformation();
                    if (assignmentInformation != null && assignmentInformation.getAssignedOrganizations() != null) {
                        for (AssignedOrganization assignedOrganization : assignmentInformation.getAssignedOrganizations()) {
                            organizationIds.add(assignedOrganization.getId());
                        }
                    }
                    FilterState.setUnits(assignedOrganisationIds, organizationIds);
                }
                searchUsers(null);
            }
            @Override
            public void onCleared() {}
            @Override
            public void onReload() {}
        };
        // The new UI fetches the stored user id's details through the presenter; the old UI asks
        // the directory loader for the current user.
        if(isNewUi.get()) {
            contactsPresenter.searchUserDetails(Collections.singletonList(CommonSharedPreferencesManager.getInstance(getContext()).getUserId()), listener, false);
        } else {
            userLoader.loadMyUser(listener);
        }
    }
    /**
     * Keeps only the ids the current user is affiliated with or assigned to. The ids are cast to
     * int, and currentUser must already be loaded.
     */
    private List filterAffiliated(List onlyRegular) {
        List list = new ArrayList();
        for (Object object:onlyRegular) {
            if (currentUser.isUserAffiliatedOrAssignedToOrganization((int)object))
                list.add(object);
        }
        return list;
    }

    /**
     * Expands the selected node into organization ids. A "Fake" node stands for its parent: the
     * parent id plus everything reachable through custom children. Any other node gives its own id
     * plus its departments and units. With isAffilated true, the root id is left out and the rest
     * is filtered by affiliation. Example: node 10 with department 11 holding unit 12 and
     * isAffilated false gives [10, 11, 12].
     */
    private List getCurrentOrganizationIds(boolean isAffilated) {
        if (selectedNode.getOrganization() == null) {
            return Collections.EMPTY_LIST;
        }
        ArrayList organizationIds = new ArrayList();
        if ("Fake".contentEquals(selectedNode.getOrganization().getKind())) {
            if (!isAffilated) {
                organizationIds.add(selectedNode.getOrganization().getParentId());
            }
            return collectOrganizationIds(organizationIds, selectedNode.getOrganization().getParentId(), isAffilated, false);
        } else {
            ArrayList requestedIds = new ArrayList();
            if (!isAffilated)
                requestedIds.add(selectedNode.getOrganization().getId());
            requestedIds.addAll(getOrganizationIds(selectedNode.getOrganization().getId(), isAffilated));
            return requestedIds;
        }
    }

    /**
     * Starts a load for the current mode. In my-units mode with no unit ids yet, the ids are
     * resolved first: the new UI uses loadOrganizations, and the old UI loads assignments, which
     * come back through onThreadUpdated. Both paths then search. A non-empty filter calls
     * cancelSearch on the presenter before the new search starts.
     */
    private void loadContacts(String filter) {
        setLoadingVisible(true);
        contactsAdapter.setSearchQuery(filter);
        if(isMyUnitsSelected) {
            if(organizationIds.isEmpty() && assignedOrganisationIds.isEmpty()) {
                if (isNewUi.get())
                    loadOrganizations();
                else
                groupLoader.loadAssignments();
            } else {
                if(filter != null && !filter.isEmpty()) {
                    contactsPresenter.cancelSearch();
                }
                searchUsers(filter);
            }
        } else {
            if(isNewUi.get()) {
                if(filter != null && !filter.isEmpty()) {
                    contactsPresenter.cancelSearch();
                }
                contactsPresenter.searchByPattern(filter);
            } else {
                // The old UI's all-units search passes null for both unit lists.
                userLoader.searchUsersWithUnits(filter, null, null);
            }
        }
    }
    /**
     * Checks run in order and the first failure's message wins: the BYOD claim, then affiliation
     * or assignment with patientOrganization, then whether the user is the current user. A user
     * who passes all three becomes the single selection, and the button is reported visible.
     */
    private void selectUserForPatient(User user) {
        boolean isCurrentUser = user.getId() == CommonSharedPreferencesManager.getInstance(getContext()).getUserId();
        boolean hasDeviceClaim = user.getUserCapabilities() != null && Boolean.TRUE.equals(user.getUserCapabilities().getHasCollaborateByod());
        if (!hasDeviceClaim) {
            UiUtils.showMessage(requireActivity(), getString(StringResources.cannot_select_user_without_byod_claim, user.getUsersName()));
        } else if (!user.isUserAffiliatedOrAssignedToOrganization(patientOrganization)) {
            UiUtils.showMessage(requireActivity(), getString(StringResources.cannot_select_user_without_same_affiliated_or_assigned_organization, user.getUsersName()));
        } else if (isCurrentUser) {
            UiUtils.showMessage(requireActivity(), getString(StringResources.cannot_select_own_user, user.getUsersName()));
        } else {
            addUserRecipient(user); Intent intent = new Intent("ChangeBtnVisibilityBroadcast");
            intent.putExtra("ChangeBtnVisibilityBroadcast", true);
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
        }
    }
    /**
     * Checks run in order and the first match decides. A user with a delegate always gets the
     * delegate dialog, even before the none, basic, availability and own-user refusals. A
     * messageable user is selected directly, and anyone left over gets the dialog without the
     * delegate option.
     */
    private void handleDelegateSelection(User user) {
        if (user.hasDelegate()) {
            showDelegateAddDialog(user, true);
        } else if (user.isNoneUser()) {
            UiUtils.showMessage(requireActivity(), getString(StringResources.cannot_delegate_none_user, user.getUsersName()));
        } else if (!user.isAdvancedUser()) {
            UiUtils.showMessage(requireActivity(), getString(StringResources.cannot_delegate_basic_user, user.getUsersName()));
        } else if (user.getAvailability() == 9) {
            UiUtils.showMessage(requireActivity(), getString(StringResources.cannot_delegate_offline_user, user.getUsersName()));
        } else if (user.getId() == CommonSharedPreferencesManager.getInstance(getContext()).getUserId()) {
            UiUtils.showMessage(requireActivity(), getString(StringResources.cannot_delegate_own_user, user.getUsersName()));
        } else if (user.canBeMessaged()) {
            addUserRecipient(user); Intent intent = new Intent("ChangeBtnVisibilityBroadcast");
            intent.putExtra("ChangeBtnVisibilityBroadcast", true);
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
        } else {
            showDelegateAddDialog(user, false);
        }
    }
    /**
     * After the toggle, only the affected row is refreshed, posted to the list so it runs after
     * the current touch and layout pass. Selection mode and button visibility are then recomputed
     * from the new selection.
     */
    private void toggleUserSelection(User user) {
        toggleRecipient(user);
        int position = contactsAdapter.indexOfUser(user);
        if (contactsAdapter.isValidPosition(position)) {
            binding.contactsList.post(() -> contactsAdapter.refreshItem(position));
        }
        updateSelectionState();
        broadcastButtonVisibility();
    }
    private void setupUnitDropDown() {
        // The new-UI list starts with two nulls so that its indices match the position constants 2
        // to 4. The old UI has just my unit and all units.
        List list = isNewUi.get() ?
                Arrays.asList(
                        null, null,
                        new UnitDropDownItem(
                                getString(StringResources.my_departments_and_units),
                                AppCompatResources.getDrawable(requireContext(), DrawableRes.ic_my_units),
                                AppCompatResources.getDrawable(requireContext(), DrawableRes.ic_my_units_black)
                        ),
                        new UnitDropDownItem(
                                getString(StringResources.all_departments),
                                AppCompatResources.getDrawable(requireContext(), DrawableRes.ic_all_units),
                                AppCompatResources.getDrawable(requireContext(), DrawableRes.ic_all_units_black)

                        ),
                        new UnitDropDownItem(
                                getString(StringResources.specific_selection),
                                AppCompatResources.getDrawable(requireContext(), DrawableRes.ic_more_horizontal),
                                AppCompatResources.getDrawable(requireContext(), DrawableRes.ic_more_horizontal_black)
                        )
                ) :
                Arrays.asList(
                        new UnitDropDownItem(getString(StringResources.my_unit), AppCompatResources.getDrawable(requireContext(), DrawableRes.ic_my_units)),
                        new UnitDropDownItem(getString(StringResources.all_units), AppCompatResources.getDrawable(requireContext(), DrawableRes.ic_all_units))
                );
        dropDownAdapter = new UnitSpinnerAdapter(getActivity(), list, isNewUi.get(), getString(StringResources.all));

        binding.filterButton.unitsDropDown.setAdapter(dropDownAdapter);
        binding.filterButton.unitsDropDown.setDropDownBackgroundDrawable(AppCompatResources.getDrawable(requireContext(), DrawableRes.custom_popup_background));

        binding.filterButton.unitsDropDown.setOnItemClickListener((parent, view, position, id) -> {
            // Choosing specific opens the department filter for the departments under the selected
            // node, then reselects the previous item. The dropdown changes to specific only when
            // onFilterChanged receives a DEPARTMENT change.
            if (positionSpecific == position) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                List depIds;
                if (selectedNode.getOrganization() == null) {
                    depIds = Collections.singletonList(-1);
                } else if ("Fake".contentEquals(selectedNode.getOrganization().getKind())) {
                    // For a "Fake" node, the parent and its custom descendants (departments only,
                    // unfiltered) form the parent ids for the department lookup.
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(selectedNode.getOrganization().getParentId());
                    depIds = collectOrganizationIds(arrayList, selectedNode.getOrganization().getParentId(), false, true);
                } else {
                    depIds = Collections.singletonList(selectedNode.getOrganization().getId());
                }
                // The current filter ids are turned into an Integer array to find the department
                // matching the active filter, which is handed to the new fragment.
                Integer[] filterArray = new Integer[FilterState.INSTANCE.getOrganizationIds().size()];
                OrganizationMini filterDepartment = ChatRealmRepository.findDepartment(requireActivity(), FilterState.INSTANCE.getOrganizationIds().toArray(filterArray));
                ActivityLauncher.applyTransition(fragmentTransaction);
                Fragment fragment = new DepartmentFilterFragment(ChatRealmRepository.findDepartmentsByParentIds(requireActivity(), depIds), filterDepartment);
                Bundle bundle = new Bundle();
                bundle.putBoolean("idStaffDirectory", isDefaultMode);
                fragment.setArguments(bundle);
                fragmentTransaction.add(fragment, "DepartmentsFragment");
                fragmentTransaction.addToBackStack("DepartmentsFragment");
                fragmentTransaction.commit();
                selectDropDownItem(dropDownAdapter.getSelectedPosition());
            } else {
                onFilterSelected(position);
            }
        });

        // isMyUnitsSelected must be true before onCreateView calls loadContacts, so the first load
        // resolves the user's own units.
        binding.filterButton.unitsDropDown.setSelection(0);

        selectDropDownItem(isNewUi.get() ? positionDefault : 0);
        isMyUnitsSelected = true;

        // Opens the role, role-type and availability filter screen as a child fragment on the back
        // stack, telling it whether this is the plain directory.
        binding.filterButton.filter.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("idStaffDirectory", isDefaultMode);
            Fragment filterFragment = new SelectFilterFragment();
            filterFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            ActivityLauncher.applyTransition(fragmentTransaction);
            fragmentTransaction.add(filterFragment, "SelectFilterFragment");
            fragmentTransaction.addToBackStack("SelectFilterFragment");
            fragmentTransaction.commit();
        });
    }

    /**
     * Toggles off every selected user except the given one. Non-user recipients stay selected.
     */
    private View.OnClickListener createDeselectOthersListener(User user) {
        return v -> {
            for (Object selectedRecipient : Collections.checkedSet(selectedRecipients, ChatRecipient.class)) {
                ChatRecipient recipient = (ChatRecipient) selectedRecipient;
                if (recipient.isUser() && !recipient.equals(new ChatRecipient(user))) {
                    toggleUserSelection(recipient.getUser());
                }
            }
        };
    }

    /**
     * Applies a dropdown choice and restarts paging. In the new UI, my units uses the user's own
     * unit ids when no node is chosen; otherwise it uses the node's ids filtered to those the user
     * belongs to. An empty result there produces an empty list immediately. All units uses every
     * id under the node. The shown rows are then cleared; only the old UI reloads here, because
     * the new UI has already started its search.
     */
    private void onFilterSelected(int position) {
        pageOffset = 0;
        selectDropDownItem(position);
        if(isNewUi.get()) {
            isMyUnitsSelected = position == positionMyUnits;
            if (isMyUnitsSelected) {
                FilterState.organizationsChanged = false;
                if (selectedNode.getOrganization() == null) {
                    if (assignedOrganisationIds.isEmpty() && organizationIds.isEmpty()) {
                        isNoResultsShown = false;
                    } else {
                        FilterState.setUnits(assignedOrganisationIds, organizationIds);
                        if(searchQuery.isEmpty())
                            contactsPresenter.searchStaffWithFilter(Collections.emptyList(), "", pageOffset);
                        else contactsPresenter.searchByPattern(searchQuery);
                    }
                } else {
                    // getCurrentOrganizationIds(false) includes the node's own id, so
                    // filterAffiliated decides whether the root itself stays.
                    List list = filterAffiliated(getCurrentOrganizationIds( false));
                    FilterState.INSTANCE.setOrganizationIds(list);
                    if (list.isEmpty()) {
                        isNoResultsShown = false;
                        showUsers(Collections.emptyList(), Collections.emptyList(), -1);
                    } else {
                        if(searchQuery.isEmpty())
                            contactsPresenter.searchStaffWithFilter(Collections.emptyList(), "", pageOffset);
                        else contactsPresenter.searchByPattern(searchQuery);                    }
                }
            } else if (position == positionAllUnits)  {
                FilterState.INSTANCE.setOrganizationIds(getCurrentOrganizationIds( false));
                // With no node chosen, all units is marked as an organization change in
                // FilterState.
                if (selectedNode.getOrganization() == null)
                    FilterState.organizationsChanged = true;
                if(searchQuery.isEmpty())
                    contactsPresenter.searchStaffWithFilter(Collections.emptyList(), "", pageOffset);
                else contactsPresenter.searchByPattern(searchQuery);
            }
        } else isMyUnitsSelected = position == 0;

        int size = displayedUsers.size();
        displayedUsers.clear();
        if(contactsAdapter != null)
            contactsAdapter.notifyItemRangeRemoved(0, size);

        if(!isNewUi.get())
            loadContacts(searchQuery);
        else binding.loadingIndicator.setVisibility(View.GONE);
    }
    /**
     * The row index is looked up before removal so that the row can still be found and refreshed
     * afterwards.
     */
    private void removeUserFromSelection(User user) {
        ChatRecipient recipient = new ChatRecipient(user);
        int position = contactsAdapter.indexOfUser(user);
        selectedRecipients.remove(recipient);
        if (contactsAdapter.isValidPosition(position))
            contactsAdapter.refreshItem(position);
    }
    /**
     * Counts labels that differ from the "all" text, ignoring case. Example: ["All", "Nurse",
     * "All"] gives "Filter (1)" with a dark cyan icon, and no active label gives plain "Filter"
     * with a black icon.
     */
    private void updateFilterLabel() {
        int filtersNumber = 0;
        for(String it : (List<String>) filterLabels) {
            if(!it.equalsIgnoreCase(getString(StringResources.all)))
                filtersNumber++;
        }
        if (filtersNumber != 0) {
            binding.filterButton.filter.setText(getString(StringResources.filter) + " (" + filtersNumber + ")");
            binding.filterButton.filter.setIconTint(ColorStateList.valueOf(getResources().getColor(ColorResources.darkCyan, null)));
        } else {
            binding.filterButton.filter.setText(getString(StringResources.filter));
            binding.filterButton.filter.setIconTint(ColorStateList.valueOf(getResources().getColor(ColorResources.black, null)));
        }
    }
    /**
     * Joins the item names with ", " and cuts the trailing separator. Example: [A, B] gives "A,
     * B". An empty list leaves the slot's "all" label as it is.
     */
    private void setFilterText(List list, int position) {
        if(!list.isEmpty()) {
            StringBuilder text = new StringBuilder();
            for (Object filter: list) {
                text.append(((FilterItem)filter).getName()).append(", ");
            }
            text.replace(text.length() - 2, text.length(), "");
            filterLabels.set(position, text.toString());
        }
    }
    /**
     * Updates the adapter's selection, then the field's icon and text. The null placeholder
     * entries in the new UI change neither. For specific, any stored unitFilterText replaces the
     * item name.
     */
    private void selectDropDownItem(int id) {
        dropDownAdapter.setSelectedPosition(id);
        UnitDropDownItem item = dropDownAdapter.getItem(id);
        if (item != null) {
            binding.filterButton.unitsDropDown.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getUnitIcon(), null, null, null);
            if (id == positionSpecific) {
                if (!unitFilterText.isEmpty()) {
                    binding.filterButton.unitsDropDown.setText(unitFilterText);
                } else {
                    binding.filterButton.unitsDropDown.setText(item.getName());
                }
            } else {
                binding.filterButton.unitsDropDown.setText(item.getName());
            }
        }
    }
    /**
     * Stored as well as shown, so a later selectDropDownItem(positionSpecific) shows it again.
     */
    public void setUnitText(String text) {
        binding.filterButton.unitsDropDown.setText(text);
        unitFilterText = text;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both version checks must pass. The result is read throughout onCreateView, so it has to
        // be set here first.
        isNewUi.set(UiUtils.isVersionSupported("6.12", CommonSharedPreferencesManager.getInstance(getContext()).getServerVersion())
                && UiUtils.isVersionSupported("4.19", CommonSharedPreferencesManager.getInstance(getContext()).getSecondaryServerVersion()));
        if(isNewUi.get()) {
            filterLabels = Arrays.asList(getString(StringResources.all), getString(StringResources.all), getString(StringResources.all));
            // A pending FilterState.filtersChanged flag resets all selections and filter lists
            // once and is then cleared.
            if (FilterState.filtersChanged) {
                FilterState.resetSelections();
                FilterState.clearFilterLists();
                FilterState.filtersChanged = false;
            }
            setFilterText(FilterState.getRoleTypeFilters(), 0);
            setFilterText(FilterState.getRoleNameFilters(), 1);
            // In app mode 1, availability filters are replaced by the hide-offline filter before
            // the label is built.
            if (CommonSharedPreferencesManager.getInstance(getContext()).getAppMode() == 1) {
                FilterState.clearAvailabilityFilters();
                if (getContext() != null)
                    FilterState.addHideOfflineFilter(getContext());
            }
            setFilterText(FilterState.getAvailabilityFilters(), 2);
        }
    }
    /**
     * Role and availability changes rebuild all three labels together. A department change
     * switches the dropdown to specific, leaves my-units mode and clears the rows. If anything
     * actually changed, the search restarts from offset 0 through searchAllStaff.
     */
    public void onFilterChanged(Constants.FilterType filterType, boolean isChanged) {
        switch (filterType) {
            case ROLE_TYPE,  ROLE_NAME,  AVAILABILITY -> {
                filterLabels.set(0, FilterState.describeFilters(requireActivity(), FilterState.getRoleTypeFilters()));
                filterLabels.set(1, FilterState.describeFilters(requireActivity(), FilterState.getRoleNameFilters()));
                filterLabels.set(2, FilterState.describeFilters(requireActivity(), FilterState.getAvailabilityFilters()));
            }
            case DEPARTMENT -> {
                selectDropDownItem(positionSpecific);
                FilterState.organizationsChanged = false;
                isMyUnitsSelected = false;
                int size = displayedUsers.size();
                displayedUsers.clear();
                if (contactsAdapter != null)
                    contactsAdapter.notifyItemRangeRemoved(0, size);
            }
        }
        updateFilterLabel();
        if(isChanged) {
            pageOffset = 0;
            int size = displayedUsers.size();
            displayedUsers.clear();
            if(contactsAdapter != null)
                contactsAdapter.notifyItemRangeRemoved(0, size);
            contactsPresenter.searchAllStaff();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] permissions = {
                Manifest.permission.CALL_PHONE
        };
        // The call permission is requested up front only for advanced users who do not have it
        // yet.
        if (!UiUtils.hasPermissions(getContext(), permissions) && CommonSharedPreferencesManager.getInstance(getContext()).isAdvancedUser()) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 9857);
        }
        // The order below matters. The binding and the dropdown come first because
        // setupUnitDropDown sets isMyUnitsSelected. The intent and arguments are read next, then
        // the id lists, adapter and loaders are built, and loadContacts runs last.
        binding = ContactsFragmentBinding.inflate(inflater);
        binding.filterButton.setIsNewUi(isNewUi);
        setupUnitDropDown();

        isSearching = false;
        isNoResultsShown = false;
        searchQuery = "";
        FilterState.searchSummary = "";
        // Any non-empty "dnd_contacts" string turns on delegate mode.
        dndContacts = !TextUtils.isEmpty(requireActivity().getIntent().getStringExtra("dnd_contacts"));
        selectingForPatientChat = requireActivity().getIntent().getBooleanExtra("SelectUserToAddToPatientChat", false);
        patientOrganization = requireActivity().getIntent().getIntExtra("PatientOrganization", 0);

        if (requireActivity().getIntent().hasExtra("chatProfile"))
            chatProfile = requireActivity().getIntent().getParcelableExtra("chatProfile");
        // A preselected delegate is honoured only in dnd mode, and only its id is known. A missing
        // value gives -1.
        if (dndContacts && requireActivity().getIntent().hasExtra("SelectedDelegate")) {
            int delegateId = requireActivity().getIntent().getIntExtra("SelectedDelegate", -1);
            selectedDelegate = new User();
            selectedDelegate.setId(delegateId);
        }

        // Contacts mode makes rows tappable. It is on for dnd and patient selection, or when the
        // "contacts" argument is true.
        final boolean isContacts = dndContacts || selectingForPatientChat || (getArguments() != null
                && getArguments().containsKey("contacts")
                && getArguments().getBoolean("contacts"));
        Bundle bundle = getArguments();

        if (bundle != null && bundle.containsKey("AddedGroupUsers")) {
            addedGroupUsers = (ArrayList) bundle.getSerializable("AddedGroupUsers");
        }
        if (bundle != null && bundle.containsKey("GroupUsersBehaviour")) {
            groupUsersBehaviour = bundle.getBoolean("GroupUsersBehaviour");
        }
        // Members already in the group start out selected.
        if (addedGroupUsers != null && !addedGroupUsers.isEmpty()) {
            selectedRecipients = new HashSet<>(addedGroupUsers);
        }
        if (bundle != null && bundle.containsKey("GroupChatChoice")) {
            groupChatChoice = bundle.getBoolean("GroupChatChoice");
        }
        boolean isNewRoleChat = bundle != null && bundle.getBoolean("isNewRoleChat", false);
        assignedOrganisationIds = new ArrayList<>();
        organizationIds = new ArrayList<>();

        recipientsManager = new RecipientsManager(getContext(), new ArrayList(), this);
        // Predictive item animations are turned off, and setItemAnimator(null) below also drops
        // item animations, so paging inserts and removals are applied immediately.
        LinearLayoutManager lm = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        binding.contactsList.setLayoutManager(lm);
        binding.contactsList.setDrawingCacheEnabled(true);
        binding.contactsList.setItemViewCacheSize(20);
        binding.contactsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        displayedUsers = new ArrayList<>();
        contactsAdapter = new ContactListAdapter(recipientsManager, displayedUsers, selectedRecipients, selectedDelegate, this, !isContacts, !addedGroupUsers.isEmpty() || groupChatChoice, dndContacts, selectingForPatientChat, patientOrganization, getContext(), isNewRoleChat);
        // isContacts already covers dnd and patient modes, so this equals !isContacts.
        isDefaultMode = !isContacts && !dndContacts && !selectingForPatientChat;
        contactsAdapter.setHasStableIds(true);
        binding.contactsList.setItemAnimator(null);
        binding.contactsList.setAdapter(contactsAdapter);

        // StaffSearchManager and UserDirectoryLoader share searchListener, so both report through
        // the same loading and result handlers.
        contactsPresenter = new StaffSearchManager(requireContext(), this, searchListener, null,null, isDefaultMode);
        userLoader = new UserDirectoryLoader(getContext(), searchListener);
        groupLoader = new UserAssignmentsLoader(getContext(), this);

        if (isContacts) {
            binding.contactsList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), (view, position) -> {
                // Taps outside the adapter's range are ignored. Dnd and patient modes use their
                // own handlers, and taps on the current user's own row do nothing.
                if (position >= 0 && (position < contactsAdapter.getItemCount())) {
                    User user = contactsAdapter.getUser(position);
                    if (dndContacts) {
                        handleDelegateSelection(user);
                        return;
                    }

                    if (selectingForPatientChat) {
                        selectUserForPatient(user); return;
                    }

                    if (CommonSharedPreferencesManager.getInstance(getContext()).getUserId() != user.getId()) {
                        if (user.isNoneUser()) {
                            UiUtils.showMessage(requireActivity(), getString(StringResources.none_user_messaging_warning, user.getUserFullName()));
                            return;
                        }

                        // A current user who is not advanced cannot build a selection and goes
                        // straight to a chat with the tapped user.
                        if (!CommonSharedPreferencesManager.getInstance(getContext()).isAdvancedUser()) {
                            openChat(user.getId());
                        } else if (isRecipientSelected(user) && user.isLocal_isDeselectable()) {
                            toggleUserSelection(user);
                        } else if ((user.isAdvancedUser() || (selectedRecipients.isEmpty() && !groupChatChoice)) && user.isLocal_isDeselectable()) {
                            // At the selection limit, a selected basic user blocks further picks,
                            // and the warning offers a replacement for them.
                            if (selectedRecipients != null && selectedRecipients.size() == Constants.SELECTION_LIMIT) {
                                Iterator iterator = selectedRecipients.iterator();
                                while (iterator.hasNext()) {
                                    ChatRecipient recipient = (ChatRecipient) iterator.next();
                                    if (recipient.isUser() && !recipient.getUser().isAdvancedUser()) {
                                        this.showBasicUserWarning(recipient.getUser(), new ChatRecipient(user));
                                        return;
                                    }
                                }
                            }
                            if (isDelegateOnly(user)) {
                                showDelegateDialog(user, false);
                            } else {
                                toggleUserSelection(user);
                            }
                        } else if (!user.isAdvancedUser()) {
                            showBasicUserDialog(user.getUserFullName());
                        }
                    }
                }
            }));
        } else contactsAdapter.setSelectionEnabled(false);

        // The keyboard is hidden once per drag, and handled is reset when scrolling stops.
        binding.contactsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean handled;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (!this.handled) {
                            UiUtils.hideKeyboard(getActivity());
                            this.handled = !this.handled;
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        handled = false;
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.contactsList.getLayoutManager();
                if(layoutManager != null) {
                    int visibleItemCount = binding.contactsList.getLayoutManager().getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    // A next page is requested only when the end of the list is visible, the total
                    // exceeds one 100-row page, rows are still missing and no page is loading.
                    // Example: total 250 with 100 rows shown requests offset 100. At 200 rows it
                    // requests offset 200, and at 250 rows it stops.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                        if(totalCount > 100 && firstVisibleItemPosition >= 0 && totalItemCount < totalCount && !isLoadingMore) { //load more
                            isLoadingMore = true;
                            // The null row is the loading placeholder that removeLoadingItem
                            // removes when the page arrives.
                            displayedUsers.add(null);
                            contactsAdapter.notifyItemInserted(displayedUsers.size() - 1);
                            if (searchQuery.isEmpty()) {
                                contactsPresenter.searchStaffWithFilter(Collections.emptyList(), "", pageOffset);
                            } else contactsPresenter.searchByPattern(searchQuery);
                        }
                    }
                }
            }
        });

        loadContacts(null);
        // The organization picker needs custom organizations. Locally stored ones are used
        // directly; otherwise they are fetched, and onOrganizationsLoaded wires the picker.
        if (isNewUi.get()) {
            updateFilterLabel();
            List organizationList = ChatRealmRepository.getCustomOrganizations(requireActivity());
            if (organizationList != null && !organizationList.isEmpty()) {
                dropDownAdapter.setItemClickListener(v -> openOrganizationSelect(organizationList));
                setLoadingVisible(false);
            } else {
                orgSearchLoader = new OrganizationMiniRepository(requireContext(), this);
                orgSearchLoader.fetchOrganizationsByIds(Collections.emptyList(), true, 0);
            }
        }
        // Registered here and unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(loginReceiver, new IntentFilter("com.ralvenex.collaborate.user_logged_in"));
        return binding.getRoot();
    }
    @Override
    public void onMemberRemoved(int id) {
        // With the call permission granted, the call options for the user id are shown; otherwise
        // only the permission request runs.
        if (androidx.core.content.ContextCompat.checkSelfPermission(requireActivity(), "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
            CallOptionsBottomSheet bottomSheet = new CallOptionsBottomSheet();
            bottomSheet.show(getParentFragmentManager().beginTransaction(), "BottomSheetTag");
            bottomSheet.showForUser(id, getActivity());
        } else {
            String[] permissions = {
                    Manifest.permission.CALL_PHONE
            };
            ActivityCompat.requestPermissions(requireActivity(), permissions, 100);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is destroyed, pairing with the registration in
        // onCreateView. Each loader that was created is then stopped.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(loginReceiver);
        super.onDestroyView();
        if(userLoader != null)
            userLoader.cancel();
        if(groupLoader != null)
            groupLoader.cancel();
        if (orgSearchLoader != null)
            orgSearchLoader.cancelRequest();
        if(contactsPresenter != null)
            contactsPresenter.cancelSearch();
    }

    @Override
    public void onMemberAdded(int id) {
        // The sheet is shown first and then filled for the user id. The viewer's own chat profile
        // is passed along when the activity supplied one.
        ContactsCallOrMessageDialog bottomSheet = new ContactsCallOrMessageDialog();
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        if (chatProfile != null) {
            bottomSheet.setMyChatProfile(chatProfile);
        }
        bottomSheet.show(transaction, "BottomSheetTag");
        bottomSheet.show(id, getActivity());
    }

    @Override
    public void onNameChanged(String phoneNumber) {
        // Same permission gate as onMemberRemoved, but the options are for a raw phone number.
        if (androidx.core.content.ContextCompat.checkSelfPermission(requireActivity(), "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
            CallOptionsBottomSheet bottomSheet = new CallOptionsBottomSheet();
            bottomSheet.show(getParentFragmentManager().beginTransaction(), "BottomSheetTag");
            bottomSheet.showForNumber(phoneNumber, getActivity());
        } else {
            String[] permissions = {
                    Manifest.permission.CALL_PHONE
            };
            ActivityCompat.requestPermissions(requireActivity(), permissions, 100);
        }
    }

    /**
     * Resolves the current user and their units again, which ends in a new search.
     */
    public void onReloadRequested() {
        loadOrganizations();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter observer and the recipients manager are active only between onResume and
        // onPause.
        contactsAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        recipientsManager.stop();
    }
    /**
     * Reached through searchListener.onStart. It hides both indicators and ends the pending state
     * so the empty view may show again.
     */
    public void onSearchCancelled() {
        binding.loadingIndicator.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        isNoResultsShown = false;
    }
    @Override
    public void onSearchStarted() {
        setLoadingVisible(true);
    }

    /**
     * Reached through searchListener.onStop. It marks a search as pending so an empty list is not
     * reported yet.
     */
    public void onSearchPending() {
        setLoadingVisible(true);
        isNoResultsShown = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        contactsAdapter.registerAdapterDataObserver(adapterDataObserver);
        recipientsManager.start();
    }

    @Override
    public void onThreadClosed() {
        setLoadingVisible(true);
    }

    @Override
    public void onMemberUpdated(int id) {
        ChatTeams.INSTANCE.openProfile(requireActivity(), id, true);
    }

    /**
     * Passing -1 keeps the previous total, while removeLoadingItem still drops the placeholder and
     * advances the offset.
     */
    @Override
    public void onSearchFailed() {
        setLoadingVisible(false);
        showUsers(Collections.emptyList(), Collections.emptyList(), -1);
    }

    /**
     * Replaces the user's recipient entry with the given one and turns selection mode on for every
     * row.
     */
    @Override
    public void proceedToChat(User user, ChatRecipient selectedRecipient) {
        selectedRecipients.remove(new ChatRecipient(user));
        selectedRecipients.add(selectedRecipient);
        contactsAdapter.setSelectionEnabled(true);
        contactsAdapter.notifyDataSetChanged();
    }

    /**
     * Receives new search text. Unchanged text is ignored. Otherwise the query is stored, also in
     * FilterState.searchSummary, the rows are cleared and the load restarts with the new filter.
     */
    @Override
    public void showMessage(String filter) {
        if (contactsAdapter != null) {
            if (!searchQuery.equals(filter)) {
                setLoadingVisible(true);
                searchQuery = filter;
                FilterState.searchSummary = filter;
                int size = displayedUsers.size();
                displayedUsers.clear();
                if (contactsAdapter != null)
                    contactsAdapter.notifyItemRangeRemoved(0, size);
                loadContacts(filter);
            }
        }
    }
    @Override
    public void onLoadingFinished() {
        setLoadingVisible(false);
    }

    @Override
    public void onThreadOpened() {
        onLoadingFinished();
    }

    @Override
    public User getSelectedUser() {
        return selectedDelegate;
    }

    @Override
    public Set getSelectedRecipients() {
        return  selectedRecipients;
    }
    /**
     * Only organizations whose kind is "Custom", ignoring case, are offered in the picker.
     */
    @Override
    public void onOrganizationsLoaded(List organizations) {
        List list = new ArrayList();
        for (Object organization : organizations) {
            if ("Custom".equalsIgnoreCase(((OrganizationMini) organization).getKind())) {
                list.add(organization);
            }
        }
        dropDownAdapter.setItemClickListener(v -> openOrganizationSelect(list));
        setLoadingVisible(false);
    }
    @Override
    public void refreshRecipients() {
        loadContacts(null);
    }

    @Override
    public void onOrganizationsLoading() {
        setLoadingVisible(true);
    }
    @Override
    public void setMultiSelectEnabled(boolean b) {
        isSearching = b;
    }

    @Override
    public void onStaffSearchResult(List searchResult, List roles, int totalCount) {
        setLoadingVisible(false);
        showUsers(searchResult, roles, totalCount);
    }
    /**
     * Only dnd and patient modes keep a single chosen user; in any other mode this does nothing.
     */
    @Override
    public void addUserRecipient(User currentDelegate) {
        if(dndContacts || selectingForPatientChat) {
            this.selectedDelegate = currentDelegate;
            contactsAdapter.setSelectedUser(currentDelegate);
            contactsAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Selection mode stays on when anything is selected or a group choice is set.
     */
    @Override
    public void setRecipients(ArrayList recipients) {
        selectedRecipients.clear();
        selectedRecipients.addAll(recipients);
        boolean enabled = !selectedRecipients.isEmpty() || groupChatChoice;
        contactsAdapter.setSelectionEnabled(enabled);
        contactsAdapter.notifyDataSetChanged();
    }
    /**
     * Presence updates are limited to the rows currently on screen. A list without a layout
     * manager throws here.
     */
    @Override
    public void onSearchResults(List values) {
        LinearLayoutManager lm = (LinearLayoutManager) binding.contactsList.getLayoutManager();
        Objects.requireNonNull(lm);
        int firstVisible = lm.findFirstVisibleItemPosition();
        int lastVisible = lm.findLastVisibleItemPosition();
        contactsAdapter.updatePresence(values, firstVisible, lastVisible);
    }
    /**
     * Unlike addUserRecipient, this sets the chosen user in every mode.
     */
    public void selectUser(User selectedUser) {
        selectedDelegate = selectedUser;
        contactsAdapter.setSelectedUser(selectedDelegate);
        contactsAdapter.notifyDataSetChanged();
    }
    @Override
    public void onRoleAssigned(int id, com.ralvenex.collaboration_chat.models.teams.AssignmentRole assignmentRole) {
        ContactsCallOrMessageDialog bottomSheet = new ContactsCallOrMessageDialog();
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        bottomSheet.show(transaction, "BottomSheetTag");
        // The sheet targets the role through a ChatProfile of type ROLE_ID rather than a user.
        bottomSheet.setOtherChatProfile(new ChatProfile(id, null, ChatProfile.ChatProfileType.ROLE_ID));
        bottomSheet.showForRole(id, assignmentRole, getActivity());
    }

    /**
     * Every result batch ends here, from paging, searches, failures and delegate loads alike.
     */
    public void onMessagesChanged(List values, List selectedUsers, int totalCounter) {
        // The placeholder must be gone before addAndSortUsers sorts, because the comparator cannot
        // handle a null row.
        removeLoadingItem(totalCounter);
        isNoResultsShown = false;
        if (pendingSelection) {
            pendingSelection = false;
            if(dndContacts || selectingForPatientChat) {
                // A pending delegate load is expected to return at least the delegate as its first
                // entry. In dnd or patient mode, that user is returned to the caller under
                // "AddedGroupUsers" and the activity closes.
                User selectedUser = (User) values.get(0);
                broadcastButtonVisibility();
                ArrayList groupUsers = new ArrayList();
                groupUsers.add(new StaffDirectorySelectedUser(selectedUser.getFirstName(), selectedUser.getLastName(), selectedUser.getId()));
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("AddedGroupUsers", groupUsers);
                resultIntent.putExtra("AddedGroupUsers", bundle);
                requireActivity().setResult(Activity.RESULT_OK, resultIntent);
                ActivityLauncher.closeActivity(requireActivity());
                return;
            } else {
                // Otherwise only the first loaded user is toggled into the selection and marked as
                // chosen, and the normal list update is skipped.
                for (Iterator<User> it = values.iterator(); it.hasNext(); ) {
                    User newSelectedUser = it.next();
                    toggleRecipient(newSelectedUser);
                    selectUser(newSelectedUser);
                    updateSelectionState();
                    return;
                }
            }
        }
        if (!values.isEmpty()) {
            // Before the merge, each selected user found in the batch gets its deselectable flag:
            // members added earlier follow the group rules, and everyone else may be deselected.
            if(!dndContacts && !selectingForPatientChat && selectedRecipients != null) {
                for (ChatRecipient recipient: (Set<ChatRecipient>) selectedRecipients) {
                    if (!recipient.isUser()) continue;
                    User user = recipient.getUser();
                    if (values.contains(user)) {
                        if(addedGroupUsers.contains(recipient)) {
                            if (user.isLocal_isDeselectable()) {
                                // Already in the group: deselectable only if the group behaviour allows it
                                ((User) values.get(values.indexOf(user))).setLocal_isDeselectable(groupUsersBehaviour);
                            } else {
                                //Can't change the group.
                                ((User) values.get(values.indexOf(user))).setLocal_isDeselectable(false);
                            }
                        } else {
                            ((User) values.get(values.indexOf(user))).setLocal_isDeselectable(true);
                        }
                    }
                }
            }
            addAndSortUsers(values);
        } else if(!searchQuery.isEmpty()) {
            displayedUsers.clear();
            contactsAdapter.notifyDataSetChanged();
        }
        setLoadingVisible(false);
        updateEmptyState();
    }

    /**
     * Old-UI assignments arrive here. Their organization ids are kept, and loadOrganizations then
     * resolves the user and runs the search.
     */
    @Override
    public void onThreadUpdated(List list) {
        if (list != null && !list.isEmpty()) {
            for (Object assignment: list) {
                organizationIds.add(((AssignmentsSummary)assignment).getOrganizationId());
            }
        }
        loadOrganizations();
    }

    /**
     * Stores the picked node and shows its name, or "all" for the root. A specific department
     * filter belongs to the old node, so it falls back to my units, and any other choice is
     * reapplied for the new node. The dropdown reopens after 100 ms.
     */
    public void onNodeSelected(Node node) {
        selectedNode = node;
        String title = node.getOrganization() != null ? node.getOrganization().getName()
                : getString(StringResources.all);
        dropDownAdapter.setDefaultText(title);
        FilterState.organizationsChanged = false;
        if (dropDownAdapter.getSelectedPosition() == positionSpecific) {
            onFilterSelected(positionMyUnits);
        } else {
            onFilterSelected(dropDownAdapter.getSelectedPosition());
        }

        new Handler().postDelayed(() -> binding.filterButton.unitsDropDown.showDropDown(), 100);
    }

    /**
     * Keeps the empty view in step with every full, insert and remove notification while the
     * fragment is resumed.
     */
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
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
}
