/*
 * Builds the body that Gson serializes under ReqData, with one MessageReadRequestData for each
 * given Message, in list order.
 */
package com.ralvenex.collaboration_chat.models.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageReadRequest implements Serializable {

    @SuppressWarnings("WeakerAccess")
    @SerializedName("ReqData")
    private List<MessageReadRequestData> mMessageReadRequestData = new ArrayList<>();

    /**
     * A null list throws NullPointerException in the loop; an empty list gives an empty ReqData
     * array.
     */
    public MessageReadRequest(List<Message> messages) {
        for (Message message : messages) {
            mMessageReadRequestData.add(new MessageReadRequestData(message));
        }
    }

    public List<MessageReadRequestData> getMessageReadRequestData() {
        return mMessageReadRequestData;
    }

    /**
     * Replaces rather than appends: a fresh list is built, so earlier entries are dropped.
     */
    public void setMessageReadRequestData(List<Message> messages) {
        mMessageReadRequestData = new ArrayList<>();
        for (Message message : messages) {
            mMessageReadRequestData.add(new MessageReadRequestData(message));
        }
    }
}
