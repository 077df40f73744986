/*
 * Holds a fixed chat message for display: an int type plus message, user and date strings, all set
 * once in the constructor with no setters.
 */
package com.ralvenex.collaboration_chat.models.chat;

public class MockedMessage {
    /**
     * Same numeric values as the type constants in FeedMessage and PatientMessage.
     */
    public static final int TYPE_MESSAGE_RECEIVED = 0;
    public static final int TYPE_MESSAGE_SENT = 1;

    private int mType;
    private String mMessage;
    private String mUser;
    private String mDate;

    public MockedMessage(int type, String message, String user, String date) {
        mType = type;
        mMessage = message;
        mUser = user;
        mDate = date;
    }

    public String getDate() {
        return mDate;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getType() {
        return mType;
    }

    public String getUser() {
        return mUser;
    }
}
