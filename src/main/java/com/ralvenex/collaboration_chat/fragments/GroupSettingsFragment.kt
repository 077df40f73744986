/*
 * Shows and edits the settings of one chat group: its title, creator, participant list and count,
 * public flag, and a delete or leave action. onCreateView resolves the group from its arguments.
 * It either builds an in-memory group for a team or a staff role, with the edit controls hidden,
 * or loads a stored Realm group and watches it for changes. Participant rows come from a staff
 * search whose results reach onMessagesChanged through searchListener, and a Handler keeps
 * reposting that search while the fragment is resumed. Edits are written to the local Realm object
 * inside a transaction and then sent through a GroupRepository, which treats onReset as success
 * and, where handled, onRefreshed as failure.
 */
package com.ralvenex.collaboration_chat.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapters.ParticipantListAdapter
import app.chat.callbacks.GroupListener
import app.chat.callbacks.GroupMessageListener
import app.chat.callbacks.ReadReceiptListener
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds
import app.sync.GroupMessageClient
import app.sync.GroupRepository
import app.sync.StaffSearchManager
import com.ralvenex.collaboration_chat.models.chat.ChatRecipient
import com.ralvenex.collaboration_chat.models.groups.Group
import com.ralvenex.collaboration_chat.models.teams.Team
import com.ralvenex.collaboration_chat.models.users.User
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository
import com.ralvenex.collaboration_chat.utils.DialogFactory
import com.ralvenex.collaboration_chat.utils.Constants
import com.ralvenex.collaboration_chat.utils.ChatUtils
import com.ralvenex.collaboration_chat.utils.ChatTeams
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchAssignmentRoles
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher
import io.realm.RealmChangeListener
import io.realm.RealmList

/**
 * Lifecycle order matters: onCreate builds refreshUsersRunnable, onCreateView creates handler and
 * staffSearchManager, and only then can onResume start the refresh loop, since scheduleUserRefresh
 * dereferences all three.
 */
class GroupSettingsFragment : Fragment() {

    lateinit var participantsLabel: TextView //"Participants"
    private lateinit var titleLabel: TextView //"Title"
    private lateinit var createdByLabel: TextView //"Created By"
    private lateinit var closeButton: ImageButton //close button
    private lateinit var separator: View
    private lateinit var handler: Handler

    /**
     * Assigned once in onCreateView. It is a Realm-managed object when loaded by id, or an
     * unmanaged object from createGroup for teams and roles; isManaged tells the two apart
     * throughout.
     */
    lateinit var group: Group
    private lateinit var markPublicLayout: RelativeLayout
    private lateinit var markPublicCheckbox: CheckBox
    private lateinit var deleteGroupLayout: RelativeLayout
    private lateinit var deleteGroupIcon: ImageView
    private lateinit var deleteGroupLabel: TextView //can be Delete or Leave
    private lateinit var editNameButton: ImageButton //edit name button
    private lateinit var editNameEditText: EditText //edit name field
    private lateinit var addParticipantsButton: TextView

    lateinit var participantsRecyclerView: RecyclerView
    /**
     * Rebuilt in place by onMessagesChanged and trimmed by removeParticipant, each followed by
     * notifyDataSetChanged on the adapter it was passed to.
     */
    private lateinit var groupUsers: MutableList<User>
    private lateinit var groupParticipantsAdapter: ParticipantListAdapter
    /**
     * Calls scheduleUserRefresh, which reposts this same runnable, so once started it repeats
     * until onPause or onDestroyView removes it.
     */
    private lateinit var refreshUsersRunnable: Runnable
    /**
     * Replaced by each group operation, so onDestroyView can cancel only the most recent request.
     */
    private var groupApiCalls: GroupRepository? = null
    private var groupMessagesApiCalls: GroupMessageClient? = null
    private var fromContacts: Boolean = false
    lateinit var progressBar: ProgressBar
    private lateinit var actionSection: TextView
    /**
     * At most one of roleAssignment and team is set, and only when the group was built by
     * createGroup; either being non-null means no Realm change listener is attached.
     */
    private var roleAssignment: StaffSearchAssignmentRoles? = null
    private var team: Team? = null
    private var staffSearchManager: StaffSearchManager? = null
    /**
     * Computed once in onCreateView from the group's adminIds; later group changes do not
     * recompute it.
     */
    private var isCurrentUserAdmin = false

    /**
     * Staff-search events. GroupMessageListener's onStart/onStop would be the Fragment lifecycle
     * methods, so they come here: onStart on a search error, onStop when a search starts.
     */
    private val searchListener = object : GroupMessageListener {
        override fun onStart() = onSearchError()
        override fun onStop() = onSearchCancelled()
        override fun onMessagesChanged(messages: List<*>?, messagesToMarkAsRead: List<*>?, totalUnread: Int) =
            this@GroupSettingsFragment.onMessagesChanged(messages as List<User>?, messagesToMarkAsRead as List<User>?, totalUnread)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than in onCreateView so the same instance can later be removed from
        // handler by identity.
        refreshUsersRunnable = Runnable { scheduleUserRefresh() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(LayoutIds.fragment_group_settings, container, false)

        participantsLabel = root.findViewById(ViewIds.participants_label)
        titleLabel = root.findViewById(ViewIds.group_name)
        createdByLabel = root.findViewById(ViewIds.created_by)
        closeButton = root.findViewById(ViewIds.close_button)
        markPublicLayout = root.findViewById(ViewIds.public_layout)
        markPublicCheckbox = root.findViewById(ViewIds.public_checkbox)
        actionSection = root.findViewById(ViewIds.actions_section)
        deleteGroupLayout = root.findViewById(ViewIds.delete_group_layout)
        deleteGroupIcon = root.findViewById(ViewIds.delete_group_icon)
        deleteGroupLabel = root.findViewById(ViewIds.delete_group_label)
        editNameButton = root.findViewById(ViewIds.rename_button)
        editNameEditText = root.findViewById(ViewIds.rename_edit_text)
        separator = root.findViewById(ViewIds.separator_line)
        participantsRecyclerView = root.findViewById(ViewIds.group_participants_rv)
        progressBar = root.findViewById(ViewIds.progress)
        addParticipantsButton = root.findViewById(ViewIds.add_participants_label)

        // Sources are checked in order: a team parcel, then a non-zero role id (getInt returns 0
        // when the key is absent), then a stored group looked up by groupId.
        if (arguments != null) {
            val bundle = requireArguments()
            val groupId = bundle.getString("groupId")
            if (bundle.getParcelable<Parcelable>("teamExtra") != null) {
                team = bundle.getParcelable<Parcelable>("teamExtra")!! as Team
                // The team group keeps the passed groupId but takes its user ids and name from the
                // team.
                group = createGroup(groupId, team!!.usersIds, team!!.name)
            } else if (bundle.getInt("roleAssignmentExtra") != 0) {
                // The role is read from the local store, so an unknown id yields null and is
                // handled below.
                roleAssignment = ChatRealmRepository.findStaffRoleById(
                    context,
                    bundle.getInt("roleAssignmentExtra")
                )
                if (roleAssignment != null) {
                    // The role's numeric id becomes the group id as a string.
                    group = createGroup(
                        roleAssignment!!.id!!.toString(),
                        roleAssignment!!.userIds!!,
                        roleAssignment!!.name!!
                    )
                } else {
                    // Popping the back stack does not stop the rest of onCreateView, so an empty
                    // Group is still assigned to keep later reads of the lateinit field from
                    // failing.
                    activity?.supportFragmentManager?.popBackStack()
                    group = Group()
                }
            } else {
                // A group loaded here is Realm-managed, which is what lets the change listener
                // below be attached.
                group = ChatRealmRepository.findGroupById(requireContext(), groupId)
            }
        }
        // The user counts as admin only when their stored user id is in adminIds; a null list
        // means not admin.
        isCurrentUserAdmin = if (group.adminIds != null) {
            group.adminIds!!.contains(CommonSharedPreferencesManager.getInstance(requireContext()).userId)
        } else {
            false
        }
        // Stays visible until a search result or search error hides it in onMessagesChanged or
        // onSearchError.
        progressBar.visibility = View.VISIBLE

        groupUsers = mutableListOf()
        groupParticipantsAdapter = ParticipantListAdapter(
            groupUsers,
            isCurrentUserAdmin,
            // The adapter reports the delete button as onParticipantSelected and a row tap as
            // onParticipantDeleted.
            object : ParticipantListAdapter.ParticipantActionListener {
                override fun onParticipantSelected(position: Int) {
                    // Positions are bounds-checked against the adapter's current list, because the
                    // list may have been rebuilt by a refresh since the row was bound.
                    if (position >= 0 && position < groupParticipantsAdapter.getParticipants().size) {
                        progressBar.visibility = View.VISIBLE
                        removeParticipant(position)
                    }
                }

                override fun onParticipantDeleted(position: Int) {
                    if (position >= 0 && position < groupParticipantsAdapter.getParticipants().size) {
                        val adapter = participantsRecyclerView.adapter as ParticipantListAdapter
                        // Opens the profile of the participant at that position, read from the
                        // adapter rather than from groupUsers.
                        ChatTeams.openProfile(activity!!, adapter.getParticipants()[position]!!.id)
                    }
                }
            })
        participantsRecyclerView.layoutManager = LinearLayoutManager(context)
        participantsRecyclerView.adapter = groupParticipantsAdapter
        updateHeader()
        addParticipantsButton.setOnClickListener(this::onAddParticipantsClicked)
        // A no-argument Handler posts to the looper of the thread running onCreateView, so refresh
        // runs land on the UI thread.
        handler = Handler()
        // Search results and errors come back through searchListener into onMessagesChanged and
        // onSearchError.
        staffSearchManager = context?.let { StaffSearchManager(it, null, searchListener, null, null) }!!
        // The same three-part condition guards removal in onDestroyView, so add and remove stay
        // paired.
        if (group.isManaged && team == null && roleAssignment == null) {
            group.addChangeListener(groupChangeListener)
        }

        return root
    }
    
    /**
     * Runs on every Realm change to the stored group. A non-admin who finds the group turned
     * private is sent back and told, but the rest of the method still runs.
     */
    private fun updateGroupView(){
        if (!group.isPublic && !isCurrentUserAdmin) {
            requireActivity().supportFragmentManager.popBackStack()
            DialogFactory.createSingleButtonDialog(getString(StringResources.group_now_private), requireContext()).show()
        }
        progressBar.visibility = View.VISIBLE
        scheduleUserRefresh()
        // Example: 2 admins and 3 members give totalUsers 5, compared with Constants.MAX_PAGE_SIZE
        // to pick the add-button handler.
        val admins = group.adminIds?.size ?: 0
        val members = group.memberIds?.size ?: 0
        val totalUsers = admins + members

        if (!isCurrentUserAdmin && !group.isPublic) {
            addParticipantsButton.visibility = View.GONE
        } else if (totalUsers >= Constants.MAX_PAGE_SIZE){
            addParticipantsButton.visibility = View.VISIBLE
            addParticipantsButton.setOnClickListener(this::onAddParticipantsFullClicked)
        } else {
            addParticipantsButton.visibility = View.VISIBLE
            addParticipantsButton.setOnClickListener(this::onAddParticipantsClicked)
            // While resumed, onResume has already registered the receiver, so it is unregistered
            // first to avoid a duplicate; when not resumed, onResume will register it.
            if (isResumed) {
                val broadcastManager = LocalBroadcastManager.getInstance(requireContext())
                broadcastManager.unregisterReceiver(addedUsersReceiver)
                broadcastManager.registerReceiver(addedUsersReceiver, IntentFilter("AddUsersBroadcast"))
            }
        }
        updateHeader()
    }

    /**
     * Each call searches once and (re)posts the one delayed run, with the delay taken from
     * refreshInterval.
     */
    private fun scheduleUserRefresh() {
        // Removing any pending run first keeps at most one delayed refresh queued, even when
        // called from both the runnable and updateGroupView.
        handler.removeCallbacks(refreshUsersRunnable)
        // Searches for every user id in the group with an empty role set; results arrive later in
        // onMessagesChanged.
        staffSearchManager!!.searchByUserIdsOrRoles(group.getUserIds(), emptySet(), true)
        // refreshInterval from shared preferences is used directly as the delay in milliseconds.
        val delayMs = CommonSharedPreferencesManager.getInstance(context)
            .refreshInterval
        handler.postDelayed(refreshUsersRunnable, delayMs)
    }

    /**
     * Used for team and role groups, leaving only the title, participant count and participant
     * list visible.
     */
    private fun hideGroupControls() {
        createdByLabel.visibility = View.GONE
        editNameEditText.visibility = View.GONE
        editNameButton.visibility = View.GONE
        addParticipantsButton.visibility = View.GONE
        actionSection.visibility = View.GONE
        markPublicLayout.visibility = View.GONE
        separator.visibility = View.GONE
        deleteGroupLayout.visibility = View.GONE
    }

    /**
     * The contact picker returns its selection through a local broadcast. This receiver is
     * registered in onResume, or in updateGroupView while resumed, and only when adding is allowed
     * and the group is below the limit.
     */
    private val addedUsersReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Receiving a reply means the picker has returned, so the flag set in
            // openContactsPicker is cleared.
            fromContacts = false
            if (intent != null && intent.hasExtra("AddedGroupUsers")) {
                // The extra holds a serialized ArrayList of ChatRecipient, the same key
                // openContactsPicker uses to pass the current members in.
                if (intent.getSerializableExtra("AddedGroupUsers") != null) {
                    progressBar.visibility = View.VISIBLE
                    val addedContacts: ArrayList<ChatRecipient> =
                        intent.getSerializableExtra("AddedGroupUsers") as ArrayList<ChatRecipient>
                    addParticipants(addedContacts)
                }
            }
        }
    }

    /**
     * Only onReset acts. It removes the group locally and closes the activity once the server
     * delete succeeds.
     */
    private val deleteGroupCallback = object : GroupListener {
        override fun onGroupChanged(group: Group) {
        }

        override fun onListLoaded(groups: List<*>) {
        }

        override fun onRefreshed() {
        }

        override fun onReset() {
            // The listener is detached before the stored group is deleted, so the deletion does
            // not call back into onGroupChanged.
            if (group.isManaged) {
                group.removeChangeListener(groupChangeListener)
            }
            ChatRealmRepository.deleteGroupMessages(requireContext(), group.groupId)
            ChatRealmRepository.deleteGroup(requireContext(), group.groupId)
            // The badge is recounted after the deletes so the removed group's unread messages are
            // no longer included.
            ActivityLauncher.updateBadgeCount(
                requireContext(),
                "com.ralvenex.collaboration_chat.activities.ChatsActivity",
                ChatRealmRepository.countUnreadMessages(requireContext())
            )
            ActivityLauncher.closeActivity(requireActivity())
        }
    }

    /**
     * Leaving gets the same local cleanup as deleting, since the user no longer belongs to the
     * group.
     */
    private val leaveGroupCallback = object : GroupListener {
        override fun onGroupChanged(group: Group) {
        }

        override fun onListLoaded(groups: List<*>) {
        }

        override fun onRefreshed() {
            Log.e("GroupChatSettingsFrag", "error deleting participant")
        }

        override fun onReset() {
            if (group.isManaged) {
                group.removeChangeListener(groupChangeListener)
            }
            ChatRealmRepository.deleteGroupMessages(requireContext(), group.groupId)
            ChatRealmRepository.deleteGroup(requireContext(), group.groupId)
            ActivityLauncher.updateBadgeCount(
                requireContext(),
                "com.ralvenex.collaboration_chat.activities.ChatsActivity",
                ChatRealmRepository.countUnreadMessages(requireContext())
            )
            ActivityLauncher.closeActivity(requireActivity())
        }
    }

    /**
     * Realm calls this after committed changes to the managed group, including ones made by this
     * fragment's own transactions.
     */
    val groupChangeListener: RealmChangeListener<Group> =
        RealmChangeListener(this::onGroupChanged)

    private fun onGroupChanged(group: Group) {
        // A deleted Realm object becomes invalid, so a change that deleted the group skips the
        // view update.
        if (group.isValid) {
            updateGroupView()
        }
    }

    private fun onLeaveConfirmed(view: View) {
        val adapter = participantsRecyclerView.adapter as ParticipantListAdapter
        val participants = adapter.getParticipants()
        val currentUserId =
            CommonSharedPreferencesManager.getInstance(requireContext()).userId
        // This needs the search to have already loaded the current user into the adapter;
        // otherwise currentUser is null and the next line throws.
        val currentUser = participants.firstOrNull { it?.id == currentUserId }
        // The leave is sent as an unsubscribe of the current user's id, with leaveGroupCallback
        // handling the outcome.
        groupApiCalls = GroupRepository(requireContext(), leaveGroupCallback)
        groupApiCalls!!.unsubscribeFromGroup2(listOf(currentUser!!.id), group.groupId!!)
    }

    private fun onCloseConfirmed(view: View) {
    }

    private fun onDeleteConfirmed(view: View) {
        // Deletion goes to the server first; local cleanup waits for deleteGroupCallback.onReset.
        groupApiCalls = GroupRepository(requireContext(), deleteGroupCallback)
        groupApiCalls!!.deleteGroup(group.groupId!!)
    }

    private fun onPublicChanged(view: CompoundButton, isChecked: Boolean) {
        // Writes to the Realm object must happen inside a transaction, which is committed and
        // closed before the group is sent to the server.
        val realm = ChatRealmRepository.openRealm(requireContext())
        realm.beginTransaction()
        // The inner checks write only when the value actually differs, and the private-notice
        // dialog appears only on a true-to-false change.
        if (isChecked){
            if (!group.isPublic){
                group.isPublic = true
            }
        } else {
            if (group.isPublic){
                group.isPublic = false
                DialogFactory.createSingleButtonDialog(getString(StringResources.group_now_private), requireContext()).show()
            }
        }
        realm.commitTransaction()
        realm.close()
        // The change is pushed to the server whether or not the flag changed.
        reloadGroup()
    }

    private fun onCloseClicked(view: View) {
        onBackPressed()
    }

    private fun onEditNameClicked(view: View) {
        // The same button toggles modes: with the editor open it saves, otherwise it opens the
        // editor.
        if (editNameEditText.visibility == View.VISIBLE) {
            saveGroupName()
        } else {
            showEditName()
        }
    }

    private fun onTitleClicked(view: View) {
        showEditName()
    }

    private fun onAddParticipantsClicked(view: View) {
        openContactsPicker()
    }

    private fun onAddParticipantsMaxClicked(view: View) {
        UiUtils.showMessage(activity, getString(StringResources.maximum_users_selected))
    }

    private fun onAddParticipantsFullClicked(view: View) {
        UiUtils.showMessage(activity, getString(StringResources.maximum_users_selected))
    }

    /**
     * The editor starts with the current name, hides the title and creator labels, and swaps the
     * button icon to a check mark until hideEditName restores them.
     */
    private fun showEditName() {
        editNameEditText.setText(group.name)
        titleLabel.visibility = View.GONE
        createdByLabel.visibility = View.GONE
        editNameEditText.visibility = View.VISIBLE
        editNameButton.setImageResource(DrawableRes.check_mark_new)
        editNameEditText.requestFocus()
        ChatUtils.showSoftKeyboard(requireContext(), editNameEditText)
    }

    private fun saveGroupName() {
        val newName = editNameEditText.text.toString()
        // Input that is blank after trimming, such as three spaces, shows a toast and leaves the
        // editor open for correction.
        if (newName.trim().isEmpty()) {
            Toast.makeText(activity, getString(StringResources.field_cannot_be_empty), Toast.LENGTH_LONG).show()
            return
        } else if (newName == group.name.toString()) {
            hideEditName()
            return
        }
        val realm = ChatRealmRepository.openRealm(requireContext())
        realm.beginTransaction()
        // The new name is stored untrimmed, exactly as typed.
        group.name = newName
        realm.commitTransaction()
        realm.close()
        reloadGroup()
        hideEditName()
    }

    /**
     * Sends the current group to the server. On success it saves the group locally in the
     * background, but only while the fragment still has a context.
     */
    private fun reloadGroup() {
        groupApiCalls = GroupRepository(requireContext(), object : GroupListener {
            override fun onListLoaded(groups: List<*>) {}

                override fun onGroupChanged(changedGroup: Group) {}

                override fun onReset() {
                    if (context != null) {
                        ChatRealmRepository.saveGroupAsync(context, group)
                    }
                }

                override fun onRefreshed() {}
        })
        groupApiCalls!!.updateGroup(group)
    }

    /**
     * Each call replaces groupMessagesApiCalls. Its callback ignores every result, so this only
     * starts the load for this group id.
     */
    fun fetchGroupMessages() {
        groupMessagesApiCalls =
            GroupMessageClient(requireContext(), GroupMessagesCallback())
        groupMessagesApiCalls!!.loadGroupMessages(listOf(group.groupId) as List<String>, true)
    }

    /**
     * Only memberIds changes; adminIds is left untouched for both adds and removes.
     */
    fun updateMembers(remove: Boolean, usersList: List<Int>) {
        val realm = ChatRealmRepository.openRealm(requireContext())
        realm.beginTransaction()
        if (remove) {
            group.memberIds?.removeAll(usersList.toSet())
        } else {
            group.memberIds?.addAll(usersList)
        }
        realm.commitTransaction()
        realm.close()
        // After the commit the group is also queued for a background save, and the title is
        // recomputed from the stored display name.
        ChatRealmRepository.saveGroupAsync(requireContext(), group)
        titleLabel.text =
            ChatRealmRepository.getGroupDisplayName(requireContext(), group.groupId)
        // The same italic-title rule appears in hideEditName and updateHeader; keep all three in
        // step.
        if (group.getUserIds().size == Constants.DEFAULT_PAGE_INDEX && group.name.isNullOrEmpty()) {
            titleLabel.setTypeface(null, Typeface.ITALIC)
        } else {
            titleLabel.setTypeface(null, Typeface.NORMAL)
        }
    }

    private fun openContactsPicker() {
        fromContacts = true
        val contactsFragment = UserSelectionFragment()
        val users = ArrayList<ChatRecipient>()
        // Current members are passed to the picker as ChatRecipient objects under the same key the
        // reply broadcast uses.
        if (groupUsers.isNotEmpty()){
            for (user in groupUsers) {
                users.add(
                    ChatRecipient(user)
                )
            }
        }

        val args = Bundle()
        args.putBoolean("contacts", true)
        args.putSerializable("AddedGroupUsers", users)
        args.putBoolean("GroupUsersBehaviour", false)
        contactsFragment.arguments = args
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        ActivityLauncher.applyTransition(transaction)
        // The picker is added on top with a back-stack entry, so going back returns here; its
        // selection comes back through addedUsersReceiver.
        transaction.add(ViewIds.fragments_container, contactsFragment, "Contacts_Fragment")
        transaction.addToBackStack("Contacts_Fragment")
        transaction.commit()
    }

    fun addParticipants(usersList: List<ChatRecipient>) {

        //hashset to filter duplicate users before making the request
        val participantsIds = HashSet<Int>()
        val existingMemberIds = HashSet<Int>();

        for (member in groupUsers) {
            existingMemberIds.add(member.id)
        }

        // Users add their own id and teams add their advancedUsersIds. The set drops duplicates,
        // and existing members are removed next. Example: selecting user 7 and a team with
        // advanced users 7 and 9 while 9 is already a member leaves only 7.
        for (user in usersList) {
            if (user.isUser) {
                participantsIds.add(user.id)
            } else {
                participantsIds.addAll(user.team.advancedUsersIds)
            }
        }
        participantsIds.removeAll(existingMemberIds)
        // If every selected id was already a member, the request is still sent, with an empty
        // list.
        groupApiCalls = GroupRepository(requireContext(), object : GroupListener {
            override fun onGroupChanged(group: Group) {
            }

            override fun onListLoaded(groups: List<*>) {
            }

            override fun onRefreshed() {
                Log.e("GroupChatSettingsFrag", "error adding participant")
                progressBar.visibility = View.GONE
            }

            override fun onReset() {
                fetchGroupMessages()
                // Only memberIds is updated here; the participant rows are refreshed by the next
                // staff search, not by this method.
                updateMembers(false, participantsIds.toList())
                participantsLabel.text = String.format(getString(StringResources.number_of_participants), group.getAdminIdsListSize() + group.getMemberIdsListSize());
                progressBar.visibility = View.GONE
            }
        })
        groupApiCalls!!.subscribeToGroup2(participantsIds.toList(), group.groupId!!)
    }

    private fun showLeaveConfirmation() {
        val message = getString(StringResources.leave_group_confirmation)
        val leaveListener = View.OnClickListener(this::onLeaveConfirmed)
        val cancelListener = View.OnClickListener(this::onCloseConfirmed)
        DialogFactory.createYesNoDialog(true, message, leaveListener, cancelListener, requireContext()).show()
    }

    private fun showDeleteConfirmation() {
        val message = getString(StringResources.delete_confirmation)

        val deleteListener: View.OnClickListener = View.OnClickListener { view ->
            onDeleteConfirmed(view)
        }
        val cancelListener: View.OnClickListener = View.OnClickListener { view ->
            onCloseConfirmed(view)
        }

        DialogFactory.createYesNoDialog(false, message, deleteListener, cancelListener, requireContext()).show()
    }

    /**
     * Registering the receiver only below the limit means picker replies are dropped once the
     * group is full; at the limit the button shows the maximum-users message instead.
     */
    override fun onResume() {
        super.onResume()

        val admins = group.adminIds?.size ?: 0
        val members = group.memberIds?.size ?: 0
        val totalUsers = admins + members

        if (!isCurrentUserAdmin && !group.isPublic) {
            addParticipantsButton.visibility = View.GONE
        } else if (totalUsers >= Constants.MAX_PAGE_SIZE){
            addParticipantsButton.setOnClickListener(this::onAddParticipantsMaxClicked)
        } else {
            LocalBroadcastManager.getInstance(
                requireContext()
            ).registerReceiver(
                addedUsersReceiver, IntentFilter(
                    "AddUsersBroadcast"
                )
            )
        }
        // Starts the periodic refresh, paired with the removal in onPause.
        scheduleUserRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the condition under which onCreateView attached the listener.
        if (group.isManaged && team == null && roleAssignment == null) {
            group.removeChangeListener(groupChangeListener)
        }
        staffSearchManager?.cancelSearch()
        // Only the latest group request is cancelled, since each operation overwrote
        // groupApiCalls.
        groupApiCalls?.cancelAllCalls()
        groupMessagesApiCalls?.cancelAll()
        handler.removeCallbacks(refreshUsersRunnable)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume or updateGroupView, so no picker reply is
        // handled while paused.
        LocalBroadcastManager.getInstance(
            requireContext()
        ).unregisterReceiver(
            addedUsersReceiver
        )
        handler.removeCallbacks(refreshUsersRunnable)
    }

    private fun onBackPressed() {
        // Back first closes an open name editor, and only a second press leaves the fragment.
        if (editNameEditText.visibility == View.VISIBLE) {
            hideEditName()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    private fun hideEditName() {
        // An empty or null own name falls back to the display name derived from the stored group.
        val name: CharSequence? = group.name
        if (!name.isNullOrEmpty()) {
            titleLabel.text = group.name
        } else {
            titleLabel.text =
                ChatRealmRepository.getGroupDisplayName(requireContext(), group.groupId)
        }
        if (group.getUserIds().size == Constants.DEFAULT_PAGE_INDEX && group.name.isNullOrEmpty()) {
            titleLabel.setTypeface(null, Typeface.ITALIC)
        } else {
            titleLabel.setTypeface(null, Typeface.NORMAL)
        }
        editNameEditText.visibility = View.GONE
        UiUtils.hideKeyboard(activity)
        editNameButton.setImageDrawable(
            ContextCompat.getDrawable(
                requireActivity(),
                DrawableRes.rename_btn
            )
        )
        titleLabel.visibility = View.VISIBLE
        createdByLabel.visibility = View.VISIBLE
    }

    /**
     * The group is built in memory, not read from the store, so it is unmanaged and never gets a
     * change listener. The admin controls are hidden as a side effect before it is returned.
     */
    private fun createGroup(groupId: String?, usersIds: List<Int>, name: String): Group {
        hideGroupControls()
        val ids = RealmList<Int>()
        ids.addAll(usersIds)
        // The fixed false is passed as the last constructor argument.
        return Group(null, groupId, ids, name, false)
    }

    /**
     * Every callback is empty, so message loads started by fetchGroupMessages produce no change in
     * this fragment.
     */
    class GroupMessagesCallback : ReadReceiptListener {
        override fun onClear() {

        }

        override fun onItemsAdded(groupsMessages: List<*>) {

        }

        override fun onItemsRemoved(groupsMessages: List<*>) {

        }
    }

    fun onMessagesChanged(
        foundUsers: List<User>?,
        roles: List<User>?,
        total: Int
    ) {
        // foundUsers is the search result. The groupUsers field is rebuilt from it below.
        progressBar.visibility = View.GONE
        // A null result changes nothing except hiding the spinner.
        if (foundUsers != null) {
            this.groupUsers.clear()
            if (team != null) {
                // sortBy on the negated flag puts users with a collaboration claim first, because
                // false sorts before true, and the stable sort keeps the rest in order.
                team!!.users.sortBy { !it.hasCollaborationClaim }
                for (teamUser in team?.usersOrderedByTeamRoles!!) {
                    // Team users the search did not return are skipped, so the list holds only
                    // found users in team-role order.
                    val matchingUser = foundUsers.find { it.id == teamUser.id }
                    if (matchingUser != null) {
                        matchingUser.setTeamUser(true)
                        matchingUser.teamRoleName = teamUser.roleName
                        this.groupUsers.add(matchingUser)
                    }
                }
                // When the team has users beyond its advanced ones, a blank User() is inserted at
                // index numberOfAdvancedUsersInTeam, capped at the list size, and recorded as the
                // adapter's selectedPosition. For example, 5 users with 3 advanced gives a blank
                // entry at index 3.
                if (team?.users!!.size - team?.numberOfAdvancedUsersInTeam!! > 0) {
                    groupParticipantsAdapter.setSelectedPosition(
                        minOf(team?.numberOfAdvancedUsersInTeam!!, this.groupUsers.size))
                    this.groupUsers.add(
                        groupParticipantsAdapter.getSelectedPosition(),
                        User()
                    )
                }
            } else {
                this.groupUsers.addAll(foundUsers)
            }
            groupParticipantsAdapter.notifyDataSetChanged()
            // Each result ends the current search; the next refresh run starts a new one.
            staffSearchManager!!.cancelSearch()
        }
    }

    /**
     * Called from onCreateView and on every group change, so the click listeners are reassigned
     * each time.
     */
    private fun updateHeader() {
        if (team != null) {
            titleLabel.gravity = Gravity.CENTER_VERTICAL
            titleLabel.text = getString(StringResources.internal_team_chat_title, team!!.name)
        } else if (roleAssignment != null) {
            titleLabel.gravity = Gravity.CENTER_VERTICAL
            titleLabel.text = roleAssignment!!.name
        } else {
            titleLabel.text = ChatRealmRepository.getGroupDisplayName(
                titleLabel.context, group.groupId
            )
        }

        if (group.getUserIds().size == Constants.DEFAULT_PAGE_INDEX && group.name.isNullOrEmpty()) {
            titleLabel.setTypeface(null, Typeface.ITALIC)
        } else {
            titleLabel.setTypeface(null, Typeface.NORMAL)
        }
        // The count is admins plus members; for example, 1 admin and 4 members show 5.
        participantsLabel.text = String.format(getString(StringResources.number_of_participants), group.getAdminIdsListSize() + group.getMemberIdsListSize());
        val adminIds: RealmList<Int>? = group.adminIds
        if (adminIds != null && adminIds.isNotEmpty()) {
            // The first id in adminIds is shown as the creator, looked up in the local user store.
            val adminId = adminIds.iterator().next()
            val template = getString(StringResources.created_by)
            val user = ChatRealmRepository.findUserById(
                createdByLabel.context,
                adminId
            )
            createdByLabel.text = String.format(template, user.userFullName)
        }
        // Non-admins get a Leave label and icon and lose renaming and the public toggle; admins
        // get the checkbox synced to the stored flag.
        if (!isCurrentUserAdmin) {
            deleteGroupLabel.text = getString(StringResources.leave_group)
            deleteGroupIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), DrawableRes.ic_leave_group_new))
            editNameButton.visibility = View.GONE
            markPublicLayout.visibility = View.GONE
        } else {
            // The listener from an earlier call may still be attached when isChecked is set here,
            // and onPublicChanged's equality checks keep that from changing the stored flag.
            markPublicCheckbox.isChecked = group.isPublic;
            markPublicCheckbox.setOnCheckedChangeListener(this::onPublicChanged)
        }
        closeButton.setOnClickListener(this::onCloseClicked)
        editNameButton.setOnClickListener(this::onEditNameClicked)
        // Only admins can open the name editor by tapping the title.
        if (isCurrentUserAdmin) {
            titleLabel.setOnClickListener(this::onTitleClicked)
        }
        deleteGroupLabel.setOnClickListener(this::onDeleteClicked)
    }

    private fun onDeleteClicked(view: View) {
        if (isCurrentUserAdmin) {
            showDeleteConfirmation()
        } else {
            showLeaveConfirmation()
        }
    }

    /**
     * The user is captured before the request, so a list rebuilt by a refresh in the meantime
     * cannot change who is removed.
     */
    fun removeParticipant(position: Int) {
        val adapter = participantsRecyclerView.adapter as ParticipantListAdapter
        val participants = adapter.getParticipants()
        val user = participants[position]!!;

        groupApiCalls = GroupRepository(requireContext(), object : GroupListener {
            override fun onListLoaded(groups: List<*>) {
            }

            override fun onGroupChanged(group: Group) {
            }

            override fun onRefreshed() {
                Log.e("GroupChatSettingsFrag", "error deleting participant")
                progressBar.visibility = View.GONE
            }

            override fun onReset() {
                // On success the entry for the captured user is removed, and the local member
                // list drops the same id.
                fetchGroupMessages()
                groupUsers.removeAll {
                    it.id == user.id
                }
                (participantsRecyclerView.adapter as ParticipantListAdapter).notifyDataSetChanged()
                updateMembers(true, listOf(user.id))
                participantsLabel.text = String.format(getString(StringResources.number_of_participants), group.getAdminIdsListSize() + group.getMemberIdsListSize());
                progressBar.visibility = View.GONE
            }
        })
        // Removal is an unsubscribe of the single captured id; local state changes only in the
        // onReset callback above.
        groupApiCalls!!.unsubscribeFromGroup2(listOf(user.id), group.groupId!!)
    }

    companion object {
    }

    /**
     * Reached through searchListener.onStart, it hides the spinner so a failed search does not
     * leave it showing.
     */
    fun onSearchError() {
        progressBar.visibility = View.GONE
    }

    /**
     * Reached through searchListener.onStop; it takes no action, so the spinner stays until
     * results or an error arrive.
     */
    fun onSearchCancelled() {
    }
}
