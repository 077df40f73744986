/*
 * Models one chat feed message as a ChatItem, combining fields Gson maps from the backend JSON
 * (ids, timestamps, text, attachment data, read flags) with local-only state such as delivery
 * status, the sent/received type and the resolved owner User. Attachment metadata arrives as a
 * JSON string and is parsed on demand by getAttachmentInfo, while the attachment kind is decided
 * from the thumbnail content type. Recall time is kept both as a plain long and in an
 * ObservableLong so data-bound views see changes. Equality and hashing use only the message id.
 */
package com.ralvenex.collaboration_chat.models.chat;

import items.ChatItem;

import androidx.databinding.ObservableLong;

import com.ralvenex.unitecollaboratecommon.models.attachment.AttachmentInfo;
import com.ralvenex.collaboration_chat.models.users.User;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Objects;

import logging.AppLogger;

@SuppressWarnings("WeakerAccess")
public class FeedMessage implements ChatItem {

    // Feed Message types
    public static final int TYPE_MESSAGE_RECEIVED = 0;
    public static final int TYPE_MESSAGE_SENT = 1;

    // Not backend parameters
    private Boolean mDelivered;
    private int mType;
    /**
     * Filled only through setOwner; the JSON supplies just the numeric mOwnerId.
     */
    private User mOwner;
    /**
     * Marked transient, so Gson skips it despite its annotations; the JSON RecalledTime value goes
     * into recalledTime, and this field only mirrors it for data binding.
     */
    @Expose
    @SerializedName(value = "RecalledTime")
    private final transient ObservableLong recalledObservable = new ObservableLong(0);



    @SerializedName(value = "Id")
    private int mId;
    @SerializedName(value = "LastModified")
    private long mLastModified;
    @SerializedName(value = "ReceivedTime")
    private long mReceivedTime;
    @SerializedName(value = "Owner")
    private int mOwnerId;
    @SerializedName(value = "EntityId")
    private String mEntityId;
    @SerializedName(value = "Kind")
    private int mKind;
    @SerializedName(value = "Text")
    private String mText;

    @Expose
    @SerializedName(value = "AttachmentBase64")
    private String mAttachmentBase64;
    @Expose
    @SerializedName(value = "AttachmentContentType")
    private String mAttachmentContentType;
    @Expose
    @SerializedName(value = "ThumbnailBase64")
    private String mThumbnail;
    @Expose
    @SerializedName(value = "ThumbnailContentType")
    private String mThumbnailContentType;
    @Expose
    @SerializedName(value = "AttachmentFilename")
    private String mFileName;
    @Expose
    @SerializedName(value = "Read")
    private boolean read;
    @Expose
    @SerializedName(value = "ReadByCaller")
    private boolean readByCaller;
    @Expose
    @SerializedName(value = "RecalledTime")
    private long recalledTime;
    /**
     * Raw JSON text for attachment metadata; getAttachmentInfo parses it on each call.
     */
    @SerializedName(value = "AttachmentInfo")
    private String attachmentInfo;


    private int socketFeedMessageSubType;

    public FeedMessage() {
    }

    /**
     * Builds a text-only message; id and last-modified time stay 0 until setId and setLastModified
     * are called.
     */
    public FeedMessage(long receivedTime, int ownerId, String entityId, int kind, String text, int type) {
        this.mReceivedTime = receivedTime;
        this.mOwnerId = ownerId;
        this.mEntityId = entityId;
        this.mKind = kind;
        this.mText = text;
        this.mType = type;
    }

    /**
     * Like the short constructor, but also carries attachment content, thumbnail and the metadata
     * JSON string.
     */
    public FeedMessage(long receivedTime,
                       int ownerId,
                       String entityId,
                       int kind,
                       String text,
                       int type,
                       String attachmentBase64,
                       String attachmentContentType,
                       String thumbnail,
                       String thumbnailContentType,
                       String fileName,
                       String attachmentInfo) {
        this.mReceivedTime = receivedTime;
        this.mOwnerId = ownerId;
        this.mEntityId = entityId;
        this.mKind = kind;
        this.mText = text;
        this.mType = type;
        this.mAttachmentBase64 = attachmentBase64;
        this.mAttachmentContentType = attachmentContentType;
        this.mThumbnail = thumbnail;
        this.mThumbnailContentType = thumbnailContentType;
        this.mFileName = fileName;
        this.attachmentInfo = attachmentInfo;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals a FeedMessage; only
        // mId is then compared, so two messages that both still have id 0 are equal.
        if (o == null || getClass() != o.getClass()) return false;
        FeedMessage feedMessage = (FeedMessage) o;
        return mId == feedMessage.mId;
    }

    public String getAttachmentBase64() {
        return mAttachmentBase64;
    }

    public String getAttachmentContentType() {
        return mAttachmentContentType;
    }

    public AttachmentInfo getAttachmentInfo() {
        if (attachmentInfo != null) {
            // A new Gson and TypeToken are built on every call, so each call returns a fresh
            // AttachmentInfo rather than a cached one.
            Gson gson = new Gson();
            Type type = new TypeToken<AttachmentInfo>() {
            }.getType();

            try {
                return gson.fromJson(attachmentInfo, type);
            } catch (JsonSyntaxException e) {
                AppLogger.d(FeedMessage.class.getSimpleName(), "Older version of attachment info, we ignore it");
            }
        }
        return null;
    }

    public String getEntityId() {
        return mEntityId;
    }

    public String getFileName() {
        // Never returns null: a missing file name becomes the empty string.
        return mFileName != null ? mFileName : "";
    }

    public int getId() {
        return mId;
    }

    public int getKind() {
        return mKind;
    }

    public long getLastModified() {
        return mLastModified;
    }

    public User getOwner() {
        return mOwner;
    }

    public int getOwnerId() {
        return mOwnerId;
    }

    @Override
    public long getRecalledTime() {
        // Copies the plain field into the observable before returning, so the observable catches
        // up with values Gson wrote straight into recalledTime; the result always equals
        // recalledTime.
        recalledObservable.set(this.recalledTime);
        return recalledObservable.get();
    }

    public long getReceivedTime() {
        return mReceivedTime;
    }

    public String getText() {
        return mText;
    }

    public String getThumbnailContentType() {
        return mThumbnailContentType;
    }

    public int getType() {
        return mType;
    }

    @Override
    public int hashCode() {
        // Uses only mId, matching equals.
        return Objects.hash(mId);
    }

    public boolean isAttachmentAudio() {
        // The kind checks look only at the thumbnail content type, not mAttachmentContentType, and
        // compare exact strings, so a value that differs in case, such as AUDIO/MP4, does not
        // match.
        return mThumbnailContentType != null &&
                mThumbnailContentType.equals("audio/mp4");
    }

    public boolean isAttachmentPdf() {
        return mThumbnailContentType != null &&
                mThumbnailContentType.equals("application/pdf");
    }

    public boolean isAttachmentPhotoOrVideo() {
        // True only for the three listed types; any other type, or null, returns false.
        return mThumbnailContentType != null && (
                mThumbnailContentType.equals("image/jpg") ||
                        mThumbnailContentType.equals("image/png") ||
                        mThumbnailContentType.equals("video/mp4"));
    }

    public Boolean isDelivered() {
        return mDelivered;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isReadByCaller() {
        return readByCaller;
    }

    public void setDelivered(Boolean delivered) {
        mDelivered = delivered;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public void setLastModified(long mLastModified) {
        this.mLastModified = mLastModified;
    }

    public void setOwner(User owner) {
        mOwner = owner;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setReadByCaller(boolean readByCaller) {
        this.readByCaller = readByCaller;
    }

    public void setRecalledTime(long recalledTime) {
        // Updates the observable too, so bound views are notified when the value changes.
        this.recalledTime = recalledTime;
        recalledObservable.set(this.recalledTime);
    }

    public void setReceivedTime(long mReceivedTime) {
        this.mReceivedTime = mReceivedTime;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setType(int type) {
        mType = type;
    }
}
