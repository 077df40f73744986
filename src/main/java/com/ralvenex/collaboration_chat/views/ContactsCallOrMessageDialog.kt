/*
 * A bottom sheet that lets the user pick which of their own chat profiles to send from (personal
 * or a chat-enabled role) and which of a contact's profiles to send to, then opens ChatActivity
 * with both. show or showForRole starts a lookup of the signed-in user, and onUserLoaded builds
 * the sender list. handleSelectedProfiles then either auto-picks the sender or shows a chooser,
 * after which loadStaffDetails fetches the contact and handleProfileList does the same for the
 * recipient. Profiles passed in through the setters skip their step. The callbacks use views
 * created in onCreateView, so that must run before the lookup answers.
 */
package com.ralvenex.collaboration_chat.views

import app.chat.adapters.ChatProfileAdapter2
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.UserStateListener
import com.ralvenex.collaboration_chat.activities.ChatActivity
import com.ralvenex.collaboration_chat.models.teams.AssignmentRole
import com.ralvenex.collaboration_chat.models.users.User
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchResult
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import logging.AppLogger
import recycler.RecyclerItemClickListener
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.sync.RetrofitClient
import app.sync.StaffSearchManager

class ContactsCallOrMessageDialog : BottomSheetDialogFragment(), UserStateListener {
    /**
     * Contact whose profiles become the recipient choices; stays zero unless show or showForRole
     * gets a non-null activity.
     */
    private var userId: Int = 0
    /**
     * Set only by show or showForRole; used as the context for requests, strings and launching the
     * chat.
     */
    private var activity: Activity? = null
    private lateinit var view: View
    private lateinit var dialogTitle: TextView
    /**
     * The listener currently on the RecyclerView, kept so the recipient step can detach the sender
     * step's listener.
     */
    private var itemClickListener: RecyclerItemClickListener? = null
    /**
     * Chosen sender; once non-null, the sender chooser is skipped and this value wins over the
     * loaded list.
     */
    private var myChatProfile: ChatProfile? = null
    /**
     * Chosen recipient; if already set when the sender is picked, the contact lookup is skipped
     * and the chat starts directly.
     */
    private var otherParticipantChatProfile: ChatProfile? = null
    /**
     * Limits the recipient roles to this role id and removes the same role from the sender list.
     */
    private var assignmentRole: AssignmentRole? = null
    /**
     * When true, a personal recipient, or a recipient list of exactly one entry, closes the dialog
     * without opening a chat.
     */
    private var singleChoiceOnly: Boolean = false
    private lateinit var progressBar: ProgressBar

    /**
     * Reports a generic request error with code 0 and closes the sheet.
     */
    override fun onCleared() {
        UiUtils.handleRequestError(context, 0)
        dismiss()
    }

    /**
     * With a null activity nothing is stored and no lookup starts. Otherwise the signed-in user's
     * id from shared preferences is searched, and the result comes back to onUserLoaded.
     */
    fun show(userId: Int, activity: Activity?) {
        if (activity != null) {
            this.activity = activity
            val staffSearchManager = StaffSearchManager(activity, null, null, null, null)
            staffSearchManager.searchUserDetails(
                listOf(
                    CommonSharedPreferencesManager.getInstance(
                        activity
                    ).getUserId()
                ), this, false
            )
            this.userId = userId
        }
    }

    /**
     * Same flow as show, but also records the role that narrows the recipient list.
     */
    fun showForRole(userId: Int, assignmentRole: AssignmentRole, activity: Activity?) {
        if (activity != null) {
            this.activity = activity
            val staffSearchManager = StaffSearchManager(activity, null, null, null, null)
            staffSearchManager.searchUserDetails(
                listOf(
                    CommonSharedPreferencesManager.getInstance(
                        activity
                    ).getUserId()
                ), this, false
            )
            this.userId = userId
            this.assignmentRole = assignmentRole
        }
    }

    fun setMyChatProfile(chatProfile: ChatProfile){
        this.myChatProfile = chatProfile
    }

    fun setOtherChatProfile(chatProfile: ChatProfile?){
        this.otherParticipantChatProfile = chatProfile
    }


    fun setSingleChoiceOnly(enabled: Boolean){
        singleChoiceOnly = enabled
    }

    /**
     * The title stays hidden and the spinner visible until the first profile list is ready.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        view = inflater.inflate(
            LayoutIds.contacts_call_or_message_dialog, container, false
        )
        dialogTitle = view.findViewById(ViewIds.contacts_dialog_title_text_view)
        dialogTitle.visibility = View.GONE
        progressBar = view.findViewById(ViewIds.progress_bar)
        progressBar.visibility = View.VISIBLE
        return view
    }

    /**
     * A null user reports an error and closes the sheet; otherwise it starts the sender step.
     */
    override fun onUserLoaded(user: User?) {
        if (user != null) {
            showUserProfiles(user)
            return
        }
        UiUtils.handleRequestError(activity, 0)
        dismiss()
    }

    override fun onReload() {
    }

    /**
     * Needs both profiles and the activity. They go to ChatActivity as extras under the keys it
     * reads. If any is missing, an error is shown instead, and the sheet closes in both cases.
     */
    private fun startChat(){
        if (myChatProfile != null && otherParticipantChatProfile != null && activity != null) {
            val chatIntent = Intent(activity, ChatActivity::class.java)
            chatIntent.putExtra("myChatProfile", myChatProfile)
            chatIntent.putExtra("otherParticipantChatProfile", otherParticipantChatProfile)

            ActivityLauncher.startActivity(activity, chatIntent)

            dismiss()
        } else {
            UiUtils.handleRequestError(context, 0)
            dismiss()
        }

    }

    // Looks up the contact and collects their personal and role chat profiles.
    private fun loadStaffDetails() {

        dialogTitle.visibility = View.VISIBLE
        dialogTitle.text = activity?.getString(StringResources.send_to).orEmpty()
        progressBar.visibility = View.VISIBLE
        // Asks the secondary Retrofit instance for the one contact id, with an empty role list and
        // 0 as the last argument.
        RetrofitClient.getSecondaryInstance(activity).api.getStaffSearch(
            UiUtils.buildUserOrRoleSearch(listOf(userId), emptyList(), 0)
        ).enqueue(object : Callback<StaffSearchResult> {
            override fun onResponse(
                call: Call<StaffSearchResult>,
                response: Response<StaffSearchResult>
            ) {
                // Only HTTP 200 builds profiles; a null body or null user list falls into the run
                // branch below.
                if (response.code() == 200) {
                    val staffSearchResult = response.body()
                    val chatProfileList: MutableList<ChatProfile> = mutableListOf()
                    staffSearchResult?.users?.let {
                        for (user in it) {
                            // Each returned user adds a personal profile first, then its eligible
                            // roles, so a contact with no eligible roles yields a one-entry list.
                            chatProfileList.add(
                                ChatProfile(
                                    user.user.id!!,
                                    "${user.user.firstName} ${user.user.lastName}",
                                    ChatProfile.ChatProfileType.PERSONAL_USER_ID
                                )
                            )
                            for (role in user.user.assignmentInformation?.assignments.orEmpty()) {
                                // A role is kept only if it has an id, allows role chat, matches
                                // assignmentRole when one is set, and is not the chosen sender's
                                // id. Example: with assignmentRole id 7, only roles with id 7
                                // survive.
                                if (role.assignmentRoleId == null || !role.allowRoleChat) {
                                    continue
                                }
                                if (assignmentRole != null && assignmentRole!!.id != role.assignmentRoleId) {
                                    continue
                                }
                                if (myChatProfile!!.id == role.assignmentRoleId) {
                                    continue
                                }
                                chatProfileList.add(
                                    ChatProfile(
                                        role.assignmentRoleId!!,
                                        role.roleName,
                                        ChatProfile.ChatProfileType.ROLE_ID,
                                        role.staffSearchOrganization?.name
                                    )
                                )
                            }
                            // Team assignments go through the same four filters as regular
                            // assignments.
                            for (role in user.user.assignmentInformation?.teamAssignments.orEmpty()) {
                                if (role.assignmentRoleId == null || !role.allowRoleChat) {
                                    continue
                                }
                                if (assignmentRole != null && assignmentRole!!.id != role.assignmentRoleId) {
                                    continue
                                }
                                if (myChatProfile!!.id == role.assignmentRoleId) {
                                    continue
                                }
                                chatProfileList.add(
                                    ChatProfile(
                                        role.assignmentRoleId!!,
                                        role.roleName,
                                        ChatProfile.ChatProfileType.ROLE_ID,
                                        role.staffSearchOrganization?.name
                                    )
                                )
                            }
                        }
                        handleProfileList(chatProfileList)
                    } ?: run {
                        UiUtils.handleRequestError(activity, 0)
                        dismiss()
                    }
                } else {
                    // Any non-200 code closes the sheet and logs the code, without showing an
                    // error.
                    dismiss()
                    AppLogger.error(
                        "Contacts chat message dialog get user details failed with response code ${
                            response.code()}")

                }
            }

            // Network or conversion failures close the sheet and log the throwable's message.
            override fun onFailure(call: Call<StaffSearchResult>, t: Throwable) {
                dismiss()
                AppLogger.error("Contacts chat message dialog get user details failure with message ${t.message}")

            }

        })
    }

    // Lists the profiles; isMyProfile tells whether the choice is the sender's or the recipient's profile.
    private fun showProfileChooser(list: List<ChatProfile>, isMyProfile: Boolean){
        // The same RecyclerView serves both the sender and the recipient step.
        val recyclerView = view.findViewById<RecyclerView>(ViewIds.voice_numbers_recycler_view)

        // itemClickListener still holds the listener from the sender step when the same
        // RecyclerView is reused for the recipient step.
        if (itemClickListener != null) {
            recyclerView.removeOnItemTouchListener(itemClickListener!!)
        }
        // A fresh layout manager and adapter replace whatever list the previous step showed.
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = ChatProfileAdapter2(list)
        // The click picks list[position]. On the sender step it either starts the chat, when a
        // recipient is preset, or moves on to the contact lookup. On the recipient step it
        // proceeds to the chat.
        itemClickListener = RecyclerItemClickListener(activity
        ) { view: View?, position: Int ->
            if (isMyProfile) {
                myChatProfile = list[position]
                if (otherParticipantChatProfile != null) {
                    startChat()
                } else {
                    loadStaffDetails()
                }
            } else {
                otherParticipantChatProfile = list[position]
                // With singleChoiceOnly, picking the contact's personal profile just closes the
                // sheet, while role picks still open a chat.
                if (otherParticipantChatProfile!!.chatProfileType == ChatProfile.ChatProfileType.PERSONAL_USER_ID && singleChoiceOnly) {
                    dismiss()
                    return@RecyclerItemClickListener
                }
                // When shown from a ChatActivity, that activity is passed to
                // ActivityLauncher.closeActivity before startChat launches the new one.
                val currentActivity = activity
                if (currentActivity is ChatActivity) {
                    ActivityLauncher.closeActivity(currentActivity)
                }
                startChat()
            }
        }
        // Attached after being stored, so the next step can remove exactly this instance.
        recyclerView.addOnItemTouchListener(itemClickListener!!)
    }

    /**
     * Exactly one recipient is picked automatically, for example a contact with only a personal
     * profile. Any other size, including zero, shows the chooser.
     */
    private fun handleProfileList(list: List<ChatProfile>) {
        progressBar.visibility = View.GONE
        if (list.size == 1) {
            if (singleChoiceOnly){
                dismiss()
                return
            }
            otherParticipantChatProfile = list[0]
            startChat()
        } else {
            showProfileChooser(list, false)
        }
    }

    /**
     * Builds the sender choices from the signed-in user's personal profile and chat-enabled roles.
     */
    private fun showUserProfiles(user: User){
        if(activity == null) {
            dismiss()
        }
        dialogTitle.visibility = View.VISIBLE
        // The title switches to the sender prompt for this step.
        dialogTitle.text = activity?.getString(StringResources.send_from).orEmpty()
        val profileList: MutableList<ChatProfile> = mutableListOf()
        // The personal profile always comes first, using the user's id converted to Int.
        profileList.add(ChatProfile(user.id.toInt(), user.userFullName, ChatProfile.ChatProfileType.PERSONAL_USER_ID))
        user.assignmentInformation?.apply {
            for (role in assignments.orEmpty()) {
                if (role.assignmentRoleId == null || !role.allowRoleChat) {
                    continue
                }
                // The sender filter is the reverse of the recipient filter: the requested role is
                // excluded here, whereas the recipient side keeps only it.
                if (assignmentRole != null && assignmentRole!!.id == role.assignmentRoleId) {
                    continue
                }
                // A role matching a preset recipient's id is dropped, so the user cannot pick the
                // profile they are writing to.
                if (otherParticipantChatProfile != null && otherParticipantChatProfile!!.id == role.assignmentRoleId) {
                    continue
                }
                profileList.add(
                    ChatProfile(
                        role.assignmentRoleId!!,
                        role.roleName,
                        ChatProfile.ChatProfileType.ROLE_ID,
                        role.staffSearchOrganization?.name
                    )
                )
            }
            // Team assignments use the same three sender filters.
            for (role in teamAssignments) {
                if (role.assignmentRoleId == null || !role.allowRoleChat) {
                    continue
                }
                if (assignmentRole != null && assignmentRole!!.id == role.assignmentRoleId) {
                    continue
                }
                if (otherParticipantChatProfile != null && otherParticipantChatProfile!!.id == role.assignmentRoleId) {
                    continue
                }
                profileList.add(
                    ChatProfile(
                        role.assignmentRoleId!!,
                        role.roleName,
                        ChatProfile.ChatProfileType.ROLE_ID,
                        role.staffSearchOrganization?.name
                    )
                )
            }
        }
        handleSelectedProfiles(profileList)
    }

    /**
     * A preset sender or a single entry skips the chooser. Example: a user with two eligible roles
     * gets three entries and sees the chooser, unless myChatProfile was already set.
     */
    private fun handleSelectedProfiles(list: List<ChatProfile>) {
        progressBar.visibility = View.GONE
        if(list.size == 1 || myChatProfile != null) {
            if (myChatProfile == null) {
                myChatProfile = list[0]
            }
            if (otherParticipantChatProfile != null) {
                startChat()
            } else {
                // Without a recipient yet, the flow continues to the contact lookup.
                loadStaffDetails()
            }
        } else {
            showProfileChooser(list, true)
        }
    }
}
