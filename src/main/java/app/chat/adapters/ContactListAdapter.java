/*
 * Lists users for a contacts screen: a null entry in the list becomes a loading indicator row, and
 * every other entry becomes a UserViewHolder. Binding decides whether a row shows a first-letter
 * header and whether it is selected. When the list is not scrolling, binding also loads the avatar
 * and records the user's id in visibleUserIds; a scroll listener rebuilds that list each time
 * scrolling stops and hands it to the RecipientsManager. Presence updates change users in place
 * and redraw rows with a payload, so only availability and buttons refresh. The first page
 * selection opens a call-or-message sheet while nothing is preselected.
 */
package app.chat.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.models.chat.ChatRecipient;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.utils.RecipientsManager;
import com.ralvenex.collaboration_chat.views.ContactsCallOrMessageDialog;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import app.resources.LayoutIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.chat.callbacks.PageListener;
import app.chat.callbacks.TeamMemberListener;

import app.chat.ui.IndicatorViewHolder;
import app.chat.ui.UserViewHolder;

public class ContactListAdapter extends RecyclerView.Adapter implements PageListener {
    /**
     * Row types returned by getItemViewType: 0 for a user, 1 for a null entry shown as a loading
     * row.
     */
    private final int contactViewType = 0;
    private final int loadingViewType = 1;
    /**
     * The caller's list is kept as given, not copied; entries may be null, and getUser casts each
     * one to User.
     */
    private final List users;
    private final Set selectedUsers;
    private final boolean showActions;
    private final int organizationId;
    private final boolean delegateMode;
    private final boolean byodMode;
    private final RecipientsManager selectionHelper;
    /**
     * Ids of assigned-role users seen on screen; this same instance is passed to selectionHelper
     * in the constructor and again after each scroll stop.
     */
    private final List visibleUserIds;
    private final Context context;
    private final TeamMemberListener listener;
    private final boolean deferCallButton;
    /**
     * Set while nothing is preselected; onPageSelected clears it after opening the sheet and
     * onPageReset sets it again, so the sheet opens at most once per reset.
     */
    private boolean showInviteSheet = false;
    private String searchQuery;
    private boolean showTeamIconLabel;
    /**
     * True while the RecyclerView is dragging or settling; binds then skip avatar loading and
     * leave it to the scroll listener.
     */
    private boolean scrolling;
    private User selectedUser;
    private boolean delegatesOnly;
    private RecyclerView.OnScrollListener scrollListener;

    public ContactListAdapter(RecipientsManager selectionHelper,
                              List users, Set selectedUsers, User selectedUser, TeamMemberListener listener,
                              boolean showActions, boolean delegatesOnly, boolean delegateMode, boolean byodMode,
                              int organizationId, Context context, boolean deferCallButton) {
        this.context = context;
        this.listener = listener;
        this.showActions = showActions;
        this.scrolling = false;
        this.visibleUserIds = new ArrayList<>();
        this.selectionHelper = selectionHelper;
        this.selectionHelper.setUserIds(visibleUserIds);
        this.users = users;
        this.selectedUsers = selectedUsers;
        if (selectedUsers.isEmpty()) {
            showInviteSheet = true;
        }
        this.selectedUser = selectedUser;
        this.searchQuery = "";
        this.delegatesOnly = delegatesOnly;
        this.delegateMode = delegateMode;
        this.byodMode = byodMode;
        this.organizationId = organizationId;
        // Team icon labels are shown only from API version 11 upward.
        this.showTeamIconLabel = CommonSharedPreferencesManager.getInstance(context).getApiVersion() >= 11;
        this.deferCallButton = deferCallButton;
    }

    /**
     * A user counts as selected when it equals the single selectedUser or when selectedUsers holds
     * a ChatRecipient built from it, so the second check depends on ChatRecipient's equality.
     */
    private boolean isSelected(User item) {
        if (selectedUser != null) {
            return selectedUser.equals(item) || selectedUsers.contains(new ChatRecipient(item));
        } else {
            return selectedUsers.contains(new ChatRecipient(item));
        }
    }

    /**
     * Compares only the first character, ignoring case, and treats any two leading digits as the
     * same group: "anna" after "Alex" gives false, "Ben" after "Amy" gives true, "7th" after "1st"
     * gives false. Both names must be non-empty.
     */
    private Boolean isDifferentLetter(String letter, String previousLetter) {
        return !letter.substring(0, 1).equalsIgnoreCase(previousLetter.substring(0, 1)) &&
                !(Character.isDigit(letter.charAt(0)) && Character.isDigit(previousLetter.charAt(0)));
    }

    /**
     * The context must be a FragmentActivity, since it is cast both for the fragment manager and
     * as an Activity for the second show call.
     */
    @Override
    public void onPageSelected(int userId) {
        if (showInviteSheet) {
            // The flag is cleared before showing, so repeated page selections do not stack sheets.
            showInviteSheet = false;
            ContactsCallOrMessageDialog bottomSheetDialog = new ContactsCallOrMessageDialog();
            bottomSheetDialog.setSingleChoiceOnly(true);
            // The context is the hosting activity (ChatActivity or ContactsActivity).
            bottomSheetDialog.show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(), "BottomSheetTag");
            // The sheet acts for the signed-in user's personal profile, whose id comes from shared
            // preferences.
            bottomSheetDialog.setMyChatProfile(new ChatProfile(CommonSharedPreferencesManager.getInstance(context).getUserId(), null, ChatProfile.ChatProfileType.PERSONAL_USER_ID));
            bottomSheetDialog.show(userId, (Activity) context);
        }
    }

    @Override
    public void onPageReset() {
        if (selectedUsers.isEmpty()) {
            showInviteSheet = true;
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Uses the user id as a stable row id; intValue keeps only the int range of the id, and null
     * loading entries fall back to RecyclerView's default.
     */
    @Override
    public long getItemId(int position) {
        User user = (User) users.get(position);
        if (user != null) {
            return user.getId().intValue();
        } else {
            return super.getItemId(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return users.get(position) == null ? loadingViewType : contactViewType;
    }

    public int indexOfUser(User user) {
        return users.indexOf(user);
    }

    public User getUser(int position) {
        return (User) users.get(position);
    }

    public boolean isValidPosition(int position) {
        return position >= 0 && position < getItemCount();
    }

    /**
     * Out-of-range positions, such as -1 from indexOfUser for an unlisted user, are ignored; a
     * null Integer fails when unboxed.
     */
    public void refreshItem(Integer position) {
        if (isValidPosition(position)) {
            notifyItemChanged(position);
        }
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * The layout manager must be a LinearLayoutManager or the cast throws; if none is set, the
     * listener uses positions 0 to 0.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any non-idle state counts as scrolling.
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The list is rebuilt only from the rows on screen, so ids of users scrolled
                    // away are dropped.
                    visibleUserIds.clear();
                    int firstVisibleItemPos = 0;
                    int lastVisibleItemPos = 0;
                    if (layoutManager != null) {
                        firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
                        lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
                    }


                    // Either position is -1 when no item is visible, and then the list stays
                    // empty.
                    if (firstVisibleItemPos != -1 && lastVisibleItemPos != -1) {
                        for (int i = firstVisibleItemPos; i <= lastVisibleItemPos; i++) {
                            // Rows not yet laid out return null and loading rows are
                            // IndicatorViewHolders; the instanceof check skips both.
                            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                            if (holder instanceof UserViewHolder) {
                                ((UserViewHolder) holder).loadAvatar(getUser(i), showTeamIconLabel);
                                // Unassigned-role users get an avatar but are not reported as
                                // visible.
                                if (!getUser(i).isUnassignedRole()) {
                                    visibleUserIds.add(getUser(i).getId());
                                }
                            }

                        }
                    }
                    // Called even when nothing is visible, so the helper then receives an empty
                    // list.
                    selectionHelper.setUserIds(visibleUserIds);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * With users Amy, Ben and Bob at positions 0 to 2, position 0 always shows a header, Ben shows
     * one because B differs from A, and Bob does not. The first unassigned-role user after an
     * assigned one sets viewMode and forces a header; later unassigned users never get one,
     * because && binds before ||.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        boolean viewMode = false;
        boolean displayFirstLetter;
        if (holder instanceof UserViewHolder) {
            if (getUser(position).isUnassignedRole() && position > 0 && !getUser(position - 1).isUnassignedRole()) {
                viewMode = true;
            }
            displayFirstLetter = position == 0 || viewMode || !getUser(position).isUnassignedRole() && isDifferentLetter(getUser(position).getFirstName(), getUser(position - 1).getFirstName());
            ((UserViewHolder) holder).bind(getUser(position), displayFirstLetter, isSelected(getUser(position)),
                    searchQuery, delegatesOnly, showTeamIconLabel);
            // While scrolling, avatar loading and id recording wait for the scroll listener to run
            // when scrolling stops.
            if (!scrolling) {
                User user = getUser(position);
                ((UserViewHolder) holder).loadAvatar(user, showTeamIconLabel);
                // The contains check keeps an id from being added again when the same row is
                // rebound.
                if (!user.isUnassignedRole() && !visibleUserIds.contains(user.getId())) {
                    visibleUserIds.add(getUser(position).getId());
                }

            }
        } else if (holder instanceof IndicatorViewHolder) {
            ((IndicatorViewHolder) holder).showIndicator();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 0 gets the loading layout.
        if (viewType == contactViewType) {
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(LayoutIds.contact_view_holder, parent, false);
            return new UserViewHolder(view, listener, showActions, delegateMode, byodMode, organizationId, this, deferCallButton);
        } else {
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_loading, parent, false);
            return new IndicatorViewHolder(view);
        }
    }

    public void setSelectedUser(User selectedUser) {
        this.selectedUser = selectedUser;
    }

    /**
     * Stores the flag in delegatesOnly, which is passed to each row's bind; rows already shown
     * change only after they are rebound.
     */
    public void setSelectionEnabled(boolean presenceEnabled) {
        this.delegatesOnly = presenceEnabled;
    }

    /** Makes the listed user with userId the selected one and redraws that row. */
    public void markDelegateSelected(int userId) {
        for (int i = 0; i < users.size(); i++) {
            User user = (User) users.get(i);
            if (user != null && user.getId() != null && user.getId() == userId) {
                // The old selection's index is read before selectedUser is replaced, so its row
                // can be redrawn without the highlight; that redraw is skipped when the old user
                // is not listed or is this same row.
                int previous = selectedUser != null ? users.indexOf(selectedUser) : -1;
                selectedUser = user;
                notifyItemChanged(i);
                if (previous != -1 && previous != i) {
                    notifyItemChanged(previous);
                }
                return;
            }
        }
    }

    /**
     * Walks positions start to end inclusive and ignores any past the list end; a negative start
     * skips the whole update. For 4 users with start 2 and end 5, only positions 2 and 3 are
     * checked.
     */
    public void updatePresence(List presenceUsers, int start, int end) {
        if (start >= 0) {
            for (int i = start; i <= end; i++) {
                if (i < users.size()) {
                    // indexOf finds the matching presence entry by User equality; users with no
                    // match are left alone.
                    int index = presenceUsers.indexOf(users.get(i));
                    // Only a change in availability or in the number of voice numbers triggers a
                    // copy. When it does, messaging capability and availability details are copied
                    // too, and details are cleared when the new entry has none.
                    if (index != -1 &&
                            (!((User) presenceUsers.get(index)).getAvailability().equals(((User) users.get(i)).getAvailability()) ||
                                    ((User) presenceUsers.get(index)).getVoiceNumbers().size() != ((User) users.get(i)).getVoiceNumbers().size())) {
                        ((User) users.get(i)).setAvailability(((User) presenceUsers.get(index)).getOriginalAvailabilityValue());
                        ((User) users.get(i)).setVoiceNumbers(((User) presenceUsers.get(index)).getVoiceNumbers());
                        ((User) users.get(i)).setMessagingCapability(((User) presenceUsers.get(index)).getMessagingCapability());
                        if (((User) presenceUsers.get(index)).getAvailabilityDetails() != null) {
                            ((User) users.get(i)).setAvailabilityDetails(((User) presenceUsers.get(index)).getAvailabilityDetails());
                        } else {
                            ((User) users.get(i)).setAvailabilityDetails(null);
                        }
                        // The payload makes RecyclerView call the payload bind below, which
                        // refreshes availability and buttons without a full rebind.
                        notifyItemChanged(i, "update_presence");
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (holder instanceof UserViewHolder) {
            // Any non-empty payload takes the light path; an empty list, as from a plain
            // notifyItemChanged, falls back to the full bind.
            if (!payloads.isEmpty()) {
                ((UserViewHolder) holder).setAvailability(getUser(position));

                ((UserViewHolder) holder).updateCallButton(getUser(position));
                ((UserViewHolder) holder).updateMessageButton(getUser(position));
            } else {
                onBindViewHolder(holder, position);
            }
        } else {
            onBindViewHolder(holder, position);
        }

    }
}
