package com.ralvenex.uniteidentityprovider.models.organizationmini

import com.google.gson.annotations.SerializedName

/**
 * One page of organization minis and the total count of matches.
 */
class OrganizationSearchResultMini(
    @SerializedName("Result") val result: List<OrganizationMini>? = null,
    @SerializedName("TotalCount") val totalCount: Int? = null
)
