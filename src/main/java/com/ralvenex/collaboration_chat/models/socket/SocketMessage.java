package com.ralvenex.collaboration_chat.models.socket;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so default Java serialization covers the whole message.
 */
public class SocketMessage implements Serializable {

    private int mType;
    private int mMessageId;
    private long mLastModified;
    private String mFeedId;
    private int mFeedType;
    private String mSocketId;

    /**
     * Leaves the message id, last-modified time and feed type at 0 and the feed id null.
     */
    public SocketMessage(int type, String socketId) {
        mType = type;
        mSocketId = socketId;
    }

    public String getFeedId() {
        return mFeedId;
    }

    public int getFeedType() {
        return mFeedType;
    }

    public long getLastModified() {
        return mLastModified;
    }

    public int getMessageId() {
        return mMessageId;
    }

    /**
     * Returns mFeedId, the same value as getFeedId.
     */
    public String getPatiendId() {
        return mFeedId;
    }

    public String getSocketId(){
        return mSocketId;
    }

    public int getType() {
        return mType;
    }

    /**
     * @param type         Type of socket message
     * @param messageId    The message id
     * @param lastModified Last modified time
     */
    public SocketMessage(int type, int messageId, long lastModified) {
        // The socket id and feed fields stay unset here: null strings and a 0 feed type.
        mType = type;
        mMessageId = messageId;
        mLastModified = lastModified;
    }

    /**
     * @param type         Type of socket message
     * @param messageId    The message id
     * @param lastModified Last modified time
     * @param feedId       The id of the feed
     * @param feedType     The type of the feed
     */
    public SocketMessage(int type, int messageId, long lastModified, String feedId, int feedType) {
        mType = type;
        mMessageId = messageId;
        mLastModified = lastModified;
        mFeedId = feedId;
        mFeedType = feedType;
    }
}
