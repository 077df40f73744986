/*
 * Read-only model of one allergy entry; with no constructor or setters, its fields are filled by
 * Gson from the JSON keys named in each SerializedName.
 */
package com.ralvenex.collaboration_chat.models.patients;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Allergy {

    @SerializedName("Description")
    private String mDescription;

    /**
     * Reactions arrive as plain strings, and the list stays null when the key is absent.
     */
    @SerializedName("Reactions")
    private List<String> mReactions;

    @SerializedName("Severity")
    private String mSeverity;

    @SerializedName("Type")
    private String mType;

    public String getDescription() {
        return mDescription;
    }

    public List<String> getReactions() {
        return mReactions;
    }

    public String getSeverity() {
        return mSeverity;
    }

    public String getType() {
        return mType;
    }

}
