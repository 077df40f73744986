/*
 * Read-only gender value from JSON that pairs a display text with a type code, both filled by
 * Gson.
 */
package com.ralvenex.collaboration_chat.models.patients;

import com.google.gson.annotations.SerializedName;

public class Gender {

    @SerializedName("Text")
    private String mText;

    @SerializedName("Type")
    private String mType;

    public String getText() {
        return mText;
    }

    public String getType() {
        return mType;
    }

}
