/*
 * Shows one team's screen: the toolbar title, a "chat with team" row and the team's members
 * grouped by assignment role. onCreateView binds the views, takes the Team from the host
 * activity's intent, starts a staff search over the team's user ids and creates a
 * RecipientsManager, then updateTeamState sets visibility and enabled states and attaches the role
 * adapter. The adapter gets this fragment as its TeamMemberListener, so row taps come back here
 * and open a profile, a contact dialog or a call dialog. Search results reach onMessagesChanged
 * through searchListener. RecipientsManager runs between onResume and onPause, and the search is
 * cancelled in onDestroyView.
 */
package com.ralvenex.collaboration_chat.fragments

import android.Manifest.permission
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TableRow
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapters.AssignmentRoleAdapter
import app.chat.callbacks.GroupMessageListener
import app.chat.callbacks.SearchResultListener
import app.chat.callbacks.TeamMemberListener
import app.resources.LayoutIds
import app.resources.ViewIds
import app.sync.StaffSearchManager
import com.ralvenex.collaboration_chat.activities.ChatActivity
import com.ralvenex.collaboration_chat.models.chat.ChatRecipient
import com.ralvenex.collaboration_chat.models.teams.AssignmentRole
import com.ralvenex.collaboration_chat.models.teams.Team
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository
import com.ralvenex.collaboration_chat.utils.ChatTeams
import com.ralvenex.collaboration_chat.utils.Constants
import com.ralvenex.collaboration_chat.utils.RecipientsManager
import com.ralvenex.collaboration_chat.views.ContactsCallOrMessageDialog
import com.ralvenex.collaboration_chat.views.CallOptionsBottomSheet
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.divider.MaterialDivider

class TeamFragment : Fragment(), TeamMemberListener, SearchResultListener {
    /**
     * Read from the host activity's intent extra "teamExtra", not from the fragment arguments;
     * updateTeamState and handleChatClick both read it.
     */
    lateinit var team: Team
    lateinit var toolbar: MaterialToolbar
    private lateinit var chatWithTeamTableRow: TableRow
    private lateinit var chatWithTeamTextView: TextView
    private lateinit var chatImageButton: ImageButton
    private lateinit var listDivider: MaterialDivider
    private lateinit var noTeamMembersView: View
    private lateinit var teamUsersRecyclerView: RecyclerView
    private lateinit var teamRolesAdapter: AssignmentRoleAdapter
    /**
     * Starts empty in onCreateView and is fully replaced on each non-null search result.
     */
    private lateinit var usersList: MutableList<Any>
    lateinit var staffSearchManager: StaffSearchManager
    private lateinit var recipientsManager: RecipientsManager

    /**
     * Staff-search events. GroupMessageListener's onStart/onStop would be the Fragment lifecycle
     * methods, so they come here: onStop when a search starts, onStart on an error.
     */
    private val searchListener = object : GroupMessageListener {
        override fun onStart() = onSearchFinished()
        override fun onStop() = onSearchStarted()
        // The casts succeed for any List, since Kotlin's List and MutableList share one JVM type,
        // and a null list passes through because the target type is nullable.
        override fun onMessagesChanged(messages: List<*>?, messagesToMarkAsRead: List<*>?, totalUnread: Int) =
            this@TeamFragment.onMessagesChanged(messages as MutableList<Any>?, messagesToMarkAsRead as MutableList<Any>?, totalUnread)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutIds.fragment_team, container, false)

        toolbar = view.findViewById(ViewIds.topAppBar)
        chatWithTeamTableRow = view.findViewById(ViewIds.chat_with_team_row)
        chatWithTeamTextView = view.findViewById(ViewIds.chat_with_team_label)
        chatImageButton = view.findViewById(ViewIds.chat_with_team_button)
        listDivider = view.findViewById(ViewIds.list_divider)
        noTeamMembersView = view.findViewById(ViewIds.no_team_members_view)
        teamUsersRecyclerView = view.findViewById(ViewIds.team_users_recycler_view)
        // Context is present during onCreateView; !! throws if it is not. The fragment receives
        // the search results through searchListener.
        staffSearchManager = this.context?.let { StaffSearchManager(it, null, searchListener, null, null) }!!

        usersList = mutableListOf()

        // The arguments bundle only decides whether the team is loaded; none of its contents are
        // read.
        this.arguments?.let {
            team = requireActivity().intent.getParcelableExtra("teamExtra")!!
            // Searches by the team's user ids alone, passing an empty role set.
            staffSearchManager.searchByUserIdsOrRoles(team.usersIds, emptySet(), true)
            recipientsManager = RecipientsManager(context, team.usersIds, this@TeamFragment)
        }

        // Runs after the views are bound and the team is loaded, because updateTeamState reads
        // both.
        updateTeamState()
        setupClickListeners()
        return view
    }

    private fun setupClickListeners() {
        toolbar.setNavigationOnClickListener { handleNavigationClick() }
        chatImageButton.setOnClickListener { handleChatClick() }
    }

    private fun handleNavigationClick() {
        ActivityLauncher.closeActivity(requireActivity())
    }

    /**
     * A member of a team with internal chat enabled opens the team's own chat by id and name.
     * Anyone else, including a member when internal chat is off, opens a new chat addressed to the
     * team if external chat is enabled, with contacts hidden. Otherwise the tap does nothing.
     */
    private fun handleChatClick() {
        if (team.belongsToTeam(
                CommonSharedPreferencesManager.getInstance(context).getUserId()
            ) && team.isEnableInternalTeamChat
        ) {
            Intent(context, ChatActivity::class.java).apply {
                putExtra("teamId", team.id.toString())
                putExtra("teamName", team.name)
                startActivity(this)
            }
        } else if (team.isEnableExternalTeamChat) {
            ChatRecipient(team).let { selectedTeam ->
                Intent(context, ChatActivity::class.java).apply {
                    putExtra("isNewChat", true)
                    putExtra("SelectedTeam", selectedTeam)
                    putExtra("showContacts", false)
                    startActivity(this)
                }
            }
        }
    }

    private fun updateTeamState() {
        toolbar.title = team.name
        // && binds tighter than ||, so this reads: chat enabled AND ((member AND internal chat) OR
        // external chat). For example, a non-member of a team with external chat on sees the row
        // as long as chat is enabled.
        if ((CommonSharedPreferencesManager.getInstance(context)
                .isChatEnabled())
            && (team.belongsToTeam(
                CommonSharedPreferencesManager.getInstance(context)
                    .getUserId()
            ) && team.isEnableInternalTeamChat
                    || team.isEnableExternalTeamChat)
        ) {
            chatWithTeamTableRow.visibility = View.VISIBLE
        } else {
            chatWithTeamTableRow.visibility = View.GONE
        }

        // A team with no users disables the chat label and button, even when the row above was
        // made visible.
        if (team.users.isEmpty()) {
            noTeamMembersView.visibility = View.VISIBLE
            teamUsersRecyclerView.visibility = View.GONE
            chatWithTeamTextView.isEnabled = false
            chatImageButton.isEnabled = false
        } else {
            // The count starts from a set holding only the current user, found by the stored user
            // id, and adds the team as one recipient.
            val userRecipients = hashSetOf<ChatRecipient>()
            userRecipients.add(
                ChatRecipient(
                    ChatRealmRepository.findUserById(
                        context,
                        CommonSharedPreferencesManager.getInstance(context).getUserId()
                    )
                )
            )
            // The check is inclusive, so a count equal to Constants.MAX_PAGE_SIZE still enables
            // chat, and a count one above it disables chat.
            val uniqueRecipientCount = RecipientsFragment.countUniqueRecipients(
                context,
                userRecipients,
                ChatRecipient(team)
            )
            // Chatting with the team is only possible while the recipient count stays within the limit
            if (uniqueRecipientCount <= Constants.MAX_PAGE_SIZE) {
                chatWithTeamTextView.isEnabled = true
                chatImageButton.isEnabled = true
            } else {
                chatWithTeamTextView.isEnabled = false
                chatImageButton.isEnabled = false
            }

            noTeamMembersView.visibility = View.GONE
            teamUsersRecyclerView.visibility = View.VISIBLE
            // The rows come from the team's role-to-users mapping, not from usersList. Each call
            // builds a new adapter and layout manager.
            val rolesWithUserIds = team.assignmentRolesWithUsers
            teamRolesAdapter = AssignmentRoleAdapter(rolesWithUserIds, this@TeamFragment)
            teamUsersRecyclerView.layoutManager = LinearLayoutManager(context)
            teamUsersRecyclerView.adapter = teamRolesAdapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The guard skips cancelling when onCreateView never reached the assignment.
        if (this::staffSearchManager.isInitialized) {
            staffSearchManager.cancelSearch()
        }

    }

    fun onSearchStarted() {

    }

    fun onSearchFinished() {

    }

    override fun onResume() {
        super.onResume()
        // Started on every resume and stopped on the matching pause, so it runs only while the
        // fragment is in the foreground.
        recipientsManager.start()
    }

    override fun onPause() {
        super.onPause()
        recipientsManager.stop()
    }

    override fun onMemberUpdated(userExternalId: Int) {
        // Opens the profile for the given external id.
        ChatTeams.openProfile(requireActivity(), userExternalId)
    }

    override fun onMemberAdded(userExternalId: Int) {
        // If the fragment is detached when the callback arrives, no dialog is shown.
        if (context != null) {
            val contactsCallOrMessageDialog = ContactsCallOrMessageDialog()
            // The dialog is committed through a new transaction first and then given the user id
            // and the activity.
            contactsCallOrMessageDialog.show(parentFragmentManager.beginTransaction(), "BottomSheetTag")
            contactsCallOrMessageDialog.show(userExternalId, activity)
        }
    }

    override fun onRoleAssigned(userExternalId: Int, assignmentRole: AssignmentRole?) {
        if (context != null) {
            val contactsCallOrMessageDialog = ContactsCallOrMessageDialog()
            // With a null role, no dialog is shown at all.
            assignmentRole?.let { role ->
                contactsCallOrMessageDialog.show(parentFragmentManager.beginTransaction(), "BottomSheetTag")
                contactsCallOrMessageDialog.showForRole(userExternalId, role, activity)
            }
        }
    }

    override fun onMemberRemoved(userExternalId: Int) {
        // The call dialog is shown only when CALL_PHONE is already granted. Otherwise this call
        // just requests the permission with request code 100 and opens nothing.
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val phoneCallDialog = CallOptionsBottomSheet()
            phoneCallDialog.show(parentFragmentManager.beginTransaction(), "BottomSheetTag")
            phoneCallDialog.showForUser(userExternalId, activity)
        } else {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(permission.CALL_PHONE),
                100
            )
        }
    }

    /**
     * Only users is used; roles and total are ignored. A null users list leaves the list and the
     * adapter untouched. A list of 3 users replaces whatever was there before, for example 5
     * earlier users, and then the whole adapter is redrawn.
     */
    fun onMessagesChanged(users: MutableList<Any>?, roles: MutableList<Any>?, total: Int) {
        users?.let {
            usersList.clear()
            usersList.addAll(it)
            // The search has stored the users, and the rows read them back by id.
            teamUsersRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onSearchResults(data: List<*>) {

    }

    override fun onNameChanged(userName: String) {

    }
}
