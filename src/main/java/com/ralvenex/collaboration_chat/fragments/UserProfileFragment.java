/*
 * Shows a staff profile: either the user whose id arrives in the arguments or, when there are no
 * arguments, the signed-in user. onCreateView decides which user to show and whether chat is
 * enabled. loadProfile then takes one of two paths. With chat enabled, a StaffSearchManager looks
 * the user up and reports back through the ReadsCallback methods onUsersLoaded and onError;
 * otherwise loadUser posts a getUser2 request. Both paths end in the base class's bindUser, or in
 * showLoadError on failure. Other overrides open a chat, a delegate's profile, a contact options
 * dialog or the dialer, and loadOrganizations checks the local store before fetching.
 */
package com.ralvenex.collaboration_chat.fragments;

import app.dnd.BaseProfileFragment;

import app.reads.ReadsCallback;

import app.profileresources.StringIds;

import app.callbacks.OrganizationsCallback;

import app.resources.DrawableRes;

import app.sync.MessageFeedApi;
import app.sync.OrganizationMiniRepository;
import app.sync.RetrofitClient;
import app.sync.StaffSearchManager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;

import com.ralvenex.collaboration_chat.activities.ChatActivity;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.collaboration_chat.utils.ChatTeams;
import com.ralvenex.collaboration_chat.views.ContactsCallOrMessageDialog;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.ContactHelper;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.models.staffsearch.Assignment;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import androidx.appcompat.content.res.AppCompatResources;

import logging.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileFragment extends BaseProfileFragment implements ReadsCallback {
    /**
     * Id of the user shown. It is 0 when arguments exist but hold no "userId" entry.
     */
    private int profileUserId;
    private String profileTitle;
    /**
     * True only when the fragment was created without arguments.
     */
    private boolean ownProfile;
    /**
     * Held in a field, which keeps a reference to the search after loadProfile returns.
     */
    private StaffSearchManager staffSearchManager;
    private OrganizationMiniRepository organizationsLoader;


    /**
     * The value is computed once, when the view is created and the fragment has a context. It is
     * true only if both the primary server passes the "6.12" check and the secondary server passes
     * the "4.19" check.
     */
    public final ObservableBoolean chatEnabled = new ObservableBoolean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        chatEnabled.set(UiUtils.isVersionSupported("6.12", CommonSharedPreferencesManager.getInstance(getContext()).getServerVersion()) &&
                UiUtils.isVersionSupported("4.19", CommonSharedPreferencesManager.getInstance(getContext()).getSecondaryServerVersion()));

        // The mere presence of arguments marks the profile as another user's, even when the id
        // inside is the signed-in user's own.
        if(getArguments() != null) {
            profileUserId = getArguments().getInt("userId", 0);
            profileTitle = getString(StringIds.user_profile);
            ownProfile = false;
        } else {
            profileUserId = CommonSharedPreferencesManager.getInstance(getContext()).getUserId();
            profileTitle = getString(StringIds.my_profile);
            ownProfile = true;
        }

        // The fields above are set before delegating, so they are ready if the base view creation
        // calls setToolbarTitle or loadProfile.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setToolbarTitle(String toolbarTitle) {
        // The passed title is ignored in favour of the one chosen in onCreateView, and the
        // own-profile flag is handed to the base at the same time.
        super.setToolbarTitle(profileTitle);
        super.setOwnProfile(ownProfile);
    }

    @Override
    public void callNumber(String phoneNumber) {
        // When the permission is granted, dialing happens only if the activity is non-null. When it is not
        // granted, the permission is only requested and the number is not kept, so nothing is
        // dialed afterwards.
        if (ContextCompat.checkSelfPermission(requireActivity(),Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
            if (getActivity() != null)
                ContactHelper.instance.dialNumber(getActivity(), phoneNumber);
        }else {

            String[] permissions = {Manifest.permission.CALL_PHONE};
            // Request code 100 identifies this request in the activity's permission result
            // callback.
            ActivityCompat.requestPermissions(requireActivity(), permissions, 100);
        }
    }

    @Override
    public void showContactOptions(ChatProfile contact) {
        ContactsCallOrMessageDialog moreOptionsBottomSheetDialogFragment = new ContactsCallOrMessageDialog();

        // The dialog is shown through a transaction tagged "BottomSheetTag" before it receives the
        // contact and, through the second show, the id of the profile being viewed.
        moreOptionsBottomSheetDialogFragment.show(getParentFragmentManager().beginTransaction(), "BottomSheetTag");
        moreOptionsBottomSheetDialogFragment.setOtherChatProfile(contact);
        moreOptionsBottomSheetDialogFragment.show(profileUserId, getActivity());
    }

    @Override
    public void onNavigateBack() {
        ActivityLauncher.closeActivity(requireActivity());
    }

    @Override
    public void openChat(User contact) {
        final Intent chatIntent = new Intent(getContext(), ChatActivity.class);

        chatIntent.putExtra("userId", contact.getId());
        chatIntent.putExtra("openChatFragment", true);
        // FLAG_ACTIVITY_CLEAR_TOP lets an existing ChatActivity in the task receive the intent,
        // closing the activities above it. The cast below requires the context to be an Activity.
        chatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityLauncher.startActivity((Activity) requireContext(), chatIntent);
    }

    @Override
    public void openDelegateProfile(User contact) {
        // Expects the contact to carry availability details with a delegate; the delegate's id is
        // opened as a profile with the flag false.
        ChatTeams.INSTANCE.openProfile(requireActivity(), contact.getAvailabilityDetails().getDelegate().getUserId(), false);
    }

    @Override
    public void loadProfile(boolean showErrors) {
        // Looks up the single profile id with an empty role set, passing this fragment as the
        // callback so that onUsersLoaded or onError receives the outcome.
        if (chatEnabled.get()){
            this.staffSearchManager = new StaffSearchManager(requireContext(), null, null, this, null);
            this.staffSearchManager.searchByUserIdsOrRoles(new ArrayList<>(Collections.singletonList(profileUserId)),
                    new HashSet<>(), false);
        } else
            loadUser(showErrors);
    }

    public void refresh() {
        // Clears the bound profile before reloading, and the reload reports errors.
        super.resetProfile();
        loadProfile(true);
    }

    /**
     * Requests the profile user and, when different, the signed-in user in one call, so the
     * signed-in user's default voice number type comes from the same response. A cancelled call
     * shows nothing. Every other failure ends in showLoadError. The handleRequestError message
     * always appears on a network failure, but on a bad response only when showErrors is true.
     */
    private void loadUser(final boolean showErrors){
        MessageFeedApi api = RetrofitClient.getSecondaryInstance(getContext()).getApi();

        final int myUserId = CommonSharedPreferencesManager.getInstance(getContext()).getUserId();

        api.getUser2(buildUserRequest(profileUserId, myUserId))
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (!call.isCanceled()) {
                            AppLogger.w("Retrieve user failed with exception: " + t.getMessage());

                            // A network failure has no HTTP status, so 0 is passed as the code.
                            UiUtils.handleRequestError(getContext(), 0);
                            UserProfileFragment.super.showLoadError();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                // A null activity or an empty list binds nothing and shows no error.
                                if (getActivity() != null && !((List) response.body()).isEmpty()) {
                                    boolean voiceEnabled = CommonSharedPreferencesManager.getInstance(getContext()).isVoiceEnabled();
                                    User mainUser = null;
                                    String defaultVoiceNumberType = null;

                                    // When viewing one's own profile, profileUserId equals
                                    // myUserId, so both checks match the same record.
                                    for (User user : (List<User>)response.body()) {
                                        if (user.getId() == profileUserId) {
                                            mainUser = user;
                                        }
                                        if (user.getId() == myUserId) {
                                            defaultVoiceNumberType = user.getDefaultVoiceNumberType();
                                        }
                                    }

                                    // A response without the profile user binds nothing and shows
                                    // no error. This path passes false with no organizations or
                                    // chat profiles, unlike onUsersLoaded.
                                    if (mainUser != null) {
                                        UserProfileFragment.super.bindUser(mainUser, ownProfile, voiceEnabled, myUserId, false, null, null);
                                        // Here the voice number type comes from the signed-in
                                        // user's record, whereas onUsersLoaded takes it from the
                                        // profile user's record.
                                        setDefaultVoiceNumberType(defaultVoiceNumberType);
                                    }
                                }
                            } else if (!call.isCanceled()) {
                                AppLogger.w("Retrieve user response body is empty.");

                                if (showErrors) {
                                    UiUtils.handleRequestError(getContext(), 0);
                                }

                                UserProfileFragment.super.showLoadError();
                            }
                        } else if (!call.isCanceled()) {
                            AppLogger.w("Retrieve user failed with response code: " + response.code());

                            if (showErrors) {
                                UiUtils.handleRequestError(getContext(), response.code());
                            }

                            UserProfileFragment.super.showLoadError();
                        }
                    }
                });
    }

    /**
     * Example: id 42 with myUserId 7 sends Ids [42, 7], while viewing one's own profile with 7 and
     * 7 sends just [7]. Units, roles and teams are always requested.
     */
    private JsonObject buildUserRequest(int id, int myUserId) {
        JsonObject jsonObject = new JsonObject();

        JsonArray idsArray = new JsonArray();
        idsArray.add(id);

        if (id != myUserId) {
            idsArray.add(myUserId);
        }

        jsonObject.add("Ids", idsArray);
        jsonObject.addProperty("IncludeUnits", true);
        jsonObject.addProperty("IncludeRoles", true);
        jsonObject.addProperty("IncludeTeams", true);

        return jsonObject;
    }

    /**
     * Collects chat targets from the search result. Each returned user gets one personal profile,
     * plus one role profile for each assignment or team assignment that has a role id and allows
     * role chat. Example: one user with two assignments, only one of which allows role chat,
     * yields two profiles. A null list, or one without the profile user, binds nothing.
     */
    @Override
    public void onUsersLoaded(List users) {
        final int myUserId = CommonSharedPreferencesManager.getInstance(getContext()).getUserId();
        boolean voiceEnabled = CommonSharedPreferencesManager.getInstance(getContext()).isVoiceEnabled();
        User mainUser = null;
        String defaultVoiceNumberType = null;
        List<ChatProfile> chatProfiles = new ArrayList<>();
        if(users != null) {

            for (User user : (List<User>) users) {
                if (user.getId() == profileUserId) {
                    mainUser = user;
                    defaultVoiceNumberType = user.getDefaultVoiceNumberType();
                    // The avatar is bound as soon as the profile user is found, before bindUser
                    // runs after the loop.
                    showUserCard(user);
                }
                // Every returned user gets a personal chat profile, not only the profile user.
                chatProfiles.add(new ChatProfile(user.getId(), user.getUserFullName(), ChatProfile.ChatProfileType.PERSONAL_USER_ID));

                if (user.getAssignmentInformation() != null) {
                    if (user.getAssignmentInformation().getAssignments() != null) {
                        for (Assignment assignment : user.getAssignmentInformation().getAssignments()) {
                            if (assignment.getAssignmentRoleId() != null && assignment.getAllowRoleChat()) {
                                chatProfiles.add(new ChatProfile(assignment.getAssignmentRoleId(), assignment.getRoleName(), ChatProfile.ChatProfileType.ROLE_ID, assignment.getStaffSearchOrganization().getName()));
                            }
                        }
                    }
                    for (Assignment assignment : user.getAssignmentInformation().getTeamAssignments()) {
                        if (assignment.getAssignmentRoleId() != null && assignment.getAllowRoleChat()) {
                            chatProfiles.add(new ChatProfile(assignment.getAssignmentRoleId(), assignment.getRoleName(), ChatProfile.ChatProfileType.ROLE_ID, assignment.getStaffSearchOrganization().getName()));
                        }
                    }
                }
            }
        }

        if (mainUser != null) {
            final List organizationList = ChatRealmRepository.getAllOrganizations(requireActivity());
            // Organizations are read from local storage here, and bindUser receives true along
            // with them and the chat profiles.
            UserProfileFragment.super.bindUser(mainUser, ownProfile, voiceEnabled, myUserId, true, organizationList, chatProfiles);
            setDefaultVoiceNumberType(defaultVoiceNumberType);
        }
    }

    @Override
    public void onError() {
        // Staff search failures go straight to the base error view, without the handleRequestError
        // message that loadUser can show.
        super.showLoadError();
    }

    @Override
    public void loadOrganizations(final boolean showErrors) {
        // The network fetch runs only when the local store has no organizations. Its result goes
        // to the base's setOrganizations, and the loading and finished hooks do nothing.
        List organizationList = ChatRealmRepository.getAllOrganizations(requireActivity());
        if(organizationList.isEmpty()){
            this.organizationsLoader = new OrganizationMiniRepository(requireContext(), new OrganizationsCallback() {
                @Override
                public void onOrganizationsLoaded(List organizations) {
                    android.util.Log.d("Request", "getOrganizations mini done succesfully");
                    UserProfileFragment.super.setOrganizations(organizations);
                }

                @Override
                public void onOrganizationsLoading() {

                }

                @Override
                public void onLoadingFinished() {

                }
            });

            // Held in a field, the loader stays referenced after this method returns.
            this.organizationsLoader.fetchOrganizationsMini();
        } else {
            android.util.Log.d("DB", "getOrganizations mini already in DB");
            super.setOrganizations(organizationList);
        }
    }

    /**
     * Binds the base's avatar and initials views for this contact. It passes the doctor icon
     * drawable, the contact's id and name, and whether the contact has an image URL.
     */
    public void showUserCard(User contact) {
        ContactHelper.instance.bindAvatar(getContext(), getAvatarView(), getInitialsView(), AppCompatResources.getDrawable(getContext(), DrawableRes.doctor_icon),
                contact.getId(), contact.getUserFullName(), contact.hasImageUrl());
    }
}
