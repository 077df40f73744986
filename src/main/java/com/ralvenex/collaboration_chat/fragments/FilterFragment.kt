/*
 * Lets the user pick values of one filter kind (role name, role type, department unit or
 * availability) for a staff list, shows a live count of matching users on the results button, and
 * passes the picks to FilterState and ContactsFragment. setupFilterList builds the rows for
 * filterType from enum constants, from units in ChatRealmRepository, or from roles loaded through
 * FilterViewModel. Each row-selection callback records the chosen names and asks
 * SharedFilterViewModel for a user count, and collectUserTotalCount writes that count into the
 * button. Both view models come from the activity in onCreate and are reset in onDestroyView. Back
 * stages the picks, Show results applies them, and the close button clears them, reaching the
 * other screens through fragments found by tag.
 */
package com.ralvenex.collaboration_chat.fragments

import android.app.SearchManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseDialogFragment
import app.chat.adapters.FilterListAdapter as FilterAdapter
import com.ralvenex.collaboration_chat.domain.usecase.GetFilterUserTotalCount
import com.ralvenex.collaboration_chat.domain.viewmodel.FilterViewModel
import com.ralvenex.collaboration_chat.domain.viewmodel.SharedFilterViewModel
import com.ralvenex.collaboration_chat.models.FilterItem
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository
import com.ralvenex.collaboration_chat.utils.DialogFactory
import com.ralvenex.collaboration_chat.utils.Constants
import com.ralvenex.collaboration_chat.utils.FilterState
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationMini
import com.ralvenex.collaboration_chat.utils.collectLifecycleFlow
import com.ralvenex.unitecollaboratecommon.models.resource.Status
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import app.databinding.BaseSearchFragmentBinding
import app.resources.ColorResources
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds

/**
 * title is shown in the header and, for departments, used in the "all staff" row and the unit
 * label. departmentId matters only for the DEPARTMENT type. resultsText is the button text until
 * the first count arrives.
 */
class FilterFragment(
    private val title: String,
    private val departmentId: Int = -1,
    val filterType: Constants.FilterType,
    private val resultsText: String = ""
) : BaseDialogFragment() {

    /**
     * No-argument constructor for framework re-creation; a fragment built this way has an empty
     * title and resultsText and the DEPARTMENT type.
     */
    constructor() : this("", -1, Constants.FilterType.DEPARTMENT, "")

    lateinit var binding: BaseSearchFragmentBinding
    /**
     * Read in onCreate, so it must be assigned before the fragment is created, or the lateinit
     * access throws.
     */
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    private lateinit var sharedFilterViewModel: SharedFilterViewModel
    private lateinit var filterViewModel: FilterViewModel
    /**
     * Set by collectSelectedNames. While it is false, navigateBack and applySelection give
     * FilterState an empty name list instead of selectedNames.
     */
    private var hasSelection: Boolean = false
    /**
     * Names of the chosen rows in list order, never including the id -1 "all" row.
     */
    private var selectedNames = mutableListOf<String>()
    /**
     * Rows shown in the list. For ROLE_NAME and DEPARTMENT, index 0 is the id -1 "all" row.
     */
    var items = mutableListOf<FilterItem>()
    /**
     * Used only on the DEPARTMENT path: seeded from FilterState's effective organization ids, then
     * replaced on each selection.
     */
    private var selectedIds = mutableListOf<Int>()
    private var isStaffDirectory: Boolean = true

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view models are activity scoped, so their state outlives this dialog until
        // onDestroyView resets it.
        sharedFilterViewModel = ViewModelProvider(requireActivity(), mViewModelFactory).get(
            SharedFilterViewModel::class
        )
        filterViewModel = ViewModelProvider(requireActivity(), mViewModelFactory).get(
            FilterViewModel::class
        )
    }

    /**
     * Needs the list adapter to exist; for ROLE_NAME it is set only after roles arrive, and the
     * cast fails before that.
     */
    fun applySearchQuery(query: String) {
        (binding.filtersList.adapter as FilterAdapter).filterByQuery(query)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, and the root is returned for the dialog to host.
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.fragment_filter,
            null,
            false
        )
        if (arguments != null && requireArguments().containsKey("idStaffDirectory")) {
            isStaffDirectory = requireArguments().getBoolean("idStaffDirectory")
        }


        binding.run {
            backButton.setOnClickListener(this@FilterFragment::onBackClicked)
            titleText.text = title
            filtersList.layoutManager = LinearLayoutManager(context)
            // Runs before onViewCreated starts collecting. For ROLE_NAME it only starts the role
            // load, and the rows come later through collectUserRoles.
            setupFilterList()
            closeButton.setOnClickListener(this@FilterFragment::onResetClicked)
            showResultsButton.apply {
                text = resultsText
                setOnClickListener(this@FilterFragment::onApplyClicked)
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // Only the role-name list is stretched to fill the screen; the other types keep the
            // dialog's default size.
            if (filterType == Constants.FilterType.ROLE_NAME) {
                window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both collectors are tied to viewLifecycleOwner, so they start only once the view exists.
        collectViewModels()
    }

    private fun collectViewModels() {
        collectUserTotalCount()
        collectUserRoles()
    }

    private fun collectUserRoles() {
        // Fills the ROLE_NAME list. Every status updates the progress state, but the rows are
        // rebuilt only when isListUpdated is set.
        viewLifecycleOwner.collectLifecycleFlow(filterViewModel.uiState) {

            when (it.status) {
                Status.SUCCESS -> {
                    applyProgress(it.data?.isLoading ?: false)
                    if (it.data?.isListUpdated == true) {
                        items = it.data?.userRoles?.map { role ->
                            FilterItem(
                                role.id,
                                role.name
                            )
                        }?.toMutableList() ?: mutableListOf()
                        // A synthetic "all" row with id -1 goes first; collectSelectedNames skips
                        // it and the role-id filter below drops it.
                        items.add(0, FilterItem(-1, this@FilterFragment.getString(StringResources.all)))
                        // The count includes the "all" row, so 10 roles give 11 items and show the
                        // search bar, while 9 roles give 10 and keep it in its layout state.
                        if (items.size > 10) {
                            binding.searchBar.visibility = View.VISIBLE
                        }
                        // The last argument pre-selects the role ids already stored in
                        // FilterState.
                        binding.filtersList.adapter = FilterAdapter(filterType, items, { selected ->
                            collectSelectedNames(selected)
                            // With no organization ids, no assigned units and no organization
                            // change, the count is shown as 0 without any request.
                            if (FilterState.getOrganizationIds().isEmpty() &&
                                FilterState.getAssignedUnits().isEmpty() &&
                                !FilterState.organizationsChanged) {
                                binding.showResultsButton.text = "${this@FilterFragment.getString(StringResources.show_results)} (0)"
                            } else {
                                // Keeps only ids of loaded roles, e.g. a selection [-1, 7] with
                                // role 7 loaded sends [7]. Selecting only "all" sends an empty
                                // list.
                                it.data?.userRoles?.filter { role -> selected.contains(role.id) }?.map { role -> role.id }?.let { roleIds ->
                                    sharedFilterViewModel.getUserTotalCount(
                                        GetFilterUserTotalCount.Params(
                                            roleIds,
                                            "UserRoleIds",
                                            pattern = FilterState.searchSummary
                                        )
                                    )
                                }
                            }
                        }, FilterState.getRoleNameFilters().map { it.id })
                        // Restores the names of stored filters, so going back or applying without
                        // a new tap keeps them.
                        if (FilterState.getRoleNameFilters().isNotEmpty()) {
                            collectSelectedNames(
                                FilterState.getRoleNameFilters().map { filter ->
                                    filter.id
                                }
                            )
                        }
                    }
                }
                Status.LOADING -> {
                    applyProgress(it.data?.isLoading ?: false)
                }
                Status.ERROR -> {
                    applyProgress(it.data?.isLoading ?: false)
                    if (it.data?.isError == true) {
                        // Every request error is passed on with code 0.
                        UiUtils.handleRequestError(context, 0)
                    }
                }
            }
        }
    }

    private fun collectUserTotalCount() {
        // Shows the user count on the results button, as "<show results> (n)", only when
        // isCountUpdated is set.
        viewLifecycleOwner.collectLifecycleFlow(sharedFilterViewModel.uiState) {
            when (it.status) {
                Status.SUCCESS -> {
                    applyProgress(it.data?.isLoading ?: false)
                    if (it.data?.isCountUpdated == true) {
                        applyProgress(it.data?.isLoading ?: false)
                        // Skips the text update while the fragment has no activity.
                        activity?.run {
                            binding.showResultsButton.text = "${this@FilterFragment.getString(StringResources.show_results)} (${it.data?.userTotalCount})"
                        }

                    }
                }
                Status.LOADING -> {
                    applyProgress(it.data?.isLoading ?: false)
                }
                Status.ERROR -> {
                    applyProgress(it.data?.isLoading ?: false)
                    if (it.data?.isError == true) {
                        UiUtils.handleRequestError(context, 0)
                    }
                }
            }
        }
    }

    /**
     * Marks a selection as made even when selectedIds is empty, then rebuilds the names in items
     * order. Ids not in items are ignored. Example: items [(-1,All),(3,A),(5,B)] with selection
     * [5,-1,3] gives [A,B].
     */
    private fun collectSelectedNames(selectedIds : List<Int>) {
        hasSelection = true
        selectedNames.clear()
        for (i in items.indices) {
            if (selectedIds.contains(items[i].id) && items[i].id != -1) {
                selectedNames.add(items[i].name)
            }
        }
    }

    private fun onBackClicked(view: View) {
        navigateBack()
    }

    private fun onResetClicked(view: View) {
        resetSelection()
    }

    private fun onApplyClicked(view: View) {
        applySelection()
    }

    /**
     * Staging only: DEPARTMENT stores selectedIds as staged organizations and reopens the
     * departments dialog after popping. Other types stage the names and copy the current button
     * text to SelectFilterFragment. The tag casts need those fragments to be present.
     */
    private fun navigateBack() {
        if (filterType == Constants.FilterType.DEPARTMENT) {
            FilterState.setStagedOrganizations(selectedIds)
            parentFragmentManager.popBackStack()
            (parentFragmentManager.findFragmentByTag("DepartmentsFragment") as DepartmentFilterFragment).dialog
                ?.show()
        } else {
            FilterState.selectFilters(filterType,
                items,
                if (hasSelection) selectedNames else emptyList())
            (parentFragmentManager.findFragmentByTag(
                "SelectFilterFragment"
            ) as SelectFilterFragment)
                .showResultText(binding.showResultsButton!!.text.toString())
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Clears the results on SelectFilterFragment only after a selection was made. For departments
     * it also clears the stored organization ids and dismisses the departments dialog.
     */
    private fun resetSelection() {
        if (hasSelection) {
            (parentFragmentManager.findFragmentByTag(
                "SelectFilterFragment"
            ) as SelectFilterFragment).clearResults()
        }
        if (filterType == Constants.FilterType.DEPARTMENT) {
            FilterState.clearSelectedOrganizationIds()
            (parentFragmentManager.findFragmentByTag("DepartmentsFragment") as DepartmentFilterFragment).dismiss()
        }
        parentFragmentManager.popBackStack()
        dialog?.dismiss()
    }

    private fun setupFilterList() {
        when (filterType) {
            Constants.FilterType.ROLE_NAME -> {
                // Role names get a search field. Only a submitted query filters the list, since
                // onQueryTextChange returns false without filtering.
                val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
                binding.run {
                    this@FilterFragment.run {
                        val searchSrcTextView = searchBar.findViewById<EditText>(ViewIds.search_src_text)
                        searchSrcTextView.setHintTextColor(ContextCompat.getColor(requireActivity(), ColorResources.veryDarkGrey))
                        searchBar.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
                        searchBar.setIconifiedByDefault(false)
                        searchBar.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                            override fun onQueryTextSubmit(query: String?): Boolean {
                                (binding.filtersList.adapter as FilterAdapter).filterByQuery(query ?: "")
                                return true
                            }

                            override fun onQueryTextChange(newText: String?): Boolean {
                                return false
                            }
                        })
                    }
                }
                // Rows and the adapter are set later, when the roles reach collectUserRoles.
                filterViewModel.getUserRoles()
            }
            Constants.FilterType.ROLE_TYPE -> {
                // Role types come from the enum and have no "all" row.
                items =
                    Constants.RoleTypes.values().map { FilterItem(it.id, getString(it.textId)) }
                        .toMutableList()
                binding.filtersList.adapter = FilterAdapter(filterType, items, ::onRoleTypeSelected, FilterState.getRoleTypeFilters().map { it.id })
                if (FilterState.getRoleTypeFilters().isNotEmpty()) {
                    collectSelectedNames(
                        FilterState.getRoleTypeFilters().map { it.id }
                    )
                }
            }
            Constants.FilterType.DEPARTMENT -> {

                selectedIds = FilterState.getEffectiveOrganizationIds().toMutableList()
                // Units directly under departmentId. Each unit needs a non-null id because of the
                // !! operator.
                items = (ChatRealmRepository.findUnitsByParentId(activity, departmentId) as List<OrganizationMini>).map {
                    FilterItem(
                        it.id!!,
                        it.name.toString()
                    )
                }.toMutableList()
                val selectedItems = mutableListOf<Int>()
                // True when there are zero or one units, and passed as the third FilterItem
                // argument of the "all" row. Example: one unit gives items.size 1, so the row gets
                // true.
                val allSelected = items.size <= 1
                items.add(
                    0,
                    FilterItem(
                        -1,
                        getString(StringResources.all_staff, title),
                        allSelected
                    )
                )
                // The second row stands for the department itself, with departmentId as its id.
                items.add(
                    1,
                    FilterItem(
                        departmentId,
                        getString(StringResources.staff_department_level)
                    )
                )
                // items already holds the two added rows, so 3 units give 5 items, and "all" is stored
                // as the department plus its units (4 ids). If none of the stored ids is listed here,
                // the selection also falls back to "all".
                val departmentFilterList = if (selectedIds.size == items.size - 1) {
                    listOf(-1)
                } else {
                    // The adapter then gets the full stored list, not only the matching ids
                    // collected in selectedItems.
                    for (item in items) {
                        if (selectedIds.contains(item.id)) {
                            selectedItems.add(item.id)
                        }
                    }
                    if (selectedItems.isNotEmpty()) {
                        selectedIds
                    } else {
                        listOf(-1)
                    }
                }

                // Must be set before updateUserFilter, which reads its first and second row
                // selection.
                binding.filtersList.adapter =
                    FilterAdapter(filterType, items, ::onDepartmentSelected, departmentFilterList)

                // Asks for a count with the stored ids right away, so the button shows a number
                // when the dialog opens.
                updateUserFilter(FilterState.getEffectiveOrganizationIds())
            }
            Constants.FilterType.AVAILABILITY -> {
                // Availability rows come from the enum and have no "all" row.
                items =
                    Constants.Availability.values().map { FilterItem(it.id, getString(it.textId)) }
                        .toMutableList()
                binding.filtersList.adapter = FilterAdapter(filterType, items, ::onAvailabilitySelected, FilterState.getAvailabilityFilters().map { it.id })
                if (FilterState.getAvailabilityFilters().isNotEmpty()) {
                    collectSelectedNames(
                        FilterState.getAvailabilityFilters().map { it.id }
                    )
                }
            }
        }
    }

    /**
     * Requests the count and stages the resolved ids, then keeps the raw selection for back and
     * apply.
     */
    private fun onDepartmentSelected(selected: List<Int>) {
        updateUserFilter(selected.toList())
        selectedIds = selected.toMutableList()
    }

    /**
     * Same zero-count rule as role names, with the ids sent as "RoleTypes".
     */
    private fun onRoleTypeSelected(selected: List<Int>) {
        collectSelectedNames(selected)
        if (FilterState.getOrganizationIds().isEmpty() &&
            FilterState.getAssignedUnits().isEmpty() &&
            !FilterState.organizationsChanged) {
            binding.showResultsButton.text = "${this@FilterFragment.getString(StringResources.show_results)} (0)"
        } else {
            sharedFilterViewModel.getUserTotalCount(
                GetFilterUserTotalCount.Params(
                    selected.toList(),
                    "RoleTypes",
                    pattern = FilterState.searchSummary
                )
            )
        }

    }

    /**
     * Same zero-count rule, with the ids sent as "Availability".
     */
    private fun onAvailabilitySelected(selected: List<Int>) {

        collectSelectedNames(selected)
        if (FilterState.getOrganizationIds().isEmpty() &&
            FilterState.getAssignedUnits().isEmpty() &&
            !FilterState.organizationsChanged
        ) {
            binding.showResultsButton.text =
                "${getString(StringResources.show_results)} (0)"
        } else {
            sharedFilterViewModel.getUserTotalCount(
                GetFilterUserTotalCount.Params(
                    selected.toList(),
                    "Availability",
                    pattern = FilterState.searchSummary
                )
            )
        }

    }

    /**
     * Turns a department selection into organization ids. With "all" selected it is the department
     * plus every other positive unit id, e.g. departmentId 4 with units 9 and 12 gives [4, 9, 12].
     */
    private fun updateUserFilter(filters: List<Int>) {
        val preparedFilters = if ((binding.filtersList.adapter as FilterAdapter).isFirstSelected()) {
            val r : MutableList<Int> = mutableListOf(departmentId)
            r.addAll(items.map {  it.id }.filter {  it > 0 && it != departmentId })
            r
        } else {
            val r : MutableList<Int> = mutableListOf()
            for (i in filters.indices) {
                // The department's own id is kept only while the department level item is selected
                if ((binding.filtersList.adapter as FilterAdapter).isSecondSelected()
                    || filters[i] != departmentId
                ) {
                    r.add(filters[i])
                }
            }
            r
        }
        // The resolved ids are both counted and stored as staged organizations, so Back keeps the
        // same set.
        sharedFilterViewModel.getUserTotalCount(
            GetFilterUserTotalCount.Params(
                preparedFilters,
                "AffiliatedOrAssignedOrganizationIds",
                true,
                pattern = FilterState.searchSummary
            )
        )
        FilterState.setStagedOrganizations(preparedFilters)
    }

    /**
     * For departments, commits selectedIds and sets the unit label: the title for "all", the
     * unit's name for one id, or a count for several. first throws if that single id is not among
     * items. Other types stage names, apply them, and notify ContactsFragment with false only when
     * no organization filter is active.
     */
    private fun applySelection() {
        if (filterType == Constants.FilterType.DEPARTMENT) {
            if ((binding.filtersList.adapter as FilterAdapter).isFirstSelected()) {
                // Rebuilt as the department plus every positive row id without duplicates, e.g.
                // department 4 with units 9 and 12 gives [4, 9, 12].
                selectedIds.clear()
                if (!selectedIds.contains(departmentId)) {
                    selectedIds.add(departmentId)
                }
                items.map {  it.id }.filter {  it > 0 }.run {
                    for ( id in this) {
                        if (!selectedIds.contains(id)) {
                            selectedIds.add(id)
                        }
                    }
                }
                ((parentFragmentManager.findFragmentByTag(
                    "DepartmentsFragment"
                ) as DepartmentFilterFragment).parentFragment as ContactsFragment)
                    .setUnitText(title)
            } else if (selectedIds.size == 1) {
                ((parentFragmentManager.findFragmentByTag(
                    "DepartmentsFragment"
                ) as DepartmentFilterFragment).parentFragment as ContactsFragment)
                    .setUnitText(items.first { it.id == selectedIds[0]}.name)
            } else {
                ((parentFragmentManager.findFragmentByTag(
                    "DepartmentsFragment"
                ) as DepartmentFilterFragment).parentFragment as ContactsFragment)
                    .setUnitText(getString(StringResources.units_selected, selectedIds.size))
            }
            // Stored as staged and as committed, so both readers see the same ids.
            FilterState.setStagedOrganizations(selectedIds)
            FilterState.setOrganizationIds(selectedIds)
            ((parentFragmentManager.findFragmentByTag(
                "DepartmentsFragment"
            ) as DepartmentFilterFragment)
                .parentFragment as ContactsFragment)
                .onFilterChanged(filterType, true)
            (parentFragmentManager.findFragmentByTag("DepartmentsFragment") as DepartmentFilterFragment).dismiss()
        } else {
            FilterState.selectFilters(
                filterType,
                items,
                if (hasSelection) selectedNames else emptyList()
            )
            FilterState.applyFilters()

            if (FilterState.getOrganizationIds().isEmpty() &&
                FilterState.getAssignedUnits().isEmpty() &&
                !FilterState.organizationsChanged) {
                ((parentFragmentManager.findFragmentByTag("SelectFilterFragment") as SelectFilterFragment)
                    .parentFragment as ContactsFragment)
                    .onFilterChanged(filterType, false)
            } else {
                ((parentFragmentManager.findFragmentByTag("SelectFilterFragment") as SelectFilterFragment)
                    .parentFragment as ContactsFragment)
                    .onFilterChanged(filterType, true)
            }
            (parentFragmentManager.findFragmentByTag("SelectFilterFragment") as SelectFilterFragment).dismiss()
        }
        // Both paths pop this entry and dismiss its dialog.
        parentFragmentManager.popBackStack()
        dialog?.dismiss()
    }

    /**
     * The progress view and the window flags are handled together by DialogFactory, using this
     * dialog and activity.
     */
    private fun applyProgress(show : Boolean) {
        DialogFactory.setViewVisibleWithWindowFlags(
            show,
            binding.progress,
            dialog,
            activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears FLAG_NOT_TOUCHABLE so the activity window is not left ignoring touches once this
        // view is gone.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // The activity-scoped view models are cleared, so the next filter dialog does not start
        // from this dialog's list or count.
        sharedFilterViewModel.resetUserTotalCount()
        filterViewModel.resetUserRoles()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancelled dialog also removes its back-stack entry, matching the other exits.
        parentFragmentManager.popBackStack()
    }
}
