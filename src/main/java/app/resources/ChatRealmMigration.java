/*
 * Upgrades the on-device Realm database schema from the version stored on disk to the version
 * requested, one numbered step at a time. Realm calls migrate with both versions. Each if-block
 * handles exactly one version number: it edits the shared RealmSchema by creating classes or by
 * adding, removing, renaming or linking fields, then increments oldVersion so the next block runs.
 * The blocks are plain ifs in ascending order, so a database stored at version 5 passes through
 * every step from 5 to 23 in a single call. Schema lookups return null when a class is absent, and
 * each step guards against that. If the steps end before newVersion is reached, the method logs a
 * warning and throws.
 */
package app.resources;

import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.models.groups.GroupMessageSubscriber;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.models.users.VoiceNumber;
import com.ralvenex.uniteidentityprovider.models.staffsearch.Assignment;
import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignmentInformation;
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchAssignmentRoles;
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchOrganization;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Locale;

import logging.AppLogger;

/**
 * Implements Realm's migration callback. The class holds no fields, so each call works only from
 * its arguments and the DynamicRealm's schema.
 */
public class ChatRealmMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Every step edits this one schema object. A class created by an earlier step, such as
        // Assignment in step 18, can therefore be fetched with get by a later step in the same
        // call.
        RealmSchema schema = realm.getSchema();
        AppLogger.info("Do migration for DB from old version - " + oldVersion + " to new version - " + newVersion);

        // Step 0 to 1 creates the organization and location classes and extends Message. Fields
        // added with boxed types such as Integer.class are nullable in Realm, so existing rows
        // receive null for them.
        if (oldVersion == 0) {
            RealmObjectSchema childSchema = schema.create("Child")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class);

            RealmObjectSchema deviceAddressFromOrganizationSchema = schema.create("DeviceAddressFromOrganization")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class);

            RealmObjectSchema locationSchema = schema.create("Location")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("parentId", Integer.class)
                    .addField("kind", String.class)
                    .addField("siteId", Integer.class)
                    .addField("primaryOrganization", Integer.class)
                    .addField("currentOrganization", Integer.class)
                    .addField("timestamp", String.class)
                    .addField("comment", String.class)
                    .addField("name", String.class)
                    .addField("shortDescription", String.class)
                    .addField("externalIdentifier", String.class);
            // The list is added only after create returns because Location links to itself. The
            // class must exist before it can serve as the list's element type.
            locationSchema.addRealmListField("locations", locationSchema);

            RealmObjectSchema userFromOrganizationSchema = schema.create("UserFromOrganization")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class);
            // OrganizationForLocation links to the four classes created just above, so it has to
            // be created after them. Nothing later in this step refers to it, so no variable is
            // kept.
            schema.create("OrganizationForLocation")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("parentId", Integer.class)
                    .addField("kind", String.class)
                    .addField("siteId", Integer.class)
                    .addRealmListField("locations", locationSchema)
                    .addRealmListField("children", childSchema)
                    .addRealmListField("mUserFromOrganizations", userFromOrganizationSchema)
                    .addRealmListField("deviceAddresses", deviceAddressFromOrganizationSchema)
                    .addField("timestamp", String.class)
                    .addField("name", String.class)
                    .addField("comment", String.class);

            // get returns null when the stored schema has no Message class. The guard lets the
            // step finish and still advance the version without adding these fields.
            RealmObjectSchema messageSchema = schema.get("Message");

            if (messageSchema != null) {
                messageSchema.addField("mOwner", Integer.class)
                        .addField("mOwnerFunctionalPhone", Integer.class)
                        .addField("mPatientId", String.class)
                        .addField("mUniteId", String.class)
                        .addField("mParticipantTypeAndId", String.class)
                        .addField("mLocationName", String.class)
                        .addField("mLocationId", Integer.class)
                        .addField("mPatientName", String.class);
            }
            oldVersion++;
        }

        if (oldVersion == 1) {
            // PredefinedMessage is created without a primary key. Step 7 later replaces
            // organizationId with a list and drops timestamp.
            schema.create("PredefinedMessage")
                    .addField("id", Integer.class)
                    .addField("timestamp", String.class)
                    .addField("label", String.class)
                    .addField("title", String.class)
                    .addField("message", String.class)
                    .addField("organizationId", Integer.class);

            oldVersion++;
        }

        if (oldVersion == 2) {
            RealmObjectSchema messageSchema = schema.get("Message");
            if (messageSchema != null) {
                messageSchema.addField("mEntityId", String.class);
            }
            oldVersion++;
        }

        if (oldVersion == 3) {
            RealmObjectSchema messageSchema = schema.get("Message");
            if (messageSchema != null) {
                // Replaces mParticipant with an indexed string field. No transform copies the old
                // values, so existing messages start with null in mParticipantCallId.
                messageSchema.addField("mParticipantCallId", String.class, FieldAttribute.INDEXED)
                        .removeField("mParticipant");
            }
            oldVersion++;
        }

        if (oldVersion == 4) {
            RealmObjectSchema messageSchema = schema.get("Message");
            if (messageSchema != null) {
                // deliveredToDevice is made required right after it is added. Existing messages
                // therefore hold false instead of null, and the field cannot be set to null
                // afterwards.
                messageSchema.addField("status", String.class)
                        .addField("mHasAttachment", String.class)
                        .addField("mThumbnailContentType", String.class)
                        .addField("mThumbnail", String.class)
                        .addField("deliveredToDevice", Boolean.class)
                        .setRequired("deliveredToDevice", true)
                        .addField("mAttachmentContentType", String.class)
                        .addField("mAttachmentBase64", String.class);
            }
            oldVersion++;
        }

        if (oldVersion == 5) {
            // Feature rows are keyed by featurePrimaryKey rather than id. licensed uses primitive
            // boolean.class, which Realm stores as a required field that cannot hold null.
            schema.create("Feature")
                    .addField("featurePrimaryKey", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("id", String.class)
                    .addField("receiver", String.class)
                    .addField("licensed", boolean.class);
            // ApplicationParameter is a key-value table whose String key is the primary key, so
            // each key appears in at most one row.
            schema.create("ApplicationParameter")
                    .addField("key", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("value", String.class);
            oldVersion++;
        }

        if (oldVersion == 6) {
            RealmObjectSchema messageSchema = schema.get("Message");
            if (messageSchema != null) {
                // The string call id is swapped for an indexed Integer user id. Nothing converts
                // the old strings, so existing messages get null in mParticipantUserId.
                messageSchema.addField("mParticipantUserId", Integer.class, FieldAttribute.INDEXED).
                        removeField("mParticipantCallId");

            }
            oldVersion++;
        }

        if (oldVersion == 7) {
            // Step 7 to 8 reshapes User. Three small classes are created first so they can be used
            // as element types of the User lists added below.
            RealmObjectSchema messageNumberSchema = schema.create("MessageNumber")
                    .addField("mCapability", String.class)
                    .addField("mNoCache", String.class)
                    .addField("mNumber", String.class);
            RealmObjectSchema organisationSchema = schema.create("Organisation")
                    .addField("mDepartmentName", String.class)
                    .addField("mId", Integer.class)
                    .addField("mName", String.class);
            RealmObjectSchema voiceNumberSchema = schema.create("VoiceNumber")
                    .addField("mNoCache", Boolean.class)
                    .addField("mNumber", String.class)
                    .addField("mType", String.class);
            RealmObjectSchema predefinedMessageSchema = schema.get("PredefinedMessage");
            if (predefinedMessageSchema != null) {
                // A single organizationId becomes a list of Integer. Old values are not carried
                // over, so organizationIds starts empty for existing rows.
                predefinedMessageSchema.addRealmListField("organizationIds", Integer.class).
                        removeField("organizationId").
                        removeField("timestamp");
            }

            schema.get("MessageNumber");
            if (messageNumberSchema != null) {
                messageNumberSchema.removeField("mNoCache").
                        addField("mNoCache", Boolean.class);
            }

            RealmObjectSchema userSchema = schema.get("User");
            if (userSchema != null) {
                // int.class fields are required by default, so the setRequired(..., false) calls
                // turn mAvailabilityTime and mAvailability into nullable integers. Each
                // removeField drops that column, and its data, from every User row.
                userSchema.addRealmListField("mVoiceNumbers", voiceNumberSchema).
                        addRealmListField("mOrganisations", organisationSchema).
                        addField("mMessagingCapability", String.class).
                        addField("mAvailabilityTime", int.class).
                        addField("mAvailability", int.class).
                        setRequired("mAvailabilityTime", false).
                        setRequired("mAvailability", false).
                        addField("mAmUser", Boolean.class).
                        addField("mAdUser", Boolean.class).
                        removeField("mPin").
                        removeField("mEmailAddress").
                        removeField("mSiteId").
                        removeField("mEmployeeId").
                        removeField("mSidAd").
                        removeField("mCallId").
                        removeField("mTimestamp").
                        removeField("mMessagingGroupList").
                        removeField("mAccessRightList").
                        removeField("mCompetenceTitle").
                        removeField("mOrganizations").
                        removeField("mDeviceAddresses").
                        removeField("mServerEndpoint").
                        removeField("mHasPassword");

                // mMessageNumbers links to the MessageNumber class created at the start of this
                // step and is added after all the removals.
                if (messageNumberSchema != null) {
                    userSchema.addRealmListField("mMessageNumbers", messageNumberSchema);
                }
            }
            oldVersion++;
        }

        if (oldVersion == 8) {
            RealmObjectSchema userSchema = schema.get("User");
            if (userSchema != null) {
                userSchema.addField("mTitleAbbreviation", String.class);
            }
            oldVersion++;
        }

        if (oldVersion == 9) {
            // From here on, lookups use the model class's simple name. This matches the "Message"
            // string of earlier steps only while the Java class keeps that simple name.
            RealmObjectSchema messageSchema = schema.get(Message.class.getSimpleName());
            if (messageSchema != null) {
                // recalledTime is a primitive long, as are mDeliveredTime and mReadTime in the
                // next step, so existing messages read 0 rather than null.
                messageSchema.addField("recalledTime", long.class)
                        .removeField("mFromNumberAddress")
                        .removeField("mToNumberAddress")
                        .removeField("mOwner")
                        .removeField("mPatientId")
                        .removeField("mRequestStatus")
                        .removeField("mOwnerFunctionalPhone")
                        .removeField("mUniteId");
            }
            oldVersion++;
        }

        if (oldVersion == 10) {
            RealmObjectSchema messageSchema = schema.get(Message.class.getSimpleName());
            if (messageSchema != null) {
                messageSchema.addField("mDeliveredTime", long.class)
                        .addField("mReadTime", long.class);
            }
            oldVersion++;
        }

        if (oldVersion == 11) {
            // AssignedRoles is created first so it can be the element type of the mAssignedRoles
            // list added to User. Existing users get an empty list.
            RealmObjectSchema assignedRolesSchema = schema.create("AssignedRoles")
                    .addField("mName", String.class)
                    .addField("mUserRoleId", Integer.class);

            RealmObjectSchema dynamicUserSchema = schema.get(User.class.getSimpleName());

            if (dynamicUserSchema != null) {
                dynamicUserSchema.addRealmListField("mAssignedRoles", assignedRolesSchema);
            }
            oldVersion++;
        }

        if (oldVersion == 12) {
            RealmObjectSchema messageSchema = schema.get(Message.class.getSimpleName());
            if (messageSchema != null) {
                // mReadByCaller is a primitive boolean, so every existing message reads false.
                // Likewise, feedMessageOwnerId in the next step reads 0.
                messageSchema.addField("mReadByCaller", boolean.class);
            }
            oldVersion++;
        }

        if (oldVersion == 13) {
            RealmObjectSchema messageSchema = schema.get(Message.class.getSimpleName());
            if (messageSchema != null) {
                messageSchema.addField("feedMessageOwnerId", int.class);
            }
            oldVersion++;
        }

        if (oldVersion == 14) {
            RealmObjectSchema messageSchema = schema.get(Message.class.getSimpleName());
            if (messageSchema != null) {
                // The three group-event fields use nullable boxed or String types, so existing
                // messages hold null in all of them.
                messageSchema.addField("mGroupId", String.class);
                messageSchema.addField("mAffectedUserId", Integer.class);
                messageSchema.addField("mEventType", Integer.class);
            }
            // Group is keyed by its string groupId, and adminIds and memberIds are lists of
            // Integer ids. isPublic is made required, so it cannot be null and has no null state
            // to check.
            schema.create("Group")
                    .addField("groupId", String.class, FieldAttribute.PRIMARY_KEY)
                    .addRealmListField("adminIds", Integer.class)
                    .addRealmListField("memberIds", Integer.class)
                    .addField("name", String.class)
                    .addField("isPublic", Boolean.class)
                    .setRequired("isPublic", true);
            oldVersion++;
        }

        if (oldVersion == 15) {
            RealmObjectSchema messageSchema = schema.get(Message.class.getSimpleName());
            if (messageSchema != null) {
                messageSchema.addField("mFileName", String.class);
            }
            oldVersion++;
        }

        if (oldVersion == 16) {
            RealmObjectSchema userSchema = schema.get("User");
            // Delegate is created before AvailabilityDetails, which links to it.
            // AvailabilityDetails in turn exists before User gets its availabilityDetails link,
            // and existing users start with that link set to null.
            RealmObjectSchema delegateSchema = schema.create("Delegate").addField("firstName", String.class)
                    .addField("lastName", String.class)
                    .addField("userId", int.class);
            RealmObjectSchema availabilityDetailsSchema = schema.create("AvailabilityDetails")
                    .addField("alertPriorityTreshold", int.class)
                    .addField("allowChat", boolean.class)
                    .addField("allowVoiceCall", boolean.class)
                    .addRealmObjectField("delegate", delegateSchema)
                    .addField("expireTime", String.class)
                    .addField("profileId", int.class)
                    .addField("reasonText", String.class);
            if (userSchema != null) {
                userSchema.addRealmObjectField("availabilityDetails", availabilityDetailsSchema);
            }
            oldVersion++;
        }

        if (oldVersion == 17) {
            RealmObjectSchema messageSchema = schema.get(Message.class.getSimpleName());
            if (messageSchema != null) {
                messageSchema.addField("attachmentInfo", String.class);
            }
            RealmObjectSchema voiceNumberSchema = schema.get(VoiceNumber.class.getSimpleName());
            if (voiceNumberSchema != null) {
                // renameField keeps each row's values under the new name, unlike the
                // remove-then-add pairs of earlier steps, so stored voice numbers survive the
                // renames.
                voiceNumberSchema.renameField("mNoCache", "noCache");
                voiceNumberSchema.renameField("mNumber", "number");
                voiceNumberSchema.renameField("mType", "type");
                voiceNumberSchema.addField("unitRoleName", String.class);
                voiceNumberSchema.addField("isDefault", boolean.class);
            }
            oldVersion++;
        }

        if (oldVersion == 18) {
            // OrganizationMini is a standalone class. Nothing in this step links to it, and it has
            // no primary key.
            schema.create("OrganizationMini")
                    .addField("parentId", Integer.class)
                    .addField("kind", String.class)
                    .addField("id", Integer.class)
                    .addField("timestamp", String.class)
                    .addField("name", String.class)
                    .addField("comment", String.class)
                    .addField("customKind", String.class)
                    .addField("externalIdentifier", String.class);

            RealmObjectSchema assignedOrganizationSchema = schema.create("AssignedOrganization")
                    .addField("id", Integer.class)
                    .addField("name", String.class);

            // The creation order follows the links: Assignment links to StaffSearchOrganization,
            // AssignmentInformation lists Assignment, and User links to AssignmentInformation.
            // Each class must exist before a link to it is added.
            RealmObjectSchema staffSearchOrganizationSchema = schema.create("StaffSearchOrganization")
                    .addField("id", Integer.class)
                    .addField("name", String.class);

            RealmObjectSchema assignmentSchema = schema.create("Assignment")
                    .addField("assignmentRoleId", Integer.class)
                    .addRealmObjectField("staffSearchOrganization", staffSearchOrganizationSchema)
                    .addField("roleName", String.class)
                    .addField("roleType", Integer.class)
                    .addField("userRoleId", Integer.class)
                    .addField("voiceNumber", String.class);

            RealmObjectSchema responseTeamAssignmentSchema = schema.create("ResponseTeamAssignment")
                    .addField("messagingGroupId", Integer.class)
                    .addField("disciplineId", Integer.class)
                    .addField("disciplineName", String.class)
                    .addField("assignmentRoleId", Integer.class)
                    .addField("level", Integer.class);

            // AssignmentInformation starts with an int primary key. Step 21 removes that key and
            // step 22 adds a long id back.
            RealmObjectSchema assignmentInformationSchema = schema.create("AssignmentInformation")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addRealmListField("assignedOrganizations", assignedOrganizationSchema)
                    .addRealmListField("assignments", assignmentSchema)
                    .addRealmListField("responseTeamAssignments", responseTeamAssignmentSchema);

            RealmObjectSchema userCapabilitiesSchema = schema.create("UserCapabilities")
                    .addField("canUseSharedDeviceWithDeviceExtension", Boolean.class)
                    .addField("hasCollaborationClaim", Boolean.class)
                    .addField("hasCollaborateByod", Boolean.class);

            RealmObjectSchema userSchema = schema.get("User");
            if (userSchema != null) {
                userSchema.addRealmObjectField("assignmentInformation", assignmentInformationSchema);
                userSchema.addRealmObjectField("userCapabilities", userCapabilitiesSchema);
            }

            oldVersion++;
        }
        if (oldVersion == 19) {
            RealmObjectSchema assignmentSchema = schema.get("Assignment");
            if (assignmentSchema != null) {
                assignmentSchema.addField("hasMutingCapabilities", boolean.class);
                assignmentSchema.addRealmListField("staffSearchAssignmentLocationIds", Integer.class);
            }
            // Setting's three String fields are REQUIRED, so none may be null. Because settingId
            // is the primary key, it must also be unique.
            schema.create("Setting")
                    .addField("settingId", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("name", String.class, FieldAttribute.REQUIRED)
                    .addField("value", String.class, FieldAttribute.REQUIRED);

            RealmObjectSchema userSchema = schema.get("User");
            if (userSchema != null) {
                userSchema.addField("hasImageOrImageUrl", Boolean.class);
            }

            RealmObjectSchema messageSchema = schema.get(Message.class.getSimpleName());
            if (messageSchema != null) {
                messageSchema.addField("isMuted", boolean.class);
            }

            oldVersion++;
        }
        if (oldVersion == 20) {
            RealmObjectSchema messageSchema = schema.get(Message.class.getSimpleName());
            if (messageSchema != null) {
                messageSchema.addField("mUrgent", Boolean.class);
            }
            RealmObjectSchema availabilityDetailsSchema = schema.get("AvailabilityDetails");
            if (availabilityDetailsSchema != null) {
                availabilityDetailsSchema.addField("allowChatEnum", int.class);
            }
            oldVersion++;
        }
        if (oldVersion == 21) {
            // StaffSearchAssignmentRoles is created only when StaffSearchOrganization exists,
            // because its organization link needs that class as a target. Otherwise this step does
            // not create the class at all.
            RealmObjectSchema staffSearchOrganizationSchema = schema.get(StaffSearchOrganization.class.getSimpleName());
            if (staffSearchOrganizationSchema != null) {
                schema.create("StaffSearchAssignmentRoles")
                        .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                        .addField("name", String.class)
                        .addField("checksum", String.class)
                        .addField("assignmentRoleType", String.class)
                        .addField("mandatory", Boolean.class)
                        .addField("userRoleId", Integer.class)
                        .addField("voiceNumber", String.class)
                        .addRealmObjectField("organization", staffSearchOrganizationSchema)
                        .addRealmListField("userIds", Integer.class);
            }

            schema.create("GroupMessageSubscriber")
                    .addField("affectedUserId", Integer.class)
                    .addField("type", Integer.class)
                    .addField("userId", Integer.class);

            RealmObjectSchema messageSchema = schema.get(Message.class.getSimpleName());
            RealmObjectSchema groupMessageSubscriberSchema = schema.get(GroupMessageSubscriber.class.getSimpleName());
            // These additions run only when both Message and the GroupMessageSubscriber class
            // created just above are present. initiator and ownerRole are primitive int, so
            // existing messages read 0, while fromRole and toRole stay null.
            if (messageSchema != null && groupMessageSubscriberSchema != null) {
                messageSchema.addField("fromRole", Integer.class);
                messageSchema.addField("toRole", Integer.class);
                messageSchema.addField("initiator", int.class);
                messageSchema.addField("ownerRole", int.class);
                messageSchema.addRealmObjectField("subscriber", groupMessageSubscriberSchema);
            }

            RealmObjectSchema assignmentSchema = schema.get(Assignment.class.getSimpleName());
            if (assignmentSchema != null) {
                assignmentSchema.addField("allowRoleChat", boolean.class);
            }

            RealmObjectSchema assignmentInformationSchema = schema.get(AssignmentInformation.class.getSimpleName());
            if (assignmentInformationSchema != null) {
                // The primary key is dropped and then its id field is removed. Between steps 21
                // and 22, AssignmentInformation has no id column.
                assignmentInformationSchema.removePrimaryKey().removeField("id");
            }

            oldVersion++;
        }

        if (oldVersion == 22) {
            RealmObjectSchema assignmentSchema = schema.get(Assignment.class.getSimpleName());
            RealmObjectSchema voiceNumberSchema = schema.get(VoiceNumber.class.getSimpleName());
            // roleInformation links a VoiceNumber to an Assignment. It is added only when both
            // classes exist, and it starts as null for existing voice numbers.
            if (voiceNumberSchema != null && assignmentSchema != null) {
                voiceNumberSchema.addRealmObjectField("roleInformation", assignmentSchema);
            }
            if (assignmentSchema != null) {
                assignmentSchema.addField("assignmentTeamId", int.class);
                assignmentSchema.addField("teamName", String.class);

                RealmObjectSchema assignmentInformationSchema = schema.get(AssignmentInformation.class.getSimpleName());
                if (assignmentInformationSchema != null) {
                    // teamAssignments reuses Assignment as its element type, so one class now
                    // backs both the assignments and teamAssignments lists.
                    assignmentInformationSchema.addRealmListField("teamAssignments", assignmentSchema);
                    // id comes back as a long primary key, replacing the int key removed in the
                    // v21 step. Existing rows get distinct ids before the key is set.
                    assignmentInformationSchema.addField("id", long.class)
                            .transform(new RealmObjectSchema.Function() {
                                // The counter lives inside this anonymous Function. It starts at 0
                                // for this transform only and counts up across the rows the
                                // transform visits.
                                private long nextId = 0;

                                @Override
                                public void apply(DynamicRealmObject obj) {
                                    // A freshly added long column holds 0 in every row, so
                                    // addPrimaryKey would find duplicates as soon as two rows
                                    // exist. With three existing rows, they receive 0, 1 and 2 in
                                    // the order visited.
                                    obj.setLong("id", nextId++);
                                }
                            })
                            .addPrimaryKey("id");
                }
            }
            RealmObjectSchema staffSearchAssignmentRolesSchema = schema.get(StaffSearchAssignmentRoles.class.getSimpleName());
            if (staffSearchAssignmentRolesSchema != null) {
                staffSearchAssignmentRolesSchema.addField("allowRoleChat", Boolean.class);
            }
            oldVersion++;
        }
        if (oldVersion == 23) {
            // UserNameEntry is keyed by a nullable Integer id. As the last step, it takes a
            // database stored at version 23 to 24.
            schema.create("UserNameEntry")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class);
            oldVersion++;
        }

        // This is reached when the steps run out before newVersion. For example, oldVersion 24
        // with newVersion 25 matches no block, stays 24, and fails here. When oldVersion already
        // equals or exceeds newVersion, no step runs and nothing is thrown.
        if (oldVersion < newVersion) {
            AppLogger.warn(String.format(Locale.US, "Migration missing from v%d to v%d", oldVersion, newVersion));
            // The message repeats the logged versions: the version the steps stopped at and the
            // version requested. Every increase of the expected schema version needs its own
            // numbered block above, with the matching schema edits.
            throw new IllegalStateException(String.format(Locale.US, "Migration missing from v%d to v%d", oldVersion, newVersion));
        }
    }
}
