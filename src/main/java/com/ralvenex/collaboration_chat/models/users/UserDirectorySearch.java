/*
 * Collects optional filters for a user directory search and turns them into a JSON request body in
 * toJson. Callers set any subset of filters with the setters, then call toJson for each page,
 * passing the start index. toJson does not change the object, so one instance can build every page
 * of the same search.
 */
package com.ralvenex.collaboration_chat.models.users;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Parameters of a user directory search request.
 */
public class UserDirectorySearch {

    // Search into Active Directory
    private Boolean mSearchInAD = false;

    // Search into Access Manager
    private Boolean mSearchInAM = true;

    // Filter by first or last name
    private String mFirstOrLastName;

    // Filter by unit name
    private String mUnit;

    // Filter by unit ids
    private List<Integer> mAssignedUnitIds;

    // Filter by unit ids
    private List<Integer> mMyUnitIds;

    // Filter by assigned role
    private String mAssignedRole;

    // Filter by title
    private String title;

    // Filter by title abbreviation
    private String titleAbr;

    // Maximum result set size
    private int mMaxResultSet;

    // Number of elements fetched per request
    public static final int BATCH_COUNT = 100;

    public void setAssignedRole(String assignedRole) {
        mAssignedRole = assignedRole;
    }

    public void setAssignedUnitIds(List<Integer> ids) {
        mAssignedUnitIds = ids;
    }

    public void setFirstOrLastName(String firstOrLastName) {
        mFirstOrLastName = firstOrLastName;
    }

    public void setMaxResultSet(int maxResultSet) {
        mMaxResultSet = maxResultSet;
    }

    public void setMyUnitIds(List<Integer> ids) {
        mMyUnitIds = ids;
    }

    public void setSearchInAD(Boolean searchInAD) {
        mSearchInAD = searchInAD;
    }

    public void setSearchInAM(Boolean searchInAM) {
        mSearchInAM = searchInAM;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleAbr(String titleAbr) {
        this.titleAbr = titleAbr;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    /**
     * SearchInAD, SearchInAM, MaxResultSet, PopulateAssignedRolesCollection and StartIndex are
     * always written. Each other filter is added only when it is non-null and non-empty, so an
     * empty string or empty list is left out rather than sent blank. For example, with only the
     * first-or-last name set to Smith and fromIndex 200, the body carries FirstOrLastName Smith,
     * MaxResultSet 100 and StartIndex 200, plus the two search flags and the roles flag.
     */
    public JsonObject toJson(int fromIndex) {

        JsonObject jsonElement = new JsonObject();

        jsonElement.addProperty("SearchInAD", mSearchInAD);
        jsonElement.addProperty("SearchInAM", mSearchInAM);

        if (mFirstOrLastName != null && !mFirstOrLastName.isEmpty()) {
            jsonElement.addProperty("FirstOrLastName", mFirstOrLastName);
        }

        if (mUnit != null && !mUnit.isEmpty()) {
            jsonElement.addProperty("Unit", mUnit);
        }

        if (mAssignedRole != null && !mAssignedRole.isEmpty()) {
            // The single role name is wrapped in a one-element array under AssignedRoleNames.
            JsonArray roleArray = new JsonArray();
            roleArray.add(mAssignedRole);

            jsonElement.add("AssignedRoleNames", roleArray);
        }

        if (title != null && !title.isEmpty()) {
            jsonElement.addProperty("Title", title);
        }

        if (titleAbr != null && !titleAbr.isEmpty()) {
            jsonElement.addProperty("TitleAbbreviation", titleAbr);
        }

        if (mAssignedUnitIds != null && !mAssignedUnitIds.isEmpty()) {
            JsonArray ids = new JsonArray();

            // Copies each id in list order; a null element becomes a JSON null in the array.
            for (Integer id : mAssignedUnitIds) {
                ids.add(id);
            }

            jsonElement.add("AssignedUnitIds", ids);
        }

        if (mMyUnitIds != null && !mMyUnitIds.isEmpty()) {
            JsonArray ids = new JsonArray();

            for (Integer id : mMyUnitIds) {
                ids.add(id);
            }

            jsonElement.add("UnitIds", ids);
        }

        // The page size is fixed at BATCH_COUNT, 100, and StartIndex is the caller's offset, so a
        // caller that steps fromIndex by BATCH_COUNT requests pages starting at 0, 100 and 200.
        jsonElement.addProperty("MaxResultSet", BATCH_COUNT);
        jsonElement.addProperty("PopulateAssignedRolesCollection", true);
        jsonElement.addProperty("StartIndex", fromIndex);

        return jsonElement;
    }

}
