/*
 * Renders one user or unassigned-role row of a contact list in one of four modes fixed at
 * construction: action mode with call and message buttons, delegate picking, BYOD picking, or
 * plain multi-selection. The constructor caches the views, hides the optional controls and stores
 * the current user id from shared preferences. bind() first calls bindName to fill the name, role,
 * on-call chips, avatar and availability, then applies exactly one mode, checked in the order
 * showActions, delegateMode, byodMode, else selection. Button and row clicks go to the
 * TeamMemberListener, and selection changes go to the PageListener. featureEnabled is computed
 * once per holder from two stored server versions and is passed to getRoles when building the role
 * text.
 */
package app.chat.ui;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.callbacks.PageListener;
import app.chat.callbacks.TeamMemberListener;
import com.ralvenex.collaboration_chat.R;
import com.ralvenex.collaboration_chat.models.teams.AssignmentRole;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.utils.ChatUtils;
import com.ralvenex.collaboration_chat.utils.Constants;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.ContactHelper;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.models.staffsearch.Assignment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import androidx.appcompat.content.res.AppCompatResources;

public class UserViewHolder extends RecyclerView.ViewHolder {
    /**
     * Initialised after super() has set itemView, so itemView.getContext() is usable here. The
     * value is true only when the server version passes the "6.12" check and the secondary server
     * version passes the "4.19" check. It is fixed for the life of the holder, so a later version
     * change in preferences is not seen by existing holders.
     */
    private final ObservableBoolean featureEnabled = new ObservableBoolean(UiUtils.isVersionSupported("6.12",
            CommonSharedPreferencesManager.getInstance(itemView.getContext()).getServerVersion()) &&
            UiUtils.isVersionSupported("4.19", CommonSharedPreferencesManager.getInstance(itemView.getContext()).getSecondaryServerVersion()));
    private final CheckBox selectUser;
    private final RadioButton selectDelegate;
    private final ImageView chatIcon;
    private final ImageView availabilityIcon;
    private final TextView alphabetLetter;
    private final LinearLayout alphabetLetterLayout;
    private final TextView contactName;
    private final TextView contactRole;
    private final ImageButton callButton;
    private final ImageButton messageButton;
    private final Boolean showActions;
    private final Boolean delegateMode;
    private final ImageView basicUserImg;
    private final ChipGroup onCallContainer;
    /**
     * Read once at construction and used by the delegate and BYOD checks. Other methods read the
     * user id from preferences again on each call.
     */
    private final int currentUserId;
    private final int organizationId;
    private final boolean byodMode;
    private final TeamMemberListener userActionListener;
    /**
     * When true, setClickListeners leaves the call button alone, so it stays GONE from the
     * constructor until the caller invokes updateCallButton itself.
     */
    private final boolean deferCallButton;
    private final TextView teamChatIcon;
    private final PageListener selectionListener;

    public UserViewHolder(View itemView, TeamMemberListener userActionListener,
                          boolean showActions, boolean delegateMode, boolean byodMode, int organizationId, PageListener selectionListener,
                          boolean deferCallButton) {
        super(itemView);

        this.selectUser = itemView.findViewById(R.id.select_user);
        this.selectDelegate = itemView.findViewById(R.id.select_delegate);
        this.chatIcon = itemView.findViewById(R.id.chat_icon);
        this.availabilityIcon = itemView.findViewById(R.id.availability_status_icon);

        this.alphabetLetter = itemView.findViewById(R.id.alphabet_letter);
        this.alphabetLetterLayout = itemView.findViewById(R.id.alphabet_letter_layout);

        this.contactName = itemView.findViewById(R.id.contact_name);
        this.contactRole = itemView.findViewById(R.id.contact_role);
        this.callButton = itemView.findViewById(R.id.call_button);
        this.messageButton = itemView.findViewById(R.id.message_button);
        this.basicUserImg = itemView.findViewById(R.id.basic_user_img);
        this.onCallContainer = itemView.findViewById(R.id.on_call_container);

        this.showActions = showActions;
        this.delegateMode = delegateMode;
        this.byodMode = byodMode;

        // All optional controls start hidden. bind and the update methods show only those the
        // active mode needs.
        this.callButton.setVisibility(GONE);
        this.messageButton.setVisibility(GONE);
        this.selectUser.setVisibility(GONE);
        this.basicUserImg.setVisibility(GONE);
        this.selectDelegate.setVisibility(GONE);
        this.organizationId = organizationId;

        this.teamChatIcon = itemView.findViewById(R.id.team_chat_icon);
        this.selectionListener = selectionListener;
        this.userActionListener = userActionListener;
        this.currentUserId = CommonSharedPreferencesManager.getInstance(itemView.getContext()).getUserId();
        this.deferCallButton = deferCallButton;
    }

    /**
     * New lambdas are set on every bind and each captures this user, so a recycled row always acts
     * on the user it currently shows. Call and message clicks pass Math.abs of the id, so an id of
     * -42 reaches the listener as 42. Icon and row clicks pass the raw id and do nothing for
     * unassigned roles.
     */
    private void setClickListeners(User user) {
        if (!deferCallButton) {
            updateCallButton(user);
        }
        updateMessageButton(user);

        callButton.setOnClickListener(v -> {
            // Special treatment for Unassigned Roles (name with phone for Call, with id for Create Chat)
            if (user.isUnassignedRole()) {
                // Precondition: an unassigned role must have at least one voice number, because
                // get(0) throws on an empty list.
                userActionListener.onNameChanged(user.getVoiceNumbers().get(0).getNumber());
            } else {
                userActionListener.onMemberRemoved(Math.abs(user.getId()));
            }
        });

        messageButton.setOnClickListener(v -> {
            if (user.isUnassignedRole()) {
                // The role object carries only the id; no other field is filled before it is
                // handed to the listener.
                AssignmentRole unassignedAssignmentRole = new AssignmentRole();
                unassignedAssignmentRole.setId(Math.abs(user.getId()));
                userActionListener.onRoleAssigned(Math.abs(user.getId()), unassignedAssignmentRole);
            } else {
                userActionListener.onMemberAdded(Math.abs(user.getId()));
            }
        });

        chatIcon.setOnClickListener(v -> {
            if (!user.isUnassignedRole()) {
                userActionListener.onMemberUpdated(user.getId());
            }
        });

        itemView.setOnClickListener(v -> {
            if (!user.isUnassignedRole()) {
                userActionListener.onMemberUpdated(user.getId());
            }
        });
    }

    /**
     * Visible only in action mode, for a user who can be called and who is not the current user.
     * In action mode the fallback is INVISIBLE, which keeps the button's space in the row. Outside
     * action mode the button is GONE.
     */
    public void updateCallButton(User user) {
        callButton.setVisibility(showActions
                && user.canBeCalled()
                && CommonSharedPreferencesManager.getInstance(callButton.getContext()).getUserId() != user.getId()
                ? VISIBLE : (showActions ? View.INVISIBLE : GONE));
    }

    public void setSelected(boolean a_selected) {
        selectUser.setChecked(a_selected);
    }

    /**
     * Three states: null hides the checkbox and frees its space, true keeps its space but hides
     * it, false shows it.
     */
    public void updateSelectVisibility(Boolean disabled) {
        selectUser.setVisibility(disabled == null ? GONE : (disabled ? View.INVISIBLE : VISIBLE));
    }

    /**
     * A true argument dims the whole row to half opacity and disables the checkbox. False restores
     * full opacity and enables it.
     */
    public void setEnabledState(boolean disabled) {
        if (disabled) {
            this.itemView.setAlpha(0.5f);
        } else {
            this.itemView.setAlpha(1.0f);
        }
        selectUser.setEnabled(!disabled);
    }

    /**
     * Visible in action mode unless the service platform is silenced, the user is a none user, or
     * the user is the current user. The fallback is INVISIBLE in action mode and GONE otherwise.
     */
    public void updateMessageButton(User user) {
        boolean isServicePlatformSilenced = CommonSharedPreferencesManager.getInstance(callButton.getContext()).isServicePlatformSilenced();
        if (showActions && !isServicePlatformSilenced
                && !user.isNoneUser()
                && CommonSharedPreferencesManager.getInstance(callButton.getContext()).getUserId() != user.getId()) {
            messageButton.setVisibility(VISIBLE);
        } else {
            messageButton.setVisibility((showActions ? View.INVISIBLE : GONE));
        }

        // This runs after the general rule, so for an unassigned role that does not allow chat it
        // overrides a VISIBLE result from above.
        if (user.isUnassignedRole()) {
            if (!user.isUnassignedRoleAndAllowsChat()) {
                messageButton.setVisibility((showActions ? View.INVISIBLE : GONE));
            }
        }
    }

    public void setAvailability(User user) {
        UiUtils.setAvailabilityIcon(user.getAvailability(), availabilityIcon);
    }

    public void setDelegateChecked(boolean a_checked) {
        selectDelegate.setChecked(a_checked);
    }

    /**
     * Matches the avatar branch in bindName, except that the image-URL case here does not change
     * the visibility of chatIcon or teamChatIcon. For unassigned roles it also hides the
     * availability icon.
     */
    public void loadAvatar(User a_user, boolean showTeamIconLabel) {
        Context context = chatIcon.getContext();
        if (!a_user.isUnassignedRole()) {
            if (showTeamIconLabel) {
                if (a_user.hasImageUrl()) {
                    UiUtils.loadUserAvatar(context, a_user.getId(),
                            chatIcon, AppCompatResources.getDrawable(context, R.drawable.doctor_icon));

                } else {
                    chatIcon.setVisibility(GONE);
                    teamChatIcon.setBackground(AppCompatResources.getDrawable(context, R.drawable.user_avatar_background_staff_directory));
                    teamChatIcon.setText(ContactHelper.instance.getInitials(a_user.getUserFullName()));
                    teamChatIcon.setTextColor(context.getResources().getColor(R.color.colorDark, null));
                    teamChatIcon.setVisibility(VISIBLE);
                }
            } else {
                UiUtils.loadUserAvatar(context, a_user.getId(),
                        chatIcon, ContextCompat.getDrawable(context, R.drawable.doctor_icon));
            }
        } else {
            chatIcon.setImageResource(R.drawable.ic_unassigned_roles_avatar);
            availabilityIcon.setVisibility(GONE);
        }
    }

    public void bindName(User a_user, boolean showFirstLetter,
                         String userSearchQuery, boolean showTeamIconLabel) {
        if (showFirstLetter) {
            alphabetLetterLayout.setVisibility(VISIBLE);

            // Precondition: the first name is non-empty, since charAt(0) and substring(0, 1) throw
            // on "". A leading digit puts the row under the numeric group. Otherwise the first
            // letter is upper-cased, so "maria" gives "M".
            if (Character.isDigit(a_user.getFirstName().charAt(0))) {
                alphabetLetter.setText(alphabetLetter.getContext().getString(R.string.numeric_group));
            } else {
                alphabetLetter.setText(a_user.getFirstName().substring(0, 1).toUpperCase());
            }

            // This runs after the letter was set, so unassigned roles always show the
            // unassigned-roles header in capitals.
            if (a_user.isUnassignedRole()) {
                alphabetLetter.setText(alphabetLetter.getContext().getResources().getString(R.string.unassigned_roles));
                alphabetLetter.setAllCaps(true);
            }
        } else {
            alphabetLetterLayout.setVisibility(GONE);
        }

        String name;
        String role;

        // The base appearance is applied on every bind, before the unassigned-role branch adds its
        // own style, colour and italic typeface.
        contactName.setTextAppearance(R.style.ContactName);

        availabilityIcon.setVisibility(GONE);

        // Unassigned roles show the first name and the organisation as the role, with no search
        // highlighting. Other users get search terms highlighted in both the full name with title
        // and the role text.
        if (a_user.isUnassignedRole()) {
            name = a_user.getFirstName();

            contactName.setTextAppearance(R.style.TextAppearance_OneApp_Subtitle1);
            contactName.setTextColor(contactName.getResources().getColor(R.color.blackTransparent99, null));
            contactName.setTypeface(null, Typeface.ITALIC);

            role = a_user.getOrganization();
        } else {
            name = ChatUtils.highlightSearchTerms(a_user.getUserFullNameAndTitleAbbreviation(), userSearchQuery);
            role = ChatUtils.highlightSearchTerms(a_user.getRoles(featureEnabled.get()), userSearchQuery);
        }

        // Chips are rebuilt from scratch on each bind, so after this call the child-count test
        // below always passes.
        onCallContainer.removeAllViews();

        if (onCallContainer.getChildCount() <= 0
                && a_user.getAssignmentInformation() != null
                && a_user.getAssignmentInformation().getAssignments() != null) {
            for (Assignment assignment : a_user.getAssignmentInformation().getAssignments()) {
                // Only assignments whose role type equals the ONCALL id get a chip, so a user with
                // two on-call assignments shows two chips.
                if (Constants.RoleTypes.ONCALL.getId() == assignment.getRoleType()) {
                    Chip onCallRoleChip = new Chip(itemView.getContext());
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            itemView.getResources().getDimensionPixelSize(R.dimen.on_call_role_height)
                    );
                    onCallRoleChip.setLayoutParams(params);
                    onCallRoleChip.setTextColor(itemView.getResources().getColor(R.color.on_call_role, null));
                    // The chip text is 9 sp, with a fixed height taken from the
                    // on_call_role_height dimension.
                    onCallRoleChip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    onCallRoleChip.setAllCaps(true);
                    onCallRoleChip.setLetterSpacing(0.135f);
                    onCallRoleChip.setText(assignment.getRoleName());
                    onCallRoleChip.setId(View.generateViewId());
                    onCallRoleChip.setTypeface(null, Typeface.BOLD);
                    onCallContainer.addView(onCallRoleChip);
                }
            }
        }

        contactName.setText(UiUtils.toStyledText(name));

        // A null or empty role hides the role line instead of leaving a blank one.
        if (role == null || role.isEmpty()) {
            contactRole.setVisibility(GONE);
        } else {
            contactRole.setText(UiUtils.toStyledText(role));
            contactRole.setVisibility(VISIBLE);
        }

        Context context = chatIcon.getContext();
        // Users with an image URL get the loaded avatar. Users without one, when team labels are
        // shown, get an initials badge in teamChatIcon with chatIcon GONE. Unassigned roles always
        // get their fixed avatar.
        if (!a_user.isUnassignedRole()) {
            if (showTeamIconLabel) {
                if (a_user.hasImageUrl()) {
                    teamChatIcon.setVisibility(INVISIBLE);
                    chatIcon.setVisibility(VISIBLE);
                    UiUtils.loadUserAvatar(context, a_user.getId(),
                            chatIcon, AppCompatResources.getDrawable(context, R.drawable.doctor_icon));
                } else {
                    chatIcon.setVisibility(GONE);
                    teamChatIcon.setBackground(AppCompatResources.getDrawable(context, R.drawable.user_avatar_background_staff_directory));
                    teamChatIcon.setText(ContactHelper.instance.getInitials(a_user.getUserFullName()));
                    teamChatIcon.setTextColor(context.getResources().getColor(R.color.colorDark, null));
                    teamChatIcon.setVisibility(VISIBLE);
                }
            } else {
                // Without team labels only the default drawable is set here. The remote avatar is
                // loaded by loadAvatar.
                chatIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.doctor_icon));
            }

            // The availability dot is shown for every user that is not an unassigned role.
            // Unassigned roles keep it hidden from the reset above.
            availabilityIcon.setVisibility(VISIBLE);
            UiUtils.setAvailabilityIcon(a_user.getAvailability(), availabilityIcon);
        } else {
            chatIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unassigned_roles_avatar));
            chatIcon.setVisibility(VISIBLE);
            teamChatIcon.setVisibility(GONE);
        }
    }

    /**
     * bindName always runs first. Then the first matching mode among showActions, delegateMode and
     * byodMode applies, otherwise the selection branch does.
     */
    public void bind(User a_user, boolean showFirstLetter,
                     boolean isSelected, String userSearchQuery,
                     boolean delegatesOnly, boolean showTeamIconLabel) {
        bindName(a_user, showFirstLetter, userSearchQuery, showTeamIconLabel);

        if (showActions) {
            setClickListeners(a_user);
        } else if (delegateMode) {
            boolean enabled = a_user.isAdvancedUser();
            // An availability value of 9 is treated as unavailable, which blocks the user from
            // being picked as a delegate.
            boolean isUnavailable = a_user.getAvailability() == 9;
            boolean isSelf = a_user.getId() == currentUserId;
            selectDelegate.setVisibility(enabled && !isUnavailable && !isSelf ? VISIBLE : View.INVISIBLE);
            basicUserImg.setVisibility(enabled ? GONE : VISIBLE);
            // For example, an advanced, available user who is not the current user gets a visible
            // radio and full opacity. A basic user gets the basic badge, an invisible radio and a
            // dimmed row.
            setEnabledState(!enabled || isUnavailable || isSelf);
            setDelegateChecked(isSelected);
        } else if (byodMode) {
            boolean isSelf = a_user.getId() == currentUserId;
            // The license counts only when the flag is exactly TRUE, so missing capabilities or a
            // null flag leave the row disabled.
            boolean hasByodLicense = a_user.getUserCapabilities() != null && Boolean.TRUE.equals(a_user.getUserCapabilities().getHasCollaborateByod());
            boolean belongsToOrganization = a_user.isUserAffiliatedOrAssignedToOrganization(organizationId);
            boolean enabled = hasByodLicense && belongsToOrganization && !isSelf;
            selectDelegate.setVisibility(enabled ? VISIBLE : View.INVISIBLE);
            basicUserImg.setVisibility(enabled ? GONE : VISIBLE);
            setEnabledState(!enabled);
            // The delegate check is updated only for enabled rows.
            if (enabled) {
                setDelegateChecked(isSelected);
            }
        } else {
            // The basic badge is shown for any user who is not advanced.
            basicUserImg.setVisibility(a_user.isAdvancedUser() ? GONE : VISIBLE);
            // Under delegatesOnly, a basic user is disabled unless already selected, so a
            // selection made earlier can still be undone. None users are always disabled.
            boolean disabled = a_user.isNoneUser() || (delegatesOnly && !a_user.isAdvancedUser() && !isSelected);

            if (CommonSharedPreferencesManager.getInstance(itemView.getContext()).isSelectionEnabled()) {
                // The checkbox is hidden, with its space kept, for disabled rows and for the
                // current user. Otherwise it is shown.
                updateSelectVisibility(disabled || CommonSharedPreferencesManager.getInstance(itemView.getContext()).getUserId() == a_user.getId());
                // The row is shown enabled only when the user is deselectable, not disabled, and
                // not the current user. Every other row is dimmed, including the current user's.
                setEnabledState(!(a_user.isLocal_isDeselectable() && !disabled
                        && CommonSharedPreferencesManager.getInstance(itemView.getContext()).getUserId() != a_user.getId()));
                // This compares the incoming state with the checkbox before setSelected updates
                // it. onPageSelected fires when the row is selected but the recycled checkbox was
                // unchecked. Every unselected bind calls onPageReset.
                if (isSelected && !selectUser.isChecked()) {
                    selectionListener.onPageSelected(a_user.getId());
                }
                if (!isSelected) {
                    selectionListener.onPageReset();
                }
                setSelected(isSelected);
            }
        }
    }
}
