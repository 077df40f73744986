/*
 * Lists teams that TeamLoader loads page by page, showing either all of them or only those
 * containing the current user, as chosen in a two-item dropdown. In contacts mode, a tap toggles
 * the team as a chat recipient in selectedRecipients, subject to external-chat checks and a size
 * cap; otherwise a tap opens the team's details. refreshRecipients clears the list and restarts
 * loading with the current search query, and the SyncListener callbacks append each page, rebuild
 * myTeams and redraw the adapter. onCreateView must run first, because it creates the list, views
 * and loader those methods use.
 */
package com.ralvenex.collaboration_chat.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvenex.collaboration_chat.activities.TeamDetailsActivity
import com.ralvenex.collaboration_chat.models.UnitDropDownItem
import com.ralvenex.collaboration_chat.models.chat.ChatRecipient
import com.ralvenex.collaboration_chat.models.teams.Team
import com.ralvenex.collaboration_chat.models.users.User
import com.ralvenex.collaboration_chat.utils.Constants
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import app.resources.DrawableRes
import app.resources.StringResources
import app.resources.ViewIds
import app.chat.adapters.TeamAdapter
import app.chat.adapters.UnitSpinnerAdapter
import app.databinding.FragmentTeamsBinding
import app.chat.callbacks.RefreshListener
import app.chat.callbacks.SyncListener
import recycler.RecyclerItemClickListener.OnItemClickListener
import recycler.RecyclerItemClickListener
import app.sync.TeamLoader

class TeamsFragment(private val listener: RefreshListener?) : RecipientsFragment(), SyncListener {

    /**
     * The no-argument constructor passes a null listener, which lets the framework recreate the
     * fragment; dropdown changes then notify nobody.
     */
    constructor() : this(null)

    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var teamsRecyclerView: RecyclerView
    private lateinit var warningTextView: TextView
    lateinit var progressBar: ProgressBar
    private lateinit var unitAutoCompleteTextView: MaterialAutoCompleteTextView
    private lateinit var selectUnitArrayAdapter: UnitSpinnerAdapter
    private lateinit var teamsApiCall: TeamLoader

    /**
     * Null until the first page arrives and again after onDestroyView; updateTeamList uses this
     * null check to decide between building and updating the adapter.
     */
    private var teamAdapter: TeamAdapter? = null
    /**
     * Accumulates every loaded page; refreshRecipients clears it before a new load, so it holds
     * only the results of the latest load.
     */
    lateinit var teams: MutableList<Team>
    /**
     * Assigned only by buildMyTeams, which onItemsSynced calls before updateTeamList reads it.
     */
    private lateinit var myTeams: MutableList<Team>
    private var multiSelectEnabled = false
    private var isContacts = false
    private var searchQuery = ""
    /**
     * getSelectedRecipients returns this set itself, so callers see later changes to it.
     */
    private val selectedRecipients: MutableSet<ChatRecipient> = HashSet()

    /**
     * Reloads the list from the first page whenever the composition broadcast arrives while the
     * receiver is registered.
     */
    private val teamCompositionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshRecipients()
            Log.d("TeamsFragment", "team composition changed broadcast received")
        }
    }

    private fun openTeamDetails(team: Team) {
        val intent = Intent(context, TeamDetailsActivity::class.java)
        intent.putExtra("teamExtra", team)
        startActivity(intent)
    }

    /**
     * Rebuilt from scratch on each call, keeping teams whose usersIds contain the current user id;
     * the contains check skips duplicates. Example: pages [A, B] then [C], with the user in A and
     * C, give [A] and then [A, C].
     */
    private fun buildMyTeams() {
        myTeams = ArrayList<Team>()
        val currentUserId = CommonSharedPreferencesManager.getInstance(context).getUserId()
        for (team in teams) {
            if (team.usersIds.contains(currentUserId) && !myTeams.contains(team)) {
                myTeams.add(team)
            }
        }
    }

    /**
     * Reached only when teamAdapter is null, so the divider decoration is added once for each
     * adapter created.
     */
    private fun setupAdapter(teams: List<Team>) {
        teamAdapter = TeamAdapter(teams, isContacts)
        teamAdapter!!.setSelectedTeams(selectedRecipients)

        teamsRecyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        teamsRecyclerView.layoutManager = LinearLayoutManager(context)
        teamsRecyclerView.adapter = teamAdapter

        updateWarningText()
    }

    /**
     * Position 0 is my teams and position 1 is all teams; onItemsSynced relies on this order when
     * it treats position 0 as the my-teams filter. A pick by the user reloads the list and
     * notifies listener, while the initial selectUnit(0) does neither.
     */
    private fun setupUnitDropdown() {
        val unitList: MutableList<UnitDropDownItem> = java.util.ArrayList()
        unitList.add(
            UnitDropDownItem(
                getString(StringResources.my_teams),
                AppCompatResources.getDrawable(requireContext(), DrawableRes.ic_my_teams)
            )
        )
        unitList.add(
            UnitDropDownItem(
                getString(StringResources.all_teams),
                AppCompatResources.getDrawable(requireContext(), DrawableRes.ic_all_teams)
            )
        )
        selectUnitArrayAdapter = UnitSpinnerAdapter(
            activity,
            unitList,
            false,
            getString(StringResources.all)
        )
        unitAutoCompleteTextView.setAdapter(selectUnitArrayAdapter)
        unitAutoCompleteTextView.setDropDownBackgroundDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                DrawableRes.custom_popup_background
            )
        )
        unitAutoCompleteTextView.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            selectUnit(
                position
            )
            refreshRecipients()
            if (listener != null) {
                listener.onRefresh()
            }
        })
        unitAutoCompleteTextView.setSelection(0)
        selectUnit(0)
    }

    /**
     * Records the position in the adapter for onItemsSynced, and mirrors the item's icon and name
     * into the text field.
     */
    private fun selectUnit(position: Int) {
        selectUnitArrayAdapter.setSelectedPosition(position)
        unitAutoCompleteTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            selectUnitArrayAdapter.getItem(position)!!.getUnitIcon(), null, null, null
        )
        unitAutoCompleteTextView.setText(selectUnitArrayAdapter.getItem(position)!!.name)
    }

    /**
     * Creates the adapter on first use; after that, it swaps in the chosen list and recomputes the
     * empty-state warning.
     */
    private fun updateTeamList(showMyTeams: Boolean) {
        if (teamAdapter == null) {
            setupAdapter(if (showMyTeams) myTeams else teams)
        } else {
            teamAdapter!!.setTeams(if (showMyTeams) myTeams else teams)
            updateWarningText()
        }
    }

    /**
     * Scrolling the outer view hides the keyboard; row taps are ignored for any position the
     * adapter reports as invalid.
     */
    private fun setupScrollListeners() {
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, i, i2, i3, i4 ->
            UiUtils.hideKeyboard(
                activity
            )
        })

        teamsRecyclerView.addOnItemTouchListener(RecyclerItemClickListener(
            context,
            object : OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    if (!teamAdapter!!.isValidPosition(position)) return

                    // Contacts mode selects recipients instead of opening details, and it rejects
                    // teams with external chat disabled or without users or advanced users, each
                    // with a message naming the team.
                    if (isContacts) {
                        val team = teamAdapter!!.getTeam(position)
                        if (!team.isEnableExternalTeamChat) {
                            UiUtils.showMessage(
                                requireActivity(), getString(
                                    StringResources.external_team_chat_disabled, team.name
                                )
                            )
                            return
                        }
                        if (team.isEmptyUsers || team.isEmptyAdvancedUsers) {
                            UiUtils.showMessage(
                                requireActivity(), getString(
                                    StringResources.external_team_chat_no_advanced_users, team.name
                                )
                            )
                            return
                        }

                        val recipient = ChatRecipient(team)
                        // When the selection size equals Constants.DEFAULT_PAGE_INDEX and any
                        // selected user is not an advanced user, the basic-user warning is shown
                        // for that user and this tap changes nothing.
                        if (selectedRecipients.size == Constants.DEFAULT_PAGE_INDEX) {
                            for (r in selectedRecipients) {
                                if (r.isUser && !r.user.isAdvancedUser) {
                                    showBasicUserWarning(r.user, recipient)
                                    return
                                }
                            }
                        }

                        // A selected team is deselected. An unselected team is added only if
                        // countUniqueRecipients for the current selection plus this team is at or
                        // below Constants.MAX_PAGE_SIZE; otherwise its row is forced back to
                        // deselected and a limit message is shown.
                        if (selectedRecipients.contains(recipient)) {
                            teamAdapter!!.deselectTeam(team, position)
                            selectedRecipients.remove(recipient)
                        } else {
                            if (countUniqueRecipients(
                                    context,
                                    selectedRecipients,
                                    ChatRecipient(team)
                                ) <= Constants.MAX_PAGE_SIZE
                            ) {
                                teamAdapter!!.selectTeam(team, position)
                                selectedRecipients.add(recipient)
                            } else {
                                teamAdapter!!.deselectTeam(team, position)
                                UiUtils.showMessage(
                                    activity,
                                    getString(
                                        StringResources.maximum_users_selected
                                    )
                                )
                            }
                        }
                    } else {
                        openTeamDetails(teamAdapter!!.getTeam(position))
                    }
                }
            })
        )
    }

    /**
     * The text depends on multiSelectEnabled and is set only while the fragment has a context;
     * visibility follows the adapter's item count, so teamAdapter must already exist.
     */
    private fun updateWarningText() {
        if (context != null) {
            warningTextView.text =
                if (multiSelectEnabled) getString(StringResources.no_search_results) else getString(
                    StringResources.no_results
                )
        }
        warningTextView.visibility =
            if (teamAdapter!!.itemCount == 0) View.VISIBLE else View.GONE
    }

    /**
     * Hides the list while loading; onItemsSynced makes it visible again.
     */
    override fun onSyncStarted() {
        teamsRecyclerView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentTeamsBinding.inflate(inflater, container, false)
        binding.headerLayout.headerContainer.setVisibility(View.GONE)
        val root = binding.getRoot()

        teams = java.util.ArrayList()

        progressBar = root.findViewById(ViewIds.progress_bar)
        warningTextView = root.findViewById(ViewIds.warning)
        nestedScrollView = root.findViewById(ViewIds.teams_nested_scroll_view)
        teamsRecyclerView = root.findViewById(ViewIds.teams_recycler_view)
        unitAutoCompleteTextView = root.findViewById(ViewIds.unit_auto_complete_text_view)

        teamsApiCall = TeamLoader(requireContext(), this)

        // contacts switches taps from opening details to selecting recipients; AddedGroupUsers
        // preloads the selection from a serializable list of ChatRecipient.
        if (arguments != null && requireArguments().containsKey("contacts")) isContacts =
            requireArguments().getBoolean("contacts")
        if (arguments != null && requireArguments().containsKey("AddedGroupUsers")) {
            val users = requireArguments().getSerializable("AddedGroupUsers")
            selectedRecipients.addAll(users as ArrayList<ChatRecipient>)
        }

        // refreshRecipients needs teams, warningTextView and teamsApiCall to be set above, and
        // setupUnitDropdown initialises selectUnitArrayAdapter, which onItemsSynced reads.
        refreshRecipients()
        setupUnitDropdown()
        setupScrollListeners()

        return root
    }

    /**
     * Cancels the loader's calls only if onCreateView created it, stops broadcast reloads, and
     * drops the adapter so that the next view builds a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (this::teamsApiCall.isInitialized) {
            teamsApiCall.cancelCalls()
        }
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(teamCompositionReceiver)
        teamAdapter = null
    }

    override fun onResume() {
        super.onResume()
        // A receiver still registered from an earlier resume is replaced, not doubled.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(teamCompositionReceiver)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            teamCompositionReceiver,
            IntentFilter("com.ralvenex.collaborate.user_composition_changed")
        )
    }

    override fun onSyncFinished() {
        progressBar.visibility = View.GONE
    }

    /**
     * Pages are appended, not replaced, so teams grows until refreshRecipients clears it; the
     * progress bar stays visible while hasMorePages is true. Dropdown position 0 selects the
     * myTeams list.
     */
    override fun onItemsSynced(teams: List<*>, hasMorePages: Boolean) {
        if (!hasMorePages) {
            progressBar.visibility = View.GONE
        }

        this.teams.addAll(teams as Collection<Team>)
        buildMyTeams()

        teamsRecyclerView.visibility = View.VISIBLE
        updateTeamList(selectUnitArrayAdapter.getSelectedPosition() == 0)
    }

    /**
     * Replaces the given user recipient with the team recipient, then redraws that team's row and
     * the whole list.
     */
    override fun proceedToChat(user: User?, recipient: ChatRecipient?) {
        selectedRecipients.remove(ChatRecipient(user))
        selectedRecipients.add(recipient!!)
        teamAdapter!!.refreshTeam(recipient.team)
        teamAdapter!!.notifyDataSetChanged()
    }

    /**
     * Serves as the search input. A changed query, with null treated as empty, is passed to the
     * adapter and restarts loading; an unchanged query does nothing, so repeated calls do not
     * reload.
     */
    override fun showMessage(message: String?) {
        if (this.searchQuery != (message ?: "")) {
            this.searchQuery = message ?: ""
            if (teamAdapter != null) teamAdapter!!.setSearchQuery(this.searchQuery)
            refreshRecipients()
        }
    }

    override fun getSelectedUser(): User? {
        return null
    }

    override fun getSelectedRecipients(): Set<ChatRecipient> {
        return selectedRecipients
    }

    /**
     * Clears the accumulated teams and cancels running calls, then loads page 0 with the current
     * searchQuery.
     */
    override fun refreshRecipients() {
        teams.clear()
        teamsApiCall.cancelCalls()
        warningTextView.visibility = View.GONE
        teamsApiCall.loadTeams(searchQuery, false, 0)
    }

    override fun setMultiSelectEnabled(isMultiSelectModeEnabled: Boolean) {
        multiSelectEnabled = isMultiSelectModeEnabled
    }

    override fun addUserRecipient(user: User?) {
    }

    /**
     * Replaces the whole selection with the given list; the argument must be non-null and contain
     * ChatRecipient items.
     */
    override fun setRecipients(recipients: ArrayList<*>?) {
        selectedRecipients.clear()
        selectedRecipients.addAll(recipients!! as Collection<ChatRecipient>)
        if (teamAdapter != null) teamAdapter!!.notifyDataSetChanged()
    }

}
