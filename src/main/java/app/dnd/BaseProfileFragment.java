/*
 * Builds a scrolling profile screen in code: a toolbar with back button and title, an avatar with
 * initials and an availability badge, name, roles, an error line and two columns of buttons. Once
 * the view exists, the subclass is asked to load the organizations and the profile. The subclass
 * can answer with bindUser or showLoadError. bindUser clears the screen, fills the texts and adds
 * buttons whose clicks call back into the abstract methods. Phone numbers are kept in voiceNumbers
 * and redrawn by showNumbers whenever the user or the default number type changes, gated by
 * ownProfile and voiceEnabled.
 */
package app.dnd;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.resources.StringResources;

import com.ralvenex.collaboration_chat.models.users.VoiceNumber;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.models.staffsearch.Assignment;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile screen of one user: avatar, name, role assignments and the actions on the user (chat,
 * chat profiles, calls, delegate). Subclasses load the user and carry out the actions.
 */
public abstract class BaseProfileFragment extends Fragment {
    private TextView titleView, nameView, rolesView, errorView, initialsView;
    private ImageView avatarView, availabilityView;
    private LinearLayout actionsView, numbersView;
    /**
     * ownProfile and voiceEnabled decide in showNumbers whether any call button is drawn; both are
     * set by bindUser.
     */
    private boolean ownProfile;
    private boolean voiceEnabled;
    /**
     * Replaced rather than cleared, so a list taken from a User is never modified here.
     */
    private List<VoiceNumber> voiceNumbers = new ArrayList<>();
    /**
     * Null until setDefaultVoiceNumberType runs; no type equals null, so until then every number
     * keeps its list order.
     */
    private String defaultVoiceNumberType;
    /** The organizations loaded by loadOrganizations. */
    protected List organizations;

    public abstract void callNumber(String phoneNumber);

    public abstract void showContactOptions(ChatProfile contact);

    public abstract void onNavigateBack();

    public abstract void openChat(User contact);

    public abstract void openDelegateProfile(User contact);

    /** Loads the user and hands it to bindUser, or calls showLoadError. */
    public abstract void loadProfile(boolean showErrors);

    /** Loads the organizations and hands them to setOrganizations. */
    public abstract void loadOrganizations(boolean showErrors);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout toolbar = new LinearLayout(context);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        final ImageButton back = new ImageButton(context);
        back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        back.setBackgroundColor(Color.TRANSPARENT);
        back.setOnClickListener(v -> onNavigateBack());
        toolbar.addView(back);
        // titleView must exist before setToolbarTitle below, which writes to it.
        titleView = addText(toolbar, 20);
        layout.addView(toolbar);
        final FrameLayout avatar = new FrameLayout(context);
        // Sizes are converted from dp; at density 2.0 the avatar is 192 pixels square and the
        // badge, a quarter of that, is 48.
        final int size = dp(context, 96);
        avatarView = new ImageView(context);
        avatar.addView(avatarView, new FrameLayout.LayoutParams(size, size));
        initialsView = new TextView(context);
        initialsView.setTextSize(32);
        // The initials sit centred over the avatar image at the same size, so they can stand in
        // when no picture is set.
        avatar.addView(initialsView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        initialsView.setGravity(Gravity.CENTER);
        availabilityView = new ImageView(context);
        avatar.addView(availabilityView, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.BOTTOM | Gravity.END));
        layout.addView(avatar, new LinearLayout.LayoutParams(size, size));
        nameView = addText(layout, 22);
        rolesView = addText(layout, 14);
        errorView = addText(layout, 14);
        actionsView = new LinearLayout(context);
        actionsView.setOrientation(LinearLayout.VERTICAL);
        layout.addView(actionsView);
        numbersView = new LinearLayout(context);
        numbersView.setOrientation(LinearLayout.VERTICAL);
        layout.addView(numbersView);
        final ScrollView root = new ScrollView(context);
        root.setBackgroundColor(Color.WHITE);
        root.addView(layout);
        setToolbarTitle(getString(StringResources.user_profile));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Organizations are requested with showErrors false and the profile with showErrors true.
        loadOrganizations(false);
        loadProfile(true);
    }

    protected void setToolbarTitle(String toolbarTitle) {
        titleView.setText(toolbarTitle);
    }

    /** On the signed-in user's own profile there is no chat or call to offer. */
    protected void setOwnProfile(boolean ownProfile) {
        this.ownProfile = ownProfile;
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public TextView getInitialsView() {
        return initialsView;
    }

    protected void setOrganizations(List organizations) {
        this.organizations = organizations;
    }

    /** Clears the shown user before a reload. */
    protected void resetProfile() {
        nameView.setText(null);
        rolesView.setText(null);
        errorView.setText(null);
        actionsView.removeAllViews();
        // A fresh list instead of clear(), so the list a previous user supplied is left untouched.
        voiceNumbers = new ArrayList<>();
        numbersView.removeAllViews();
    }

    protected void showLoadError() {
        errorView.setText(StringResources.general_error_message);
    }

    /**
     * Shows user; chatProfiles are the ways to chat with the user (personal and role profiles),
     * calls are offered when voiceEnabled.
     */
    protected void bindUser(User user, boolean ownProfile, boolean voiceEnabled, int myUserId, boolean fromStaffSearch,
                            List organizations, List<ChatProfile> chatProfiles) {
        // Clearing first keeps a repeated bindUser from stacking duplicate buttons and role lines.
        resetProfile();
        this.ownProfile = ownProfile;
        this.voiceEnabled = voiceEnabled;
        // A null list keeps the organizations already loaded.
        if (organizations != null) {
            setOrganizations(organizations);
        }
        nameView.setText(user.getUserFullName());
        UiUtils.setAvailabilityIcon(user.getAvailability(), availabilityView);
        final StringBuilder roles = new StringBuilder();
        if (user.getAssignmentInformation() != null) {
            final List<Assignment> assignments = new ArrayList<>(user.getAssignmentInformation().getTeamAssignments());
            if (user.getAssignmentInformation().getAssignments() != null) {
                // Inserting at index 0 puts direct assignments before team ones; for example,
                // direct [A] and team [T] give A then T.
                assignments.addAll(0, user.getAssignmentInformation().getAssignments());
            }
            for (Assignment assignment : assignments) {
                roles.append(assignment.getRoleName());
                if (assignment.getStaffSearchOrganization() != null) {
                    roles.append(", ").append(assignment.getStaffSearchOrganization().getName());
                }
                roles.append('\n');
            }
        }
        // Each assignment adds "Role, Organization" plus a newline; trim drops the final newline,
        // so "Nurse, Ward 3\nCharge\n" shows as two lines.
        rolesView.setText(roles.toString().trim());
        if (!ownProfile) {
            // A null list yields one send-message button for a direct chat, but an empty list
            // yields no chat button at all.
            if (chatProfiles == null) {
                addAction(getString(StringResources.send_message), v -> openChat(user));
            } else {
                for (ChatProfile profile : chatProfiles) {
                    addAction(profile.profileName, v -> showContactOptions(profile));
                }
            }
            voiceNumbers = user.getVoiceNumbers() != null ? user.getVoiceNumbers() : new ArrayList<>();
            showNumbers();
        }
        // The delegate button is added after the chat buttons and also on the user's own profile.
        if (user.hasDelegate()) {
            addAction(getString(StringResources.delegate), v -> openDelegateProfile(user));
        }
    }

    /** The number of this type is offered first. */
    protected void setDefaultVoiceNumberType(String type) {
        defaultVoiceNumberType = type;
        // Redraws at once, so this needs the view created; numbersView is null before
        // onCreateView.
        showNumbers();
    }

    private void showNumbers() {
        numbersView.removeAllViews();
        // On the own profile or without voice no buttons are drawn, though voiceNumbers keeps its
        // contents.
        if (ownProfile || !voiceEnabled) {
            return;
        }
        for (VoiceNumber number : voiceNumbers) {
            final Button button = new Button(requireContext());
            button.setText(getString(StringResources.call) + " " + number.getNumber());
            button.setOnClickListener(v -> callNumber(number.getNumber()));
            // Index 0 puts numbers of the default type at the top, while -1 appends. With [work,
            // mobile] and default "mobile", the mobile button comes first; if several match, the
            // last one ends on top.
            numbersView.addView(button, number.getType() != null && number.getType().equals(defaultVoiceNumberType) ? 0 : -1);
        }
    }

    private void addAction(String text, View.OnClickListener listener) {
        final Button button = new Button(requireContext());
        button.setText(text);
        button.setOnClickListener(listener);
        actionsView.addView(button);
    }

    private static TextView addText(LinearLayout parent, int sizeSp) {
        final TextView view = new TextView(parent.getContext());
        view.setTextSize(sizeSp);
        final int padding = dp(parent.getContext(), 8);
        // Horizontal padding is twice the vertical; at density 2.0 that is 32 pixels across and 16
        // pixels vertically.
        view.setPadding(2 * padding, padding, 2 * padding, padding);
        parent.addView(view);
        return view;
    }

    private static int dp(Context context, int value) {
        // The cast truncates; for example, 8 dp at density 1.33 gives 10.64, so 10 pixels.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
