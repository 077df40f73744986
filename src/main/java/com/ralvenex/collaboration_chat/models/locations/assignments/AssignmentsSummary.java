/*
 * A read-only pair of organization id and name, parsed from "OrganizationId" and
 * "OrganizationName". There are no setters, so Gson sets the values by writing the private fields
 * directly.
 */
package com.ralvenex.collaboration_chat.models.locations.assignments;

import com.google.gson.annotations.SerializedName;

public class AssignmentsSummary {
    @SerializedName("OrganizationId")
    private Integer mOrganizationId;
    @SerializedName("OrganizationName")
    private String mOrganizationName;

    public Integer getOrganizationId(){
        return mOrganizationId;
    }

    public String getOrganizationName(){
        return mOrganizationName;
    }


}
