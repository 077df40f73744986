package com.ralvenex.collaboration_chat.models.locations.organizations;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of organizations: the page's start index and size, the total count and the items.
 */
public class Organizations {
    @SerializedName("Index")
    private Integer index;
    @SerializedName("BatchCount")
    private Integer batchCount;
    @SerializedName("TotalCount")
    private Integer totalCount;
    @SerializedName("Result")
    private List<OrganizationForLocation> organizations;

    public Integer getIndex() {
        return index;
    }

    public Integer getBatchCount() {
        return batchCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public List<OrganizationForLocation> getOrganizations() {
        return organizations;
    }
}
