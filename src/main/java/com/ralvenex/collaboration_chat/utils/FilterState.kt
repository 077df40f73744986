package com.ralvenex.collaboration_chat.utils

import android.content.Context
import com.ralvenex.collaboration_chat.models.FilterItem
import app.resources.StringResources

/**
 * Process-wide filter state. stagedAvailability, stagedRoleTypes and stagedRoleNames hold pending
 * availability, role type and role name selections; their Boolean marks that a selection was made
 * since the last reset.
 */
object FilterState {
    private var availabilityFilters: MutableList<FilterItem> = ArrayList()
    private var organizationIds: MutableList<Int> = ArrayList()
    private var assignedUnitIds: MutableList<Int> = ArrayList()
    private var roleTypeFilters: MutableList<FilterItem> = ArrayList()
    private var roleNameFilters: MutableList<FilterItem> = ArrayList()
    @JvmField
    var searchSummary: String = ""
    private var stagedAvailability: Pair<MutableList<FilterItem>, Boolean> =
        Pair<MutableList<FilterItem>, Boolean>(
            ArrayList<FilterItem>(), false
        )
    private var stagedRoleTypes: Pair<MutableList<FilterItem>, Boolean> =
        Pair<MutableList<FilterItem>, Boolean>(
            ArrayList<FilterItem>(), false
        )
    private var stagedRoleNames: Pair<MutableList<FilterItem>, Boolean> =
        Pair<MutableList<FilterItem>, Boolean>(
            ArrayList<FilterItem>(), false
        )
    private var stagedOrganizationIds = mutableListOf<Int>()
    @JvmField
    var filtersChanged = false
    @JvmField
    var organizationsChanged = false

    /**
     * Describe the filters
     *
     * @receiver Filter context
     * @param filters Filters
     * @return Description of the filters
     */
    @JvmStatic
    fun Context.describeFilters(filters: List<FilterItem>): String {
        if (filters.isEmpty()) {
            return getString(StringResources.all)
        } else {
            var filterDescription: String = ""
            for (filter in filters) {
                filterDescription += filter.name + ", "
            }
            // Example: names "A" and "B" build "A, B, ", and dropping the last two characters
            // gives "A, B".
            return filterDescription.substring(0, filterDescription.length - 2)
        }
    }

    /**
     * Replace the unit filter with the given organizations and clear the organization IDs
     *
     * @param selectedOrganizations Organization/units to use
     */
    @JvmStatic
    fun setOrganizations(selectedOrganizations: List<Int>) {
        // setOrganizations, setUnits and setOrganizationIds each clear both lists, so these
        // setters leave at most one of them filled.
        organizationIds.clear()
        assignedUnitIds.clear()
        assignedUnitIds.addAll(selectedOrganizations)
    }

    /**
     * Add the hide offline filter
     *
     * @param context Filter context
     */
    @JvmStatic
    fun addHideOfflineFilter(context: Context) {
        // No duplicate check; calling this twice adds the item twice.
        availabilityFilters.add(
            FilterItem(
                Constants.Availability.HIDE_OFFLINE.id,
                context.getString(StringResources.hide_offline)
            )
        )
    }

    /**
     * Set/stage given filter selection
     *
     * @param filterType Staged filter type
     * @param allFilters List of all filter values
     * @param selectedFilters List of selected filter values
     */
    fun selectFilters(
        filterType: Constants.FilterType,
        allFilters: List<FilterItem>,
        selectedFilters: List<String>
    ) {
        // Items are matched by name, so a selected name missing from allFilters is dropped. The
        // flag is set even for an empty selection, so the getters then return that empty list
        // instead of the applied filters.
        if (filterType === Constants.FilterType.ROLE_TYPE) {
            val selected = mutableListOf<FilterItem>()
            for (item in allFilters) {
                if (selectedFilters.contains(item.name)) {
                    selected.add(item)
                }
            }


            stagedRoleTypes = Pair<MutableList<FilterItem>, Boolean>(
                selected.toMutableList(), true
            )
        }
        if (filterType === Constants.FilterType.ROLE_NAME) {
            val selected = mutableListOf<FilterItem>()
            for (item in allFilters) {
                if (selectedFilters.contains(item.name)) {
                    selected.add(item)
                }
            }

            stagedRoleNames =
                Pair<MutableList<FilterItem>, Boolean>(
                    selected.toMutableList(),
                    true
                )
        }
        if (filterType === Constants.FilterType.AVAILABILITY) {
            val selected = mutableListOf<FilterItem>()
            for (item in allFilters) {
                if (selectedFilters.contains(item.name)) {
                    selected.add(item)
                }

            }
            stagedAvailability = Pair<MutableList<FilterItem>, Boolean>(
                selected.toMutableList(),
                true
            )
        }
    }

    /**
     * Set units for filtering
     *
     * @param myUnits Units
     * @param myAssignedUnits Assigned units
     */
    @JvmStatic
    fun setUnits(myUnits: List<Int>, myAssignedUnits: List<Int>) {
        organizationIds.clear()
        assignedUnitIds.clear()
        assignedUnitIds.addAll(myUnits)

        // Example: myUnits [1, 2] and myAssignedUnits [2, 3] give [1, 2, 3]; repeats inside
        // myAssignedUnits that are absent from myUnits are all kept.
        for (o in myAssignedUnits) {
            if (!myUnits.contains(o)) {
                assignedUnitIds.add(o)
            }
        }
    }

    /**
     * Set organization IDs for filtering
     *
     * @param selectedOrganizations List of organization IDs
     */
    fun setOrganizationIds(selectedOrganizations: List<Int?>) {
        assignedUnitIds.clear()
        organizationIds.clear()

        // Null and negative IDs are dropped. Clearing stagedOrganizationIds makes the effective
        // IDs fall back to these.
        selectedOrganizations.forEach { orgId ->
            orgId?.let {
                if (it >= 0) {
                    organizationIds.add(it)
                }
            }
        }
        stagedOrganizationIds.clear()
    }


    /**
     * Set the staged organization IDs to keep them visible in the UI
     *
     * @param selectedOrganizations List of staged organization IDs
     */
    fun setStagedOrganizations(selectedOrganizations: List<Int?>) {
        stagedOrganizationIds.clear()

        selectedOrganizations.forEach { orgId ->
            orgId?.let {
                if (it >= 0) {
                    stagedOrganizationIds.add(it)
                }
            }
        }
    }

    @JvmStatic
    fun resetSelections() {
        stagedAvailability = Pair<MutableList<FilterItem>, Boolean>(
            ArrayList<FilterItem>(), false
        )
        stagedRoleTypes = Pair<MutableList<FilterItem>, Boolean>(
            ArrayList<FilterItem>(), false
        )
        stagedRoleNames = Pair<MutableList<FilterItem>, Boolean>(
            ArrayList<FilterItem>(), false
        )
    }

    /**
     * Get the non-eliminated role type filters
     *
     * @return Non-eliminated role type filters
     */
    @JvmStatic
    fun getRoleTypeFilters(): MutableList<FilterItem> {
        // ifEmpty applies to the else branch only. A flagged selection is returned even when
        // empty; an unflagged one is used only if non-empty. The live list is returned, so
        // callers' edits change this state.
        return if (stagedRoleTypes.second) stagedRoleTypes.first else stagedRoleTypes.first
            .ifEmpty { roleTypeFilters }
    }

    /**
     * Get the non-eliminated role name filters
     *
     * @return Non-eliminated role name filters
     */
    @JvmStatic
    fun getRoleNameFilters(): MutableList<FilterItem> {
        return if (stagedRoleNames.second) stagedRoleNames.first else stagedRoleNames.first
            .ifEmpty { roleNameFilters }
    }

    /**
     * Get the non-eliminated availability filters
     *
     * @return Non-eliminated availability filters
     */
    @JvmStatic
    fun getAvailabilityFilters(): MutableList<FilterItem> {
        return if (stagedAvailability.second) stagedAvailability.first else stagedAvailability.first
            .ifEmpty { availabilityFilters }
    }

    /**
     * Get the organization IDs
     *
     * @return Organization IDs
     */
    fun getOrganizationIds(): MutableList<Int> {
        return organizationIds
    }

    /**
     * Get the staged organization IDs, or the regular organization IDs if no staged ones exist
     *
     * @return Effective organization IDs to use for filtering
     */
    @JvmStatic
    fun getEffectiveOrganizationIds(): MutableList<Int> {
        // An empty staged list cannot override organizationIds; it always falls back.
        return if (stagedOrganizationIds.isEmpty()) organizationIds else stagedOrganizationIds
    }

    /**
     * Get the assigned units
     *
     * @return Assigned units
     */
    fun getAssignedUnits(): MutableList<Int> {
        return assignedUnitIds
    }

    /**
     * Apply selected filters and reset to normal states
     */
    fun applyFilters() {
        // Copies keep later edits to the staged lists away from the applied ones before the staged
        // state is reset.
        roleTypeFilters = stagedRoleTypes.first.toMutableList()
        roleNameFilters = stagedRoleNames.first.toMutableList()
        availabilityFilters = stagedAvailability.first.toMutableList()
        resetSelections()
    }

    /**
     * Clear all filters
     */
    @JvmStatic
    fun clearFilterLists() {
        // Staged selections are untouched, so the getters can still return them afterwards.
        roleTypeFilters.clear()
        roleNameFilters.clear()
        availabilityFilters.clear()
    }

    /**
     * Reset filter selections to default
     */
    fun resetToDefaults() {
        // Staged lists become copies of the applied ones with the flag cleared, so the getters
        // return the same content until a new selection is made.
        stagedRoleTypes = Pair<MutableList<FilterItem>, Boolean>(
            roleTypeFilters.toMutableList(),
            false
        )
        stagedRoleNames =
            Pair<MutableList<FilterItem>, Boolean>(
                roleNameFilters.toMutableList(),
                false
            )
        stagedAvailability =
            Pair<MutableList<FilterItem>, Boolean>(
                availabilityFilters.toMutableList(),
                false
            )
    }

    /**
     * Clear the availability filters
     */
    @JvmStatic
    fun clearAvailabilityFilters() {
        availabilityFilters.clear()
    }

    /**
     * Clear the staged organization IDs
     */
    fun clearSelectedOrganizationIds() {
        stagedOrganizationIds.clear()
    }
}
