/*
 * Declares the accessor contract for a chat message record stored with Realm, with one realmGet$
 * method and one matching realmSet$ method per stored field. Every getter comes first and the
 * setters follow in the same field order. Each setter takes exactly the type its paired getter
 * returns, so a value read from one field can be written straight back. Callers reach every stored
 * value through these method calls. No method here depends on another being called first.
 */
package io.realm;

import com.ralvenex.collaboration_chat.models.groups.GroupMessageSubscriber;

public interface com_ralvenex_collaboration_chat_models_chat_MessageRealmProxyInterface {
    /**
     * Primitive returns such as int, long and boolean can never be null. Boxed returns such as
     * Integer, Boolean and String can be null, and Realm treats boxed fields as nullable, so
     * callers must null-check before unboxing.
     */
    public int realmGet$feedMessageOwnerId();
    public int realmGet$mRealmId();
    public Integer realmGet$mId();
    /**
     * mDelivered is a Boolean, so it has three states (true, false, null), while deliveredToDevice
     * on the boolean getter below has only two; code comparing them must handle null first.
     */
    public Boolean realmGet$mDelivered();
    public Integer realmGet$mFrom();
    public Integer realmGet$mTo();
    public Integer realmGet$mAffectedUserId();
    public long realmGet$mReceivedTime();
    public long realmGet$mDeliveredTime();
    public long realmGet$mLastModified();
    public Integer realmGet$mLocationId();
    public String realmGet$mLocationName();
    public String realmGet$mPatientName();
    public int realmGet$mType();
    public int realmGet$mKind();
    public boolean realmGet$deliveredToDevice();
    public Integer realmGet$mEventType();
    public String realmGet$mText();
    public String realmGet$mAttachmentBase64();
    public String realmGet$mAttachmentContentType();
    public String realmGet$mFileName();
    public String realmGet$mThumbnail();
    public String realmGet$mThumbnailContentType();
    public String realmGet$mEntityId();
    /**
     * mRead is a nullable Boolean, while mReadByCaller is a primitive boolean that always holds
     * true or false.
     */
    public Boolean realmGet$mRead();
    public boolean realmGet$mReadByCaller();
    public long realmGet$mReadTime();
    public String realmGet$mLastModifiedBy();
    public Boolean realmGet$mUrgent();
    public Integer realmGet$mCompletionStatus();
    public int realmGet$ownerRole();
    /**
     * mHasAttachment is typed as String rather than boolean, so callers test it by comparing text,
     * and it may also be null.
     */
    public String realmGet$mHasAttachment();
    public Integer realmGet$mParticipantUserId();
    public String realmGet$mParticipantTypeAndId();
    public int realmGet$initiator();
    public long realmGet$recalledTime();
    public String realmGet$attachmentInfo();
    public String realmGet$mGroupId();
    /**
     * subscriber is the only accessor here that returns another model type rather than a plain
     * value, so it links this message to a GroupMessageSubscriber record.
     */
    public GroupMessageSubscriber realmGet$subscriber();
    public Integer realmGet$fromRole();
    public Integer realmGet$toRole();
    public String realmGet$status();
    public boolean realmGet$isMuted();
    /**
     * Setters mirror the getters above one for one, in the same order and with the same types.
     */
    public void realmSet$feedMessageOwnerId(int value);
    public void realmSet$mRealmId(int value);
    public void realmSet$mId(Integer value);
    public void realmSet$mDelivered(Boolean value);
    public void realmSet$mFrom(Integer value);
    public void realmSet$mTo(Integer value);
    public void realmSet$mAffectedUserId(Integer value);
    public void realmSet$mReceivedTime(long value);
    public void realmSet$mDeliveredTime(long value);
    public void realmSet$mLastModified(long value);
    public void realmSet$mLocationId(Integer value);
    public void realmSet$mLocationName(String value);
    public void realmSet$mPatientName(String value);
    public void realmSet$mType(int value);
    public void realmSet$mKind(int value);
    public void realmSet$deliveredToDevice(boolean value);
    public void realmSet$mEventType(Integer value);
    public void realmSet$mText(String value);
    public void realmSet$mAttachmentBase64(String value);
    public void realmSet$mAttachmentContentType(String value);
    public void realmSet$mFileName(String value);
    public void realmSet$mThumbnail(String value);
    public void realmSet$mThumbnailContentType(String value);
    public void realmSet$mEntityId(String value);
    public void realmSet$mRead(Boolean value);
    public void realmSet$mReadByCaller(boolean value);
    public void realmSet$mReadTime(long value);
    public void realmSet$mLastModifiedBy(String value);
    public void realmSet$mUrgent(Boolean value);
    public void realmSet$mCompletionStatus(Integer value);
    public void realmSet$ownerRole(int value);
    public void realmSet$mHasAttachment(String value);
    public void realmSet$mParticipantUserId(Integer value);
    public void realmSet$mParticipantTypeAndId(String value);
    public void realmSet$initiator(int value);
    public void realmSet$recalledTime(long value);
    public void realmSet$attachmentInfo(String value);
    public void realmSet$mGroupId(String value);
    /**
     * Passing null through this boxed or object-typed setter is allowed by its signature, unlike
     * the primitive setters such as the int and long ones.
     */
    public void realmSet$subscriber(GroupMessageSubscriber value);
    public void realmSet$fromRole(Integer value);
    public void realmSet$toRole(Integer value);
    public void realmSet$status(String value);
    public void realmSet$isMuted(boolean value);
}
