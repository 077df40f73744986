/*
 * Gson-filled page of teams: Result maps to the teams list, while Index, BatchCount and TotalCount
 * describe the batch. The boxed fields stay null when their keys are absent.
 */
package com.ralvenex.collaboration_chat.models.teams;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Object that holds a batch of Collaboration Teams.
 */
public class Teams {

    @SerializedName("BatchCount")
    private Integer batchCount;

    @SerializedName("Index")
    private Integer index;

    @SerializedName("Result")
    private List<Team> teams;

    @SerializedName("TotalCount")
    private Integer totalCount;

    public Integer getBatchCount() {
        return batchCount;
    }

    public Integer getIndex() {
        return index;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

}
