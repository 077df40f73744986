/*
 * Holds one page of user search results as Gson maps them from the keys Users, HasMore and
 * OnlyFirstConditionUsed. The results are exposed read-only through getters.
 */
package com.ralvenex.collaboration_chat.models.users;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Users {
    @SerializedName("HasMore")
    private Boolean mHasMore;

    @SerializedName("OnlyFirstConditionUsed")
    private Boolean mOnlyFirstConditionUsed;

    @SerializedName("Users")
    private List<User> mUserList = null;

    public List<User> getUserList() {
        return mUserList;
    }

    /**
     * Returns the boxed value as parsed, which stays null when the response lacks HasMore.
     */
    public Boolean hasMore() {
        return mHasMore;
    }

    public Boolean isOnlyFirstConditionUsed() {
        return mOnlyFirstConditionUsed;
    }
}
