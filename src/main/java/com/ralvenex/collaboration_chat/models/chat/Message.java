/*
 * Models one chat message as a Realm-persisted object that Gson also maps to and from the server's
 * JSON field names. Each constructor starts the message in the SENDING status with a zeroed recall
 * observable. The richer constructors then go through setMessageMainProperties to fill sender,
 * receiver, roles, a participant key and an owner. Every getter and setter reads and writes
 * through the realmGet$ and realmSet$ accessors at the end of the class rather than touching
 * fields directly, so a subclass that overrides those accessors sees every access. Derived views
 * such as delivery status, event text, tagged user ids and role ids are computed on each call from
 * the stored fields.
 */
package com.ralvenex.collaboration_chat.models.chat;

import items.ChatItem;

import android.content.Context;

import androidx.databinding.ObservableLong;

import com.ralvenex.collaboration_chat.models.groups.GroupMessageSubscriber;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.unitecollaboratecommon.models.attachment.AttachmentInfo;
import com.ralvenex.unitecollaboratecommon.utils.CommonConstants;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import app.resources.StringResources;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_ralvenex_collaboration_chat_models_chat_MessageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.AppLogger;

/**
 * Implementing the Realm proxy interface gives each persisted field a realmGet$/realmSet$ pair.
 * ChatItem lets a message be handled with other chat items, and getRecalledTime is one of its
 * overrides.
 */
@SuppressWarnings("unused")
public class Message extends RealmObject implements ChatItem, com_ralvenex_collaboration_chat_models_chat_MessageRealmProxyInterface {

    /**
     * Event codes that getEventText compares with mEventType and with the subscriber's type. Any
     * other value produces no event text.
     */
    public static final int GROUP_SUBSCRIBE = 1;
    public static final int GROUP_UNSUBSCRIBE = 2;

    /**
     * Nullable server-side id that travels in JSON as Id. It is separate from mRealmId, which is
     * the local primary key.
     */
    @Expose
    @SerializedName("Id")
    private Integer mId;

    @Expose
    @SerializedName("LastModified")
    private long mLastModified;

    @Expose
    @SerializedName("LastModifiedBy")
    private String mLastModifiedBy;

    /**
     * Local primary key with no Gson annotations, so it never comes from JSON. It must be set
     * through setRealmId to a value unique among stored messages, because Realm keeps at most one
     * object per primary key.
     */
    @PrimaryKey
    private int mRealmId;

    /**
     * Sender ID
     */
    @Expose
    @SerializedName("From")
    private Integer mFrom;

    /**
     * Body text, which may contain tags of the form {digits} that getTaggedUserIds and hasTag look
     * for.
     */
    @Expose
    @SerializedName("Text")
    private String mText;

    /**
     * Receiver ID
     */
    @Expose
    @SerializedName("To")
    private Integer mTo;

    @Expose
    @SerializedName("ReceivedTime")
    private long mReceivedTime;

    /**
     * Only reported by getReadTime while mRead is TRUE, so a read time arriving without the read
     * flag is hidden.
     */
    @Expose
    @SerializedName("ReadTime")
    private long mReadTime;

    /**
     * Boolean wrappers here and for Read and Delivered may be null after deserialization;
     * isUrgent, getRead and getStatus treat null as false.
     */
    @Expose
    @SerializedName("Urgent")
    private Boolean mUrgent;

    @Expose
    @SerializedName("Read")
    private Boolean mRead;

    /**
     * Local-only flag with no Gson annotations, so it is neither read from nor written to JSON.
     */
    private boolean isMuted;

    @Expose
     @SerializedName("Delivered")
    private Boolean mDelivered;

    @Expose
    @SerializedName("DeliveredToDeviceTime")
    private long mDeliveredTime;

    /**
     * Primitive flag, so a missing JSON value leaves it false rather than null.
     */
    @Expose
    @SerializedName("ReadByCaller")
    private boolean mReadByCaller;

    /**
     * Drives getStatus when the message is neither read nor delivered: null means SENDING, exactly
     * 200 means SENT, and any other value means NOT_SENT.
     */
    @Expose
    @SerializedName("CompletionStatus")
    private Integer mCompletionStatus;

    @Expose
    @SerializedName("AttachmentContentType")
    private String mAttachmentContentType;

    /**
     * Attachment payload held as text; isAttachmentAudio, isAttachmentPdf and
     * isAttachmentPhotoOrVideo inspect the matching content type rather than this payload.
     */
    @Expose
    @SerializedName("AttachmentBase64")
    private String mAttachmentBase64;

    @Expose
    @SerializedName("ThumbnailContentType")
    private String mThumbnailContentType;

    @Expose
    @SerializedName("AttachmentFilename")
    private String mFileName;

    @Expose
    @SerializedName("ThumbnailBase64")
    private String mThumbnail;

    /**
     * Kept as a String exactly as the server sends it and passed through unchanged by
     * getHasAttachment.
     */
    @Expose
    @SerializedName("HasAttachment")
    private String mHasAttachment;

    //helper field, used for sending messages
    private String status;

    /**
     * Holds a MessageTypeEnum id, not the enum itself; getType turns it back into an enum by
     * indexing values() with it.
     */
    private int mType;

    /**
     * Set to GROUP_SUBSCRIBE or GROUP_UNSUBSCRIBE for group events and unboxed to int in
     * getEventText.
     */
    private Integer mEventType;

    /**
     * User an event applies to; when it equals mFrom, getEventText reports that the sender left
     * the group.
     */
    private Integer mAffectedUserId;

    /**
     * Indexed so stored messages can be looked up by conversation partner. The constructors fill
     * it with the receiver id whatever the direction.
     */
    @Index
    private Integer mParticipantUserId;

    /**
     * Conversation key built in setMessageMainProperties, such as participant_42 or
     * participant_role_5.
     */
    private String mParticipantTypeAndId;

    /**
     * Filled by the constructors only when fromRole is non-zero; otherwise feedMessageOwnerId
     * carries the owner.
     */
    @Expose
    @SerializedName("OwnerRole")
    private int ownerRole;

    private String mGroupId;

    /* patient info */
    private String mPatientName;

    /* location info */
    private String mLocationName;
    private Integer mLocationId;

    @SerializedName("EntityId")
    private String mEntityId;

    @Ignore
    @Expose
    @SerializedName("RecalledTime")
    private final transient ObservableLong recalledObservable;

    /**
     * Persisted recall time. getRecalledTime and setRecalledTime keep recalledObservable in step
     * with it.
     */
    @Expose
    @SerializedName("RecalledTime")
    private long recalledTime;
    
    /**
     * Each id equals the constant's position in the declaration, 0 through 7. getType relies on
     * this because it uses the stored id directly as an index into values().
     */
    @SuppressWarnings("SpellCheckingInspection")
    public enum MessageTypeEnum {

        TYPE_MESSAGE_RECEIVED(0),
        TYPE_MESSAGE_SENT(1),
        TYPE_PATIENT_MESSAGE(2),
        TYPE_LOCATION_MESSAGE(3),
        TYPE_GROUP_MESSAGE_SENT(4),
        TYPE_GROUP_MESSAGE_RECEIVED(5),
        TYPE_GROUP_MESSAGE_EVENT(6),
        TYPE_INTERNAL_TEAM_MESSAGE(7);
        
        private final int id;
        
        MessageTypeEnum(int id) {
            this.id = id;
        }
        
        /**
         * Value written to mType by setType and compared with mType by the type checks.
         */
        public int getValue() {
            return id;
        }

    }

    /**
     * Read only through getKind; no code in this class writes it except its realmSet$ accessor.
     */
    @SerializedName("Kind")
    private int mKind;

    @Expose
    @SerializedName("ToRole")
    private Integer toRole;

    @Expose
    @SerializedName("FromRole")
    private Integer fromRole;

    /**
     * Receives the sender id in setMessageMainProperties when fromRole is 0, and getOwnerId
     * returns it.
     */
    @Expose
    @SerializedName("Owner")
    private int feedMessageOwnerId;

    @SerializedName("Initiator")
    private int initiator;

    @SerializedName("DeliveredToDevice")
    private boolean deliveredToDevice;

    /**
     * Carries the affected user and the subscribe type for role-based group events; getEventText
     * reads it when mFrom is null.
     */
    @SerializedName("Subscriber")
    private GroupMessageSubscriber subscriber;

    /**
     * JSON text of an AttachmentInfo, written by setAttachmentInfo and parsed back on each
     * getAttachmentInfo call.
     */
    @SerializedName("AttachmentInfo")
    private String attachmentInfo;

    /**
     * Default constructor for Realm.
     */
    public Message() {
        // When this instance is a Realm proxy subclass, its object context is injected before any
        // field is set. Every constructor repeats this step first.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // A new message starts in the SENDING status until later updates change it.
        realmSet$status(CommonConstants.Status.SENDING.toString());
        // The recall observable starts at 0, matching the default of recalledTime.
        this.recalledObservable = new ObservableLong(0L);
    }

    /**
     * Creates a new Message with the provided information.
     * @param id             The ID of the message
     * @param lastModified   UNIX time stamp of last update
     * @param lastModifiedBy A user identifier
     */
    public Message(int id, long lastModified, String lastModifiedBy) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$status(CommonConstants.Status.SENDING.toString());
        this.recalledObservable = new ObservableLong(0L);
        // Sets only id and modification data. Type stays at id 0, which getType reads as
        // TYPE_MESSAGE_RECEIVED, and sender and receiver stay null.
        realmSet$mId(id);
        realmSet$mLastModified(lastModified);
        realmSet$mLastModifiedBy(lastModifiedBy);
    }

    public Message(MessageTypeEnum type, String text, int from, int to, long receivedTime, int fromRole, int toRole) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$status(CommonConstants.Status.SENDING.toString());
        this.recalledObservable = new ObservableLong(0L);
        // Builds the core fields that the three detailed constructors share, including the
        // participant key and the owner.
        setMessageMainProperties(type,text,from,to,receivedTime, fromRole, toRole);
    }

    public Message(MessageTypeEnum type, String text, int from, int to, long receivedTime, String thumbnail, String thumbnailContentType, int fromRole, int toRole) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$status(CommonConstants.Status.SENDING.toString());
        this.recalledObservable = new ObservableLong(0L);
        setMessageMainProperties(type,text,from,to,receivedTime, fromRole, toRole);
        // Thumbnail data is set only after the main properties, and only by this constructor and
        // the attachment constructor.
        realmSet$mThumbnail(thumbnail);
        realmSet$mThumbnailContentType(thumbnailContentType);
    }

    public Message(Integer from, long receivedTime, String text, int to, String contentType, String attachment, String thumbnailContentType, MessageTypeEnum type, String fileName, int fromRole, int toRole){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$status(CommonConstants.Status.SENDING.toString());
        this.recalledObservable = new ObservableLong(0L);
        setMessageMainProperties(type, text, from, to,receivedTime, fromRole, toRole);
        // Attachment content type and payload go through their public setters, while the thumbnail
        // type and file name are written through the accessors directly; both paths store the same
        // fields.
        setmAttachmentContentType(contentType);
        setmAttachmentBase64(attachment);
        realmSet$mThumbnailContentType(thumbnailContentType);
        realmSet$mFileName(fileName);
    }

    /**
     * Fills type, text, sender, receiver and roles, then derives the participant key and the owner
     * from the two role ids. A role id of 0 means the side is a plain user.
     */
    private void setMessageMainProperties(MessageTypeEnum type, String text, int from, int to, long receivedTime, int fromRole, int toRole) {
        setType(type);
        setText(text);
        setFrom(from);
        setTo(to);
        // Stores the receiver id even for received types; getParticipantUserId instead picks from
        // or to by type.
        setParticipantUserId(to);
        // Example: to 42 with both roles 0 gives participant_42; toRole 5 gives participant_role_5
        // whatever fromRole is; fromRole 3 with toRole 0 and to 42 gives participant_role_42.
        if (fromRole == 0 && toRole == 0) {
            setParticipantTypeAndId("participant_" + to);
        } else if (toRole != 0) {
            setParticipantTypeAndId("participant_role_" + toRole);
        } else {
            setParticipantTypeAndId("participant_role_" + to);
        }

        // Exactly one owner field is set. fromRole 3 stores ownerRole 3 and leaves
        // feedMessageOwnerId untouched, while fromRole 0 stores the sender id as
        // feedMessageOwnerId.
        if (fromRole != 0) {
            realmSet$ownerRole(fromRole);
        } else {
            realmSet$feedMessageOwnerId(from);
        }
        setReceivedTime(receivedTime);
        setFromRole(fromRole);
        setToRole(toRole);
    }

    public void setId(Integer newId) {
        realmSet$mId(newId);
    }

    public Integer getId() {
        return realmGet$mId();
    }

    public void setLastModified(long newLastModified) {
        realmSet$mLastModified(newLastModified);
    }

    public long getLastModified() {
        return realmGet$mLastModified();
    }

    public void setLastModifiedBy(String newLastModifiedBy) {
        realmSet$mLastModifiedBy(newLastModifiedBy);
    }

    public String getLastModifiedBy() {
        return realmGet$mLastModifiedBy();
    }

    public void setRealmId(int newRealmId) {
        realmSet$mRealmId(newRealmId);
    }

    public int getRealmId() {
        return realmGet$mRealmId();
    }

    public void setText(String newText) {
        realmSet$mText(newText);
    }

    public String getText() {
        return realmGet$mText();
    }

    public void setFrom(Integer newFrom) {
        realmSet$mFrom(newFrom);
    }

    public Integer getFrom() {
        // A missing sender comes back as 0 rather than null, so code that must tell null apart,
        // such as getEventText, reads realmGet$mFrom directly.
        if(realmGet$mFrom() == null) {
            return 0;
        }

        return realmGet$mFrom();
    }

    /**
     * Unboxes the role, mapping null to 0 so callers can compare with int without a null check;
     * getToRoleAsNotNull does the same for the receiver.
     */
    public int getFromRoleAsNotNull() {
        if (getFromRole()!= null){
            return getFromRole();
        }
        return 0;
    }

    public int getToRoleAsNotNull() {
        if (getToRole()!= null){
            return getToRole();
        }
        return 0;
    }

    public void setTo(Integer newTo) {
        realmSet$mTo(newTo);
    }

    public Integer getTo() {
        return realmGet$mTo();
    }

    public void setEventType(Integer eventType) {
        realmSet$mEventType(eventType);
    }

    public void setAffectedUserId(Integer newAffectedUserId) {
        realmSet$mAffectedUserId(newAffectedUserId);
    }

    public void setReceivedTime(long newReceivedTime) {
        realmSet$mReceivedTime(newReceivedTime);
    }

    public long getReceivedTime() {
        return realmGet$mReceivedTime();
    }

    public void setDelivered(Boolean delivered) {
        realmSet$mDelivered(delivered);
    }

    public boolean isDeliveredToDevice() {
        return realmGet$deliveredToDevice();
    }

    public void setDeliveredToDevice(boolean deliveredToDevice) {
        realmSet$deliveredToDevice(deliveredToDevice);
    }

    public void setDeliveredTime(long newDeliveredTime) {
        realmSet$mDeliveredTime(newDeliveredTime);
    }

    public long getDeliveredTime() {
        return realmGet$mDeliveredTime();
    }

    public boolean isReadByCaller() {
        return realmGet$mReadByCaller();
    }

    public void setReadByCaller(boolean readByCaller) {
        realmSet$mReadByCaller(readByCaller);
    }

    public void setCompletionStatus(Integer newCompletionStatus) {
        realmSet$mCompletionStatus(newCompletionStatus);
    }

    public Integer getCompletionStatus() {
        return realmGet$mCompletionStatus();
    }

    public void setmAttachmentContentType(String newAttachmentContentType) {
        realmSet$mAttachmentContentType(newAttachmentContentType);
    }

    public String getAttachmentContentType() {
        return realmGet$mAttachmentContentType();
    }

    public void setmAttachmentBase64(String newAttachmentBase64) {
        realmSet$mAttachmentBase64(newAttachmentBase64);
    }

    public String getAttachmentBase64() {
        return realmGet$mAttachmentBase64();
    }

    public void setThumbnailContentType(String thumbnailContentType) {
        realmSet$mThumbnailContentType(thumbnailContentType);
    }

    public void setmThumbnail(String thumbnail) {
        realmSet$mThumbnail(thumbnail);
    }

    public String getThumbnail() {
        return realmGet$mThumbnail();
    }

    public String getThumbnailContentType() {
        return realmGet$mThumbnailContentType();
    }

    public void setReadTime(long newReadTime) {
        realmSet$mReadTime(newReadTime);
    }

    public long getReadTime() {
        // Returns the stored read time only when mRead is TRUE. Read time 1700 with mRead null or
        // FALSE gives 0.
        if(realmGet$mRead() != null && realmGet$mRead()){
            return realmGet$mReadTime();
        } else{
            return 0;
        }
    }

    public void setType(MessageTypeEnum newType) {
        realmSet$mType(newType.getValue());
    }

    public MessageTypeEnum getType() {
        // An id outside 0 to 7 has no enum constant, so only ids written by setType or matching
        // the enum are readable.
        return MessageTypeEnum.values()[realmGet$mType()];
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    /**
     * Checks run in precedence order: read wins over delivered, and delivered wins over the
     * completion status. So a delivered message that is also read reports READ.
     */
    public CommonConstants.Status getStatus() {
        if(realmGet$mRead() != null && realmGet$mRead()){
            return CommonConstants.Status.READ;
        } else if(realmGet$mDelivered() != null && realmGet$mDelivered()){
            return CommonConstants.Status.DELIVERED;
        } else {

            if(realmGet$mCompletionStatus() == null){
                return CommonConstants.Status.SENDING;
            } else if(realmGet$mCompletionStatus().intValue() == 200){
                return CommonConstants.Status.SENT;
            } else {
                return CommonConstants.Status.NOT_SENT;
            }
        }
    }

    public void setRead(Boolean newRead) {
        realmSet$mRead(newRead);
    }

    public Boolean getRead() {
        // Null is reported as false, so callers always get a non-null Boolean.
        return realmGet$mRead() != null && realmGet$mRead();
    }

    public void setUrgent(Boolean newUrgent) {
        realmSet$mUrgent(newUrgent);
    }

    public Boolean isUrgent() {
        return realmGet$mUrgent() != null && realmGet$mUrgent();
    }

    public void setMuted(boolean isMuted) {
        realmSet$isMuted(isMuted);
    }

    public boolean isMuted() {
        return realmGet$isMuted();
    }

    /**
     * Returns the stored, indexed value set in setMessageMainProperties, unlike
     * getParticipantUserId, which derives its answer from the type.
     */
    public Integer getParticipantId() {
        return realmGet$mParticipantUserId();
    }

    public void setParticipantUserId(int participantUserId) {
        realmSet$mParticipantUserId(participantUserId);
    }

    public Integer getParticipantUserId(){
        // Only TYPE_MESSAGE_SENT counts as outgoing here and returns the receiver. Every other
        // type returns the sender, including TYPE_GROUP_MESSAGE_SENT.
        if (realmGet$mType() == MessageTypeEnum.TYPE_MESSAGE_SENT.getValue()) return realmGet$mTo();
        else return realmGet$mFrom();
    }

    public void setLocationId(Integer locationId) {
        realmSet$mLocationId(locationId);
    }

    public Integer getLocationId() {
        return realmGet$mLocationId();
    }

    public void setPatientName(String patientName) {
        realmSet$mPatientName(patientName);
    }

    public String getPatientName() {
        return realmGet$mPatientName();
    }

    public void setLocationName(String locationName) {
        realmSet$mLocationName(locationName);
    }

    public String getLocationName() {
        return realmGet$mLocationName();
    }

    public void setEntityId(String entityId) {
        realmSet$mEntityId(entityId);
    }

    public String getEntityId() {
        return realmGet$mEntityId();
    }

    public void setGroupId(String groupId) {
        realmSet$mGroupId(groupId);
    }

    public String getGroupId() {
        return realmGet$mGroupId();
    }

    public void setParticipantTypeAndId(String participantTypeAndId) {
        realmSet$mParticipantTypeAndId(participantTypeAndId);
    }

    /**
     * Builds localized text only for TYPE_GROUP_MESSAGE_EVENT and returns an empty string for
     * other types, for missing users and for unknown event codes. Users are looked up through
     * ChatRealmRepository.
     */
    public String getEventText(Context context){
        String textEvent = "";
        if (getType() == MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT) {
            // Reads the raw sender because getFrom would turn null into 0. A null sender selects
            // the role-based branch below.
            if (realmGet$mFrom() != null) {
                final User user = ChatRealmRepository.findUserById(context, getFrom());

                // Sender equal to the affected user is treated as leaving, even without checking
                // the event type. Example: from 7 and affected 7 gives the left-the-group text
                // with user 7's name.
                if (getFrom() != null && getFrom().equals(realmGet$mAffectedUserId()) && user != null) { // left the group
                    textEvent = context.getString(StringResources.user_left_the_group, user.getUserFullName());
                } else {
                    final User affectedUser = ChatRealmRepository.findUserById(context, realmGet$mAffectedUserId());
                    if (user != null && affectedUser != null) {
                        // Both users must be found before the event type is read; any code other
                        // than 1 or 2 leaves the text empty.
                        int eventType = realmGet$mEventType();
                        if(eventType == GROUP_SUBSCRIBE) {
                            textEvent = context.getString(StringResources.user_added_to_group, user.getUserFullName(), affectedUser.getUserFullName());
                        } else if (eventType == GROUP_UNSUBSCRIBE) {
                            textEvent = context.getString(StringResources.user_removed_from_group, user.getUserFullName(), affectedUser.getUserFullName());
                        }
                    }
                }
            } else if (getFromRole() != null){
                // Role-based events take the affected user and the subscribe or unsubscribe type
                // from the Subscriber object rather than from mAffectedUserId and mEventType.
                final User affectedUser = ChatRealmRepository.findUserById(context, getSubscriber().getAffectedUserId());
                if(affectedUser != null) {
                    if (GROUP_SUBSCRIBE == getSubscriber().getType().intValue()) {
                        textEvent = context.getString(StringResources.user_joined_chat, affectedUser.getUserFullName());
                    } else if (GROUP_UNSUBSCRIBE == getSubscriber().getType().intValue()) {
                        textEvent = context.getString(StringResources.user_left_chat, affectedUser.getUserFullName());
                    }
                }
            }
        }
        return textEvent;
    }

    public boolean isMessageReceivedType() {
        // Compares raw ids, so getType is not called; received means ids 0, 5 or 7.
        return realmGet$mType() == MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED.getValue()
                || realmGet$mType() == MessageTypeEnum.TYPE_MESSAGE_RECEIVED.getValue()
                || realmGet$mType() == MessageTypeEnum.TYPE_INTERNAL_TEAM_MESSAGE.getValue();
    }

    public boolean isGroupMessage() {
        // Group means ids 6, 4, 5 or 7; the internal team type counts as both group and received.
        return getType() == MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT
                || getType() == MessageTypeEnum.TYPE_GROUP_MESSAGE_SENT
                || getType() == MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED
                || getType() == MessageTypeEnum.TYPE_INTERNAL_TEAM_MESSAGE;
    }

    public boolean isPatientMessage() {
        // Location messages count as patient messages too.
        return getType() == MessageTypeEnum.TYPE_PATIENT_MESSAGE || getType() == MessageTypeEnum.TYPE_LOCATION_MESSAGE;
    }

    public List<Integer> getTaggedUserIds() {
        List<Integer> targetTagIds = new ArrayList<>();
        String text = getText();

        if(text == null){
            return targetTagIds;
        }

        // Matches braces around one or more digits only, so {12} is a tag while {a1} or {} are
        // not.
        Pattern pattern = Pattern.compile("\\{\\d+\\}");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            // Drops the enclosing braces. Example: in hi {12} and {7} the matches give 12 then 7,
            // in text order, duplicates kept.
            String s = text.subSequence(matcher.start() + 1, (matcher.end() - 1)).toString();
            // Digits beyond int range, e.g. {99999999999}, cannot be a user id and are skipped.
            try {
                targetTagIds.add(Integer.parseInt(s));
            } catch (NumberFormatException e) {
                AppLogger.d(Message.class.getSimpleName(), "Tag out of int range, skipped");
            }
        }

        return targetTagIds;
    }

    public String getAttachmentInfoAsString() {
        return realmGet$attachmentInfo();
    }

    public AttachmentInfo getAttachmentInfo() {
        // Returns null when nothing is stored and when the stored text does not parse as
        // AttachmentInfo JSON.
        AttachmentInfo info = null;
        if (realmGet$attachmentInfo() != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<AttachmentInfo>() {

            }.getType();
            try {
                info = gson.fromJson(realmGet$attachmentInfo(), type);
            } catch (JsonSyntaxException e) {
                // A JsonSyntaxException leaves info null, so callers receive null instead of an
                // exception.
                AppLogger.d(Message.class.getSimpleName(), "Older version of attachment info, we ignore it");
            }
        }
        return info;
    }

    public void setAttachmentInfo(AttachmentInfo attachmentInfo) {
        // Gson serializes a null argument as the text null, which getAttachmentInfo parses back as
        // null.
        realmSet$attachmentInfo(new Gson().toJson(attachmentInfo));
    }

    public boolean hasTag() {
        if(realmGet$mText() == null){
            return false;
        }

        // Uses the same brace-and-digits pattern as getTaggedUserIds and stops at the first match,
        // so it stays true even for tags too large to parse as an int.
        Matcher matcher = Pattern.compile("\\{\\d+\\}").matcher(realmGet$mText());
        return matcher.find();
    }

    public Integer getToRole() {
        return realmGet$toRole();
    }

    public void setToRole(Integer toRole) {
        realmSet$toRole(toRole);
    }

    public Integer getFromRole() {
        return realmGet$fromRole();
    }

    public void setFromRole(Integer fromRole) {
        realmSet$fromRole(fromRole);
    }

    /**
     * Holds the sender id when the constructors saw fromRole 0; otherwise it keeps whatever value
     * it had, 0 by default.
     */
    public int getOwnerId() {
        return realmGet$feedMessageOwnerId();
    }

    public String getFileName() {
        // Null is reported as an empty string so callers can use the name without a null check.
        if (realmGet$mFileName() != null)
            return realmGet$mFileName();
        else
            return "";
    }

    public void setFileName(String mFileName) {
        realmSet$mFileName(mFileName);
    }

    public int getKind() {
        return realmGet$mKind();
    }

    public int getInitiator() {
        return realmGet$initiator();
    }

    public GroupMessageSubscriber getSubscriber() {
        return realmGet$subscriber();
    }

    public boolean isTheOtherParticipantRole() {
            // Looks at the other side's role: the receiver's role for TYPE_MESSAGE_SENT and the
            // sender's role for every other type. A null or 0 role counts as no role.
            if (realmGet$mType() == MessageTypeEnum.TYPE_MESSAGE_SENT.getValue()) {
                return (getToRole()!= null && getToRole().intValue() != 0) ;
            } else {
                return (getFromRole() != null && getFromRole().intValue() != 0);
            }
    }

    public boolean isMyChatProfileRole() {
        // Mirror of isTheOtherParticipantRole: the sender's role for TYPE_MESSAGE_SENT, otherwise
        // the receiver's role.
        if (realmGet$mType() == MessageTypeEnum.TYPE_MESSAGE_SENT.getValue()) {
            return (getFromRole() != null && getFromRole().intValue() != 0);
        } else {
            return (getToRole()!= null && getToRole().intValue() != 0);
        }
    }

    public int getMyChatRoleId() {
        // Returns the other side's role id using the same choice as isTheOtherParticipantRole.
        // Example: sent with toRole 4 gives 4, and received with fromRole null gives 0.
        if (realmGet$mType() == MessageTypeEnum.TYPE_MESSAGE_SENT.getValue()) {
            if (getToRole() != null && getToRole().intValue() != 0) {
                return getToRole();
            }
        } else {
            if (getFromRole() != null && getFromRole().intValue() != 0) {
                return getFromRole();
            }
        }
        return 0;
    }

    public int getOwnerRole() {
        return realmGet$ownerRole();
    }

    public boolean isRoleBasedConversation() {
        // True when either side has a non-zero role, whatever the message type.
        return   ((getFromRole() != null && getFromRole().intValue() != 0) || (getToRole()!= null && getToRole().intValue() != 0));
    }

    public int getMyUserRoleId() {
        // Returns this side's role id, chosen like isMyChatProfileRole. Example: sent with
        // fromRole 3 gives 3, and received with toRole 0 gives 0.
        if (realmGet$mType() == MessageTypeEnum.TYPE_MESSAGE_SENT.getValue()) {
            if (getFromRole() != null && getFromRole().intValue() != 0) {
                return getFromRole();
            }
        } else {
            if (getToRole() != null && getToRole().intValue() != 0) {
                return getToRole();
            }
        }
        return 0;
    }

    public int getOtherParticipantRoleId() {
        // Same choice as getMyChatRoleId: toRole for TYPE_MESSAGE_SENT, fromRole otherwise, 0 when
        // absent or zero.
        if (realmGet$mType() == MessageTypeEnum.TYPE_MESSAGE_SENT.getValue()) {
            if (getToRole() != null && getToRole().intValue() != 0) {
                return getToRole();
            }
        } else {
            if (getFromRole() != null && getFromRole().intValue() != 0) {
                return getFromRole();
            }
        }
        return 0;
    }

    @Override
    public long getRecalledTime() {
        // Copies the stored time into the observable before returning it, so observers see the
        // persisted value even when it was changed through realmSet$recalledTime alone.
        recalledObservable.set(realmGet$recalledTime());
        return recalledObservable.get();
    }

    public void setRecalledTime(long recalledTime) {
        // Writes storage first and then notifies observers through the observable.
        realmSet$recalledTime(recalledTime);
        recalledObservable.set(recalledTime);
    }

    public String  getHasAttachment() {
        return realmGet$mHasAttachment();
    }

    public void setHasAttachment(String mHasAttachment) {
        realmSet$mHasAttachment(mHasAttachment);
    }

    public boolean isAttachmentAudio() {
        // The content type must be set, since equals is called on it. The comparison is exact and
        // case-sensitive, here and in the two checks below.
        return getAttachmentContentType().equals("audio/mp4");
    }

    public boolean isAttachmentPdf() {
        return getAttachmentContentType().equals("application/pdf");
    }

    public boolean isAttachmentPhotoOrVideo() {
        return getAttachmentContentType().equals("image/jpg")||
                getAttachmentContentType().equals("image/png")||
                getAttachmentContentType().equals("video/mp4");
    }

    /**
     * Plain field accessors for every persisted field. All getters, setters and constructors above
     * go through them, so they are the single point where each field is read and written.
     */
    @Override
    public String realmGet$attachmentInfo() {
        return attachmentInfo;
    }

    @Override
    public boolean realmGet$deliveredToDevice() {
        return deliveredToDevice;
    }

    @Override
    public int realmGet$feedMessageOwnerId() {
        return feedMessageOwnerId;
    }

    @Override
    public Integer realmGet$fromRole() {
        return fromRole;
    }

    @Override
    public int realmGet$initiator() {
        return initiator;
    }

    @Override
    public boolean realmGet$isMuted() {
        return isMuted;
    }

    @Override
    public Integer realmGet$mAffectedUserId() {
        return mAffectedUserId;
    }

    @Override
    public String realmGet$mAttachmentBase64() {
        return mAttachmentBase64;
    }

    @Override
    public String realmGet$mAttachmentContentType() {
        return mAttachmentContentType;
    }

    @Override
    public Integer realmGet$mCompletionStatus() {
        return mCompletionStatus;
    }

    @Override
    public Boolean realmGet$mDelivered() {
        return mDelivered;
    }

    @Override
    public long realmGet$mDeliveredTime() {
        return mDeliveredTime;
    }

    @Override
    public String realmGet$mEntityId() {
        return mEntityId;
    }

    @Override
    public Integer realmGet$mEventType() {
        return mEventType;
    }

    @Override
    public String realmGet$mFileName() {
        return mFileName;
    }

    @Override
    public Integer realmGet$mFrom() {
        return mFrom;
    }

    @Override
    public String realmGet$mGroupId() {
        return mGroupId;
    }

    @Override
    public String realmGet$mHasAttachment() {
        return mHasAttachment;
    }

    @Override
    public Integer realmGet$mId() {
        return mId;
    }

    @Override
    public int realmGet$mKind() {
        return mKind;
    }

    @Override
    public long realmGet$mLastModified() {
        return mLastModified;
    }

    @Override
    public String realmGet$mLastModifiedBy() {
        return mLastModifiedBy;
    }

    @Override
    public Integer realmGet$mLocationId() {
        return mLocationId;
    }

    @Override
    public String realmGet$mLocationName() {
        return mLocationName;
    }

    @Override
    public String realmGet$mParticipantTypeAndId() {
        return mParticipantTypeAndId;
    }

    @Override
    public Integer realmGet$mParticipantUserId() {
        return mParticipantUserId;
    }

    @Override
    public String realmGet$mPatientName() {
        return mPatientName;
    }

    @Override
    public Boolean realmGet$mRead() {
        return mRead;
    }

    @Override
    public boolean realmGet$mReadByCaller() {
        return mReadByCaller;
    }

    @Override
    public long realmGet$mReadTime() {
        return mReadTime;
    }

    @Override
    public int realmGet$mRealmId() {
        return mRealmId;
    }

    @Override
    public long realmGet$mReceivedTime() {
        return mReceivedTime;
    }

    @Override
    public String realmGet$mText() {
        return mText;
    }

    @Override
    public String realmGet$mThumbnail() {
        return mThumbnail;
    }

    @Override
    public String realmGet$mThumbnailContentType() {
        return mThumbnailContentType;
    }

    @Override
    public Integer realmGet$mTo() {
        return mTo;
    }

    @Override
    public int realmGet$mType() {
        return mType;
    }

    @Override
    public Boolean realmGet$mUrgent() {
        return mUrgent;
    }

    @Override
    public int realmGet$ownerRole() {
        return ownerRole;
    }

    /**
     * Returns only the stored time; getRecalledTime is the method that also refreshes the
     * observable.
     */
    @Override
    public long realmGet$recalledTime() {
        return recalledTime;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public GroupMessageSubscriber realmGet$subscriber() {
        return subscriber;
    }

    @Override
    public Integer realmGet$toRole() {
        return toRole;
    }

    @Override
    public void realmSet$attachmentInfo(String value) {
        attachmentInfo = value;
    }

    @Override
    public void realmSet$deliveredToDevice(boolean value) {
        deliveredToDevice = value;
    }

    @Override
    public void realmSet$feedMessageOwnerId(int value) {
        feedMessageOwnerId = value;
    }

    @Override
    public void realmSet$fromRole(Integer value) {
        fromRole = value;
    }

    @Override
    public void realmSet$initiator(int value) {
        initiator = value;
    }

    @Override
    public void realmSet$isMuted(boolean value) {
        isMuted = value;
    }

    @Override
    public void realmSet$mAffectedUserId(Integer value) {
        mAffectedUserId = value;
    }

    @Override
    public void realmSet$mAttachmentBase64(String value) {
        mAttachmentBase64 = value;
    }

    @Override
    public void realmSet$mAttachmentContentType(String value) {
        mAttachmentContentType = value;
    }

    @Override
    public void realmSet$mCompletionStatus(Integer value) {
        mCompletionStatus = value;
    }

    @Override
    public void realmSet$mDelivered(Boolean value) {
        mDelivered = value;
    }

    @Override
    public void realmSet$mDeliveredTime(long value) {
        mDeliveredTime = value;
    }

    @Override
    public void realmSet$mEntityId(String value) {
        mEntityId = value;
    }

    @Override
    public void realmSet$mEventType(Integer value) {
        mEventType = value;
    }

    @Override
    public void realmSet$mFileName(String value) {
        mFileName = value;
    }

    @Override
    public void realmSet$mFrom(Integer value) {
        mFrom = value;
    }

    @Override
    public void realmSet$mGroupId(String value) {
        mGroupId = value;
    }

    @Override
    public void realmSet$mHasAttachment(String value) {
        mHasAttachment = value;
    }

    @Override
    public void realmSet$mId(Integer value) {
        mId = value;
    }

    @Override
    public void realmSet$mKind(int value) {
        mKind = value;
    }

    @Override
    public void realmSet$mLastModified(long value) {
        mLastModified = value;
    }

    @Override
    public void realmSet$mLastModifiedBy(String value) {
        mLastModifiedBy = value;
    }

    @Override
    public void realmSet$mLocationId(Integer value) {
        mLocationId = value;
    }

    @Override
    public void realmSet$mLocationName(String value) {
        mLocationName = value;
    }

    @Override
    public void realmSet$mParticipantTypeAndId(String value) {
        mParticipantTypeAndId = value;
    }

    @Override
    public void realmSet$mParticipantUserId(Integer value) {
        mParticipantUserId = value;
    }

    @Override
    public void realmSet$mPatientName(String value) {
        mPatientName = value;
    }

    @Override
    public void realmSet$mRead(Boolean value) {
        mRead = value;
    }

    @Override
    public void realmSet$mReadByCaller(boolean value) {
        mReadByCaller = value;
    }

    @Override
    public void realmSet$mReadTime(long value) {
        mReadTime = value;
    }

    /**
     * Writes the primary key field; setRealmId is the public route to it.
     */
    @Override
    public void realmSet$mRealmId(int value) {
        mRealmId = value;
    }

    @Override
    public void realmSet$mReceivedTime(long value) {
        mReceivedTime = value;
    }

    @Override
    public void realmSet$mText(String value) {
        mText = value;
    }

    @Override
    public void realmSet$mThumbnail(String value) {
        mThumbnail = value;
    }

    @Override
    public void realmSet$mThumbnailContentType(String value) {
        mThumbnailContentType = value;
    }

    @Override
    public void realmSet$mTo(Integer value) {
        mTo = value;
    }

    /**
     * Accepts any int without checking it; getType later needs it to be a valid MessageTypeEnum
     * id.
     */
    @Override
    public void realmSet$mType(int value) {
        mType = value;
    }

    @Override
    public void realmSet$mUrgent(Boolean value) {
        mUrgent = value;
    }

    @Override
    public void realmSet$ownerRole(int value) {
        ownerRole = value;
    }

    /**
     * Updates only the stored field, leaving recalledObservable unchanged until the next
     * getRecalledTime; setRecalledTime updates both at once.
     */
    @Override
    public void realmSet$recalledTime(long value) {
        recalledTime = value;
    }

    @Override
    public void realmSet$status(String value) {
        status = value;
    }

    @Override
    public void realmSet$subscriber(GroupMessageSubscriber value) {
        subscriber = value;
    }

    @Override
    public void realmSet$toRole(Integer value) {
        toRole = value;
    }
}
