/*
 * Assembles the Gson criteria object for a staff search request. One filter category comes from
 * the caller's ids, named by filterToBeAdded. The remaining categories are read from FilterState
 * at call time, and each is skipped when it is the caller's own key, so the caller's values stay.
 * Results go into a UserFilter object and, for organization, role type and role name ids, into a
 * parallel legacy parameters object, followed by shared search options from UiUtils.
 */
package com.ralvenex.collaboration_chat.utils

import com.ralvenex.collaboration_chat.models.FilterItem
import com.ralvenex.unitecollaboratecommon.utils.CommonConstants
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject

abstract class NetworkStaffUtils {
    companion object {

        /**
         * Add MatchingFields that determine what fields are examined on searches with non-empty patterns.
         * @param criteriaJsonObject The JSONObject to add the MatchingFields to.
         */
        fun addMatchingFields(criteriaJsonObject: JsonObject) {
            // Only seven of the enum's constants are sent, as their numeric values; for example,
            // FirstName is sent as 0 and Organization as 7.
            val matchingFieldsJsonArray = JsonArray()
            matchingFieldsJsonArray.add(StaffSearchMatchingField.FirstName.value)
            matchingFieldsJsonArray.add(StaffSearchMatchingField.LastName.value)
            matchingFieldsJsonArray.add(StaffSearchMatchingField.MiddleName.value)
            matchingFieldsJsonArray.add(StaffSearchMatchingField.CompetenceTitleAbbreviation.value)
            matchingFieldsJsonArray.add(StaffSearchMatchingField.CompetenceTitle.value)
            matchingFieldsJsonArray.add(StaffSearchMatchingField.RoleName.value)
            matchingFieldsJsonArray.add(StaffSearchMatchingField.Organization.value)
            criteriaJsonObject.add("UseMatchingFields", matchingFieldsJsonArray)
        }

        fun buildFilterCriteria(
            filterIds: List<Any>,
            filterToBeAdded: String,
            currentPageIndex: Int,
            removeAssignedUnits: Boolean,
            searchPattern: String?,
            includePaging: Boolean
        ): JsonObject {
            val criteriaJsonObject = JsonObject()
            // A null or empty pattern adds neither Pattern nor UseMatchingFields, so matching
            // fields only accompany a real search text.
            if (searchPattern != null && searchPattern.isNotEmpty()) {
                criteriaJsonObject.addProperty("Pattern", searchPattern)
                addMatchingFields(criteriaJsonObject)
            }

            val userFilterJsonOBject = JsonObject()
            var jsonArray = JsonArray()

            val filterParamsJsonObject = JsonObject()

            // For Availability only the first id is checked: if it equals the hide-offline id, the
            // array becomes the fixed values 0, 1 and 3; otherwise it stays empty and nothing is
            // added for this key.
            if (filterToBeAdded == "Availability") {
                if (!filterIds.isEmpty() && filterIds[0] == Constants.Availability.HIDE_OFFLINE.id) {
                    val availabilityJSONArray = JsonArray()
                    availabilityJSONArray.add(0)
                    availabilityJSONArray.add(1)
                    availabilityJSONArray.add(3)
                    jsonArray = availabilityJSONArray
                }
            } else {
                for (type in filterIds) {
                    // Ints other than -1 and Strings are kept, and anything else is dropped; for
                    // example, [5, -1, "x", 2.0] becomes [5, "x"].
                    if (type is Int && type != -1) {
                        val id = type
                        jsonArray.add(id)
                    }
                    if (type is String) {
                        jsonArray.add(type)
                    }
                }
            }
            if (!jsonArray.isEmpty()) {
                userFilterJsonOBject.add(filterToBeAdded, jsonArray)
                // The organization key is renamed OrganizationIds in the legacy object, the role
                // keys keep their names, and Availability is written only to UserFilter.
                if (filterToBeAdded.contentEquals("AffiliatedOrAssignedOrganizationIds")) {
                    filterParamsJsonObject.add("OrganizationIds", jsonArray)
                }

                if (filterToBeAdded.contentEquals("RoleTypes")) {
                    filterParamsJsonObject.add("RoleTypes", jsonArray)
                }

                if (filterToBeAdded.contentEquals("UserRoleIds")) {
                    filterParamsJsonObject.add("UserRoleIds", jsonArray)
                }
                // A fresh array is started because the old one is now attached to both objects,
                // and appending to it later would change those entries too.
                jsonArray = JsonArray()
            }

            // The effective ids are the staged organization ids when any exist, and otherwise the
            // applied ones.
            if (!FilterState.getEffectiveOrganizationIds().isEmpty()) {
                if (!filterToBeAdded.contentEquals("AffiliatedOrAssignedOrganizationIds")) {

                    for (id in FilterState.getEffectiveOrganizationIds()) {
                        jsonArray.add(id)
                    }
                    userFilterJsonOBject.add("AffiliatedOrAssignedOrganizationIds", jsonArray)
                    filterParamsJsonObject.add("OrganizationIds", jsonArray)
                    jsonArray = JsonArray()
                }
            }

            // Gson's add replaces a member of the same name, so when assigned units are present
            // and not removed, they replace the organization ids written just above under both
            // keys.
            if (!removeAssignedUnits) {
                if (!FilterState.getAssignedUnits().isEmpty()) {
                    if (!filterToBeAdded.contentEquals("AffiliatedOrAssignedOrganizationIds")) {
                        for (id in FilterState.getAssignedUnits()) {
                            jsonArray.add(id)
                        }
                        userFilterJsonOBject.add("AffiliatedOrAssignedOrganizationIds", jsonArray)
                        filterParamsJsonObject.add("OrganizationIds", jsonArray)
                        jsonArray = JsonArray()
                    }
                }
            }

            // Once a selection was made, FilterState returns the staged list even if it is empty;
            // otherwise it returns the staged list, falling back to the applied list when that is
            // empty.
            if (!FilterState.getRoleTypeFilters().isEmpty()) {
                if (!"RoleTypes".contentEquals(filterToBeAdded)) {
                    for (f in FilterState.getRoleTypeFilters()) {
                        jsonArray.add(f.id)
                    }
                    userFilterJsonOBject.add("RoleTypes", jsonArray)
                    filterParamsJsonObject.add("RoleTypes", jsonArray)
                    jsonArray = JsonArray()
                }
            }

            if (!FilterState.getRoleNameFilters().isEmpty()) {
                if (!"UserRoleIds".contentEquals(filterToBeAdded)) {
                    for (f in FilterState.getRoleNameFilters()) {
                        jsonArray.add(f.id)
                    }
                    userFilterJsonOBject.add("UserRoleIds", jsonArray)
                    filterParamsJsonObject.add("UserRoleIds", jsonArray)
                    jsonArray = JsonArray()
                }
            }

            if (!FilterState.getAvailabilityFilters().isEmpty()) {
                if (!"Availability".contentEquals(filterToBeAdded)) {
                    // Only the first availability entry decides; any other id adds no Availability
                    // entry.
                    if (FilterState.getAvailabilityFilters().get(0).id == Constants.Availability.HIDE_OFFLINE.id) {
                        jsonArray.add(0)
                        jsonArray.add(1)
                        jsonArray.add(3)
                        userFilterJsonOBject.add("Availability", jsonArray)
                    }
                }
            }
            // UserFilter is left out when it is empty, but the legacy object below is always added
            // and carries at least the legacy flag.
            if (userFilterJsonOBject.size() != 0) {
                criteriaJsonObject.add("UserFilter", userFilterJsonOBject)
            }
            UiUtils.applyStaffSearchOptions(criteriaJsonObject, includePaging, currentPageIndex, true, true)
            filterParamsJsonObject.addProperty(CommonConstants.LEGACY_FILTER_FLAG_KEY, true)
            criteriaJsonObject.add(CommonConstants.LEGACY_FILTER_KEY, filterParamsJsonObject)
            return criteriaJsonObject
        }

        /**
         * Fields a staff search pattern can be matched against.
         */
        enum class StaffSearchMatchingField(val value: Int) {
            FirstName(0),
            LastName(1),
            MiddleName(2),
            Initials(3),
            CompetenceTitleAbbreviation(4),
            CompetenceTitle(5),
            CallId(6),
            Organization(7),
            RoleName(8),
            TeamName(9),
            RtlsBadge(10),
            VoiceNumber(11),
            Other(99)
        }

    }
}
