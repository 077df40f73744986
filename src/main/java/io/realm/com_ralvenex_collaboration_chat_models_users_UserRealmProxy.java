/*
 * Backs the User model with a row in a Realm table: each proxy reads and writes its columns
 * through a ProxyState holding the realm and row, using keys cached in UserColumnInfo. Static
 * methods move data across that table: copy, copyOrUpdate and update turn unmanaged User graphs
 * into rows, insert and insertOrUpdate write straight to the native table, the JSON methods parse
 * org.json or JsonReader input, and createDetachedCopy turns rows back into plain objects down to
 * a depth limit. Linked objects go to their own proxies' methods, which receive the same cache
 * map. A proxy is only built after BaseRealm.objectContext is set.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenex.collaboration_chat.models.users.AssignedRoles;
import com.ralvenex.collaboration_chat.models.users.AvailabilityDetails;
import com.ralvenex.collaboration_chat.models.users.MessageNumber;
import com.ralvenex.collaboration_chat.models.users.Organisation;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.models.users.VoiceNumber;
import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignmentInformation;
import com.ralvenex.uniteidentityprovider.models.staffsearch.UserCapabilities;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses User so a managed object can stand wherever a User is expected; every realmGet$ and
 * realmSet$ override below sends field access to the database row instead of the plain Java
 * fields. The four RealmList fields are per-instance caches of managed list views, so each
 * instance stays bound to the one row it was built on.
 */
public class com_ralvenex_collaboration_chat_models_users_UserRealmProxy extends User
    implements RealmObjectProxy, com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface {

    /**
     * Maps each persisted User property to the column key the schema gives it. Keys are looked up
     * once per schema and then read by every accessor, so a key taken from the wrong property
     * would make an accessor touch the wrong column. The 21 fields match the 21 properties
     * declared in createExpectedObjectSchemaInfo one for one.
     */
    static final class UserColumnInfo extends ColumnInfo {
        /**
         * Each key is whatever addColumnDetails returned for its property; the code here only
         * hands it back to Row, Table, OsList and OsObjectBuilder calls and never computes with
         * it.
         */
        long mAdUserColKey;
        long mAmUserColKey;
        long mAssignedRolesColKey;
        long mAvailabilityColKey;
        long availabilityDetailsColKey;
        long mAvailabilityTimeColKey;
        long mFirstNameColKey;
        long mUserNameColKey;
        long mIdColKey;
        long mInitialsColKey;
        long hasImageOrImageUrlColKey;
        long mLastNameColKey;
        long mMessageNumbersColKey;
        long mMessagingCapabilityColKey;
        long mMiddleNameColKey;
        long mOrganisationsColKey;
        long mTitleColKey;
        long mTitleAbbreviationColKey;
        long mVoiceNumbersColKey;
        long assignmentInformationColKey;
        long userCapabilitiesColKey;

        /**
         * Resolves every column key from the live schema. Each addColumnDetails call takes the
         * Java field name and then the column name, which are identical for every property here,
         * so both strings in a call have to change together with the schema builder below.
         */
        UserColumnInfo(OsSchemaInfo schemaInfo) {
            // 21 matches the number of addColumnDetails calls below and the property count given
            // to the schema builder in createExpectedObjectSchemaInfo.
            super(21);
            // The lookup name is the same "User" used by ClassNameHelper, getSimpleClassName and
            // the schema builder; it selects the table whose column keys are read.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("User");
            this.mAdUserColKey = this.addColumnDetails("mAdUser", "mAdUser", objectSchemaInfo);
            this.mAmUserColKey = this.addColumnDetails("mAmUser", "mAmUser", objectSchemaInfo);
            this.mAssignedRolesColKey = this.addColumnDetails("mAssignedRoles", "mAssignedRoles", objectSchemaInfo);
            this.mAvailabilityColKey = this.addColumnDetails("mAvailability", "mAvailability", objectSchemaInfo);
            this.availabilityDetailsColKey = this.addColumnDetails("availabilityDetails", "availabilityDetails", objectSchemaInfo);
            this.mAvailabilityTimeColKey = this.addColumnDetails("mAvailabilityTime", "mAvailabilityTime", objectSchemaInfo);
            this.mFirstNameColKey = this.addColumnDetails("mFirstName", "mFirstName", objectSchemaInfo);
            this.mUserNameColKey = this.addColumnDetails("mUserName", "mUserName", objectSchemaInfo);
            this.mIdColKey = this.addColumnDetails("mId", "mId", objectSchemaInfo);
            this.mInitialsColKey = this.addColumnDetails("mInitials", "mInitials", objectSchemaInfo);
            this.hasImageOrImageUrlColKey = this.addColumnDetails("hasImageOrImageUrl", "hasImageOrImageUrl", objectSchemaInfo);
            this.mLastNameColKey = this.addColumnDetails("mLastName", "mLastName", objectSchemaInfo);
            this.mMessageNumbersColKey = this.addColumnDetails("mMessageNumbers", "mMessageNumbers", objectSchemaInfo);
            this.mMessagingCapabilityColKey = this.addColumnDetails("mMessagingCapability", "mMessagingCapability", objectSchemaInfo);
            this.mMiddleNameColKey = this.addColumnDetails("mMiddleName", "mMiddleName", objectSchemaInfo);
            this.mOrganisationsColKey = this.addColumnDetails("mOrganisations", "mOrganisations", objectSchemaInfo);
            this.mTitleColKey = this.addColumnDetails("mTitle", "mTitle", objectSchemaInfo);
            this.mTitleAbbreviationColKey = this.addColumnDetails("mTitleAbbreviation", "mTitleAbbreviation", objectSchemaInfo);
            this.mVoiceNumbersColKey = this.addColumnDetails("mVoiceNumbers", "mVoiceNumbers", objectSchemaInfo);
            this.assignmentInformationColKey = this.addColumnDetails("assignmentInformation", "assignmentInformation", objectSchemaInfo);
            this.userCapabilitiesColKey = this.addColumnDetails("userCapabilities", "userCapabilities", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column-info object: the base constructor copies the shared
         * state with the requested mutability, then copy(src, this) fills in the 21 User keys.
         */
        UserColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            this.copy(src, this);
        }

        /**
         * Reached through the ColumnInfo base type when a copy with a given mutability is needed;
         * returning the concrete subclass keeps the User keys available to callers that cast back
         * to UserColumnInfo.
         */
        protected final ColumnInfo copy(boolean mutable) {
            return new UserColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast without a check, so any other ColumnInfo subclass throws
         * ClassCastException here. A property added to UserColumnInfo needs its own line in this
         * method, or copies keep the field default of 0 for its key.
         */
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            UserColumnInfo src = (UserColumnInfo)rawSrc;
            UserColumnInfo dst = (UserColumnInfo)rawDst;
            dst.mAdUserColKey = src.mAdUserColKey;
            dst.mAmUserColKey = src.mAmUserColKey;
            dst.mAssignedRolesColKey = src.mAssignedRolesColKey;
            dst.mAvailabilityColKey = src.mAvailabilityColKey;
            dst.availabilityDetailsColKey = src.availabilityDetailsColKey;
            dst.mAvailabilityTimeColKey = src.mAvailabilityTimeColKey;
            dst.mFirstNameColKey = src.mFirstNameColKey;
            dst.mUserNameColKey = src.mUserNameColKey;
            dst.mIdColKey = src.mIdColKey;
            dst.mInitialsColKey = src.mInitialsColKey;
            dst.hasImageOrImageUrlColKey = src.hasImageOrImageUrlColKey;
            dst.mLastNameColKey = src.mLastNameColKey;
            dst.mMessageNumbersColKey = src.mMessageNumbersColKey;
            dst.mMessagingCapabilityColKey = src.mMessagingCapabilityColKey;
            dst.mMiddleNameColKey = src.mMiddleNameColKey;
            dst.mOrganisationsColKey = src.mOrganisationsColKey;
            dst.mTitleColKey = src.mTitleColKey;
            dst.mTitleAbbreviationColKey = src.mTitleAbbreviationColKey;
            dst.mVoiceNumbersColKey = src.mVoiceNumbersColKey;
            dst.assignmentInformationColKey = src.assignmentInformationColKey;
            dst.userCapabilitiesColKey = src.userCapabilitiesColKey;
        }
    }

    /**
     * Holds the internal class name as a constant; it is the same "User" string used for the
     * table, the schema lookup and getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "User";
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once during class initialization and returned unchanged by
     * getExpectedObjectSchemaInfo, so every caller receives the same schema object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Filled by realm$injectObjectContext from the thread's object context; every accessor reads
     * its keys from here, so it has to be set before any realmGet$ or realmSet$ call.
     */
    private UserColumnInfo columnInfo;
    /**
     * Ties this instance to its realm and row and records the construction options: whether
     * default values are accepted and which fields are excluded. Assigned once, in
     * realm$injectObjectContext.
     */
    private ProxyState<User> proxyState;
    /**
     * Lazily created managed views over the list columns; each list getter builds its RealmList on
     * first use and returns the same instance on every later call.
     */
    private RealmList<AssignedRoles> mAssignedRolesRealmList;
    private RealmList<MessageNumber> mMessageNumbersRealmList;
    private RealmList<Organisation> mOrganisationsRealmList;
    private RealmList<VoiceNumber> mVoiceNumbersRealmList;

    /**
     * Reads proxyState, so realm$injectObjectContext must already have assigned it from the
     * context the caller set just before construction. Marking construction finished switches
     * every setter from its construction branch to its managed branch.
     */
    com_ralvenex_collaboration_chat_models_users_UserRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Creates a new row from an unmanaged User and returns the proxy bound to it. Scalars are
     * gathered in an OsObjectBuilder and become the row in one createNewObject call; links and
     * lists are filled afterwards, each child taken from the cache if it was already copied in
     * this pass, or else passed to its own proxy's copyOrUpdate with the same update flag, cache
     * and flags.
     */
    public static User copy(Realm realm, UserColumnInfo columnInfo, User newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A User already copied in this pass returns its earlier copy, so an object graph that
        // reaches the same User twice creates only one row for it.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(newObject);
        if (cachedRealmObject != null) {
            return (User)cachedRealmObject;
        } else {
            Table table = realm.getTable(User.class);
            // The builder only gathers column values; nothing is written until createNewObject,
            // and the import flags are handed to it unchanged.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            builder.addBoolean(columnInfo.mAdUserColKey, newObject.realmGet$mAdUser());
            builder.addBoolean(columnInfo.mAmUserColKey, newObject.realmGet$mAmUser());
            builder.addInteger(columnInfo.mAvailabilityColKey, newObject.realmGet$mAvailability());
            builder.addInteger(columnInfo.mAvailabilityTimeColKey, newObject.realmGet$mAvailabilityTime());
            builder.addString(columnInfo.mFirstNameColKey, newObject.realmGet$mFirstName());
            builder.addString(columnInfo.mUserNameColKey, newObject.realmGet$mUserName());
            // The primary key is gathered with the other scalars because the row is created in a
            // single createNewObject call, and realmSet$mId refuses any change once the proxy is
            // constructed.
            builder.addInteger(columnInfo.mIdColKey, newObject.realmGet$mId());
            builder.addString(columnInfo.mInitialsColKey, newObject.realmGet$mInitials());
            builder.addBoolean(columnInfo.hasImageOrImageUrlColKey, newObject.realmGet$hasImageOrImageUrl());
            builder.addString(columnInfo.mLastNameColKey, newObject.realmGet$mLastName());
            builder.addString(columnInfo.mMessagingCapabilityColKey, newObject.realmGet$mMessagingCapability());
            builder.addString(columnInfo.mMiddleNameColKey, newObject.realmGet$mMiddleName());
            builder.addString(columnInfo.mTitleColKey, newObject.realmGet$mTitle());
            builder.addString(columnInfo.mTitleAbbreviationColKey, newObject.realmGet$mTitleAbbreviation());
            // newProxyInstance binds a fresh proxy to the new row; from here on its setters take
            // their managed branch.
            com_ralvenex_collaboration_chat_models_users_UserRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // Registering the copy before its links are filled means a link back to this User met
            // later in the recursion resolves to the new proxy from the cache instead of starting
            // another copy of it.
            cache.put(newObject, realmObjectCopy);

            // Deep copy of mAssignedRoles
            RealmList<AssignedRoles> mAssignedRolesList = newObject.realmGet$mAssignedRoles();
            // A null source list leaves the new row's list untouched; a non-null one, even an
            // empty one, is mirrored exactly.
            if (mAssignedRolesList != null) {
                RealmList<AssignedRoles> mAssignedRolesRealmList = realmObjectCopy.realmGet$mAssignedRoles();
                // Clearing first guarantees the row's list ends up holding only the source items,
                // in source order.
                mAssignedRolesRealmList.clear();

                // Each element is either an object already copied in this pass, taken from the
                // cache, or the result of the AssignedRoles proxy's copyOrUpdate, which follows
                // the same update rule as this call.
                for(int i = 0; i < mAssignedRolesList.size(); ++i) {
                    AssignedRoles itemMAssignedRoles = (AssignedRoles)mAssignedRolesList.get(i);
                    AssignedRoles cacheassignedrole = (AssignedRoles)cache.get(itemMAssignedRoles);
                    if (cacheassignedrole != null) {
                        mAssignedRolesRealmList.add(cacheassignedrole);
                    } else {
                        mAssignedRolesRealmList.add(com_ralvenex_collaboration_chat_models_users_AssignedRolesRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_users_AssignedRolesRealmProxy.AssignedRolesColumnInfo)realm.getSchema().getColumnInfo(AssignedRoles.class), itemMAssignedRoles, update, cache, flags));
                    }
                }
            }

            // A null source link is written as an explicit null; otherwise the child is resolved
            // through the cache or copied, and the setter stores its row key on this row.
            AvailabilityDetails availabilityDetailsObj = newObject.realmGet$availabilityDetails();
            if (availabilityDetailsObj == null) {
                realmObjectCopy.realmSet$availabilityDetails((AvailabilityDetails)null);
            } else {
                // A child already copied in this pass is linked as it is rather than copied a
                // second time.
                AvailabilityDetails cacheavailabilitydetails = (AvailabilityDetails)cache.get(availabilityDetailsObj);
                if (cacheavailabilitydetails != null) {
                    // The proxy is past construction, so realmSet$availabilityDetails takes its
                    // managed branch, which checks the value with checkValidObject and links its
                    // row key.
                    realmObjectCopy.realmSet$availabilityDetails(cacheavailabilitydetails);
                } else {
                    realmObjectCopy.realmSet$availabilityDetails(com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy.AvailabilityDetailsColumnInfo)realm.getSchema().getColumnInfo(AvailabilityDetails.class), availabilityDetailsObj, update, cache, flags));
                }
            }

            // Deep copy of mMessageNumbers
            RealmList<MessageNumber> mMessageNumbersList = newObject.realmGet$mMessageNumbers();
            // Same pattern as mAssignedRoles: a null list is left alone; otherwise the row's list
            // is cleared and refilled in source order from cache hits or MessageNumber copies.
            if (mMessageNumbersList != null) {
                RealmList<MessageNumber> mMessageNumbersRealmList = realmObjectCopy.realmGet$mMessageNumbers();
                mMessageNumbersRealmList.clear();

                for(int i = 0; i < mMessageNumbersList.size(); ++i) {
                    MessageNumber itemMMessageNumbers = (MessageNumber)mMessageNumbersList.get(i);
                    MessageNumber cachemessageNumber = (MessageNumber)cache.get(itemMMessageNumbers);
                    if (cachemessageNumber != null) {
                        mMessageNumbersRealmList.add(cachemessageNumber);
                    } else {
                        mMessageNumbersRealmList.add(com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy.MessageNumberColumnInfo)realm.getSchema().getColumnInfo(MessageNumber.class), itemMMessageNumbers, update, cache, flags));
                    }
                }
            }

            // Deep copy of mOrganisations
            RealmList<Organisation> mOrganisationsList = newObject.realmGet$mOrganisations();
            // Organisations follow the same rule; an Organisation object already copied in this
            // pass is found in the cache and linked again rather than copied twice.
            if (mOrganisationsList != null) {
                RealmList<Organisation> mOrganisationsRealmList = realmObjectCopy.realmGet$mOrganisations();
                mOrganisationsRealmList.clear();

                for(int i = 0; i < mOrganisationsList.size(); ++i) {
                    Organisation itemMOrganisations = (Organisation)mOrganisationsList.get(i);
                    Organisation cacheoranganisation = (Organisation)cache.get(itemMOrganisations);
                    if (cacheoranganisation != null) {
                        mOrganisationsRealmList.add(cacheoranganisation);
                    } else {
                        mOrganisationsRealmList.add(com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy.OrganisationColumnInfo)realm.getSchema().getColumnInfo(Organisation.class), itemMOrganisations, update, cache, flags));
                    }
                }
            }

            // mVoiceNumbers
            RealmList<VoiceNumber> voiceNumberRealmList = newObject.realmGet$mVoiceNumbers();
            // VoiceNumbers follow the same rule as the other lists; despite its name,
            // cacheVoiceNumberRealmList is the managed list of the new row, not the cache.
            if (voiceNumberRealmList != null) {
                RealmList<VoiceNumber> cacheVoiceNumberRealmList = realmObjectCopy.realmGet$mVoiceNumbers();
                cacheVoiceNumberRealmList.clear();

                for(int i = 0; i < voiceNumberRealmList.size(); ++i) {
                    VoiceNumber itemVoiceNumber = voiceNumberRealmList.get(i);
                    VoiceNumber voiceNumber = (VoiceNumber) cache.get(itemVoiceNumber);
                    if (voiceNumber != null) {
                        cacheVoiceNumberRealmList.add(voiceNumber);
                    } else {
                        cacheVoiceNumberRealmList.add(com_ralvenex_collaboration_chat_models_users_VoiceNumberRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_users_VoiceNumberRealmProxy.VoiceNumberColumnInfo) realm.getSchema().getColumnInfo(VoiceNumber.class), itemVoiceNumber, update, cache, flags));
                    }
                }
            }

            // The last two single links are resolved like availabilityDetails, through the
            // AssignmentInformation and UserCapabilities proxies.
            AssignmentInformation assignmentInformationObj = newObject.realmGet$assignmentInformation();
            if (assignmentInformationObj == null) {
                realmObjectCopy.realmSet$assignmentInformation((AssignmentInformation)null);
            } else {
                AssignmentInformation cacheassignmntinformation = (AssignmentInformation)cache.get(assignmentInformationObj);
                if (cacheassignmntinformation != null) {
                    realmObjectCopy.realmSet$assignmentInformation(cacheassignmntinformation);
                } else {
                    realmObjectCopy.realmSet$assignmentInformation(com_ralvenex_uniteidentityprovider_models_staffsearch_AssignmentInformationRealmProxy.copyOrUpdate(realm, (com_ralvenex_uniteidentityprovider_models_staffsearch_AssignmentInformationRealmProxy.AssignmentInformationColumnInfo)realm.getSchema().getColumnInfo(AssignmentInformation.class), assignmentInformationObj, update, cache, flags));
                }
            }

            UserCapabilities userCapabilitiesObj = newObject.realmGet$userCapabilities();
            if (userCapabilitiesObj == null) {
                realmObjectCopy.realmSet$userCapabilities((UserCapabilities)null);
            } else {
                UserCapabilities cacheusercapabilities = (UserCapabilities)cache.get(userCapabilitiesObj);
                if (cacheusercapabilities != null) {
                    realmObjectCopy.realmSet$userCapabilities(cacheusercapabilities);
                } else {
                    realmObjectCopy.realmSet$userCapabilities(com_ralvenex_uniteidentityprovider_models_staffsearch_UserCapabilitiesRealmProxy.copyOrUpdate(realm, (com_ralvenex_uniteidentityprovider_models_staffsearch_UserCapabilitiesRealmProxy.UserCapabilitiesColumnInfo)realm.getSchema().getColumnInfo(UserCapabilities.class), userCapabilitiesObj, update, cache, flags));
                }
            }

            // The returned object is managed and bound to the new row; newObject itself is only
            // read here, through its getters.
            return realmObjectCopy;
        }
    }

    /**
     * Returns a managed User for object, choosing one of four outcomes: the object itself when it
     * is already managed by a realm at the same path, an earlier result from the cache, the
     * existing row with the same mId overwritten by update, or a new row from copy. Example:
     * update true and mId 42 with a row for 42 present runs update; with no such row, copy creates
     * one.
     */
    public static User copyOrUpdate(Realm realm, UserColumnInfo columnInfo, User object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are treated as source data to copy, even when they
        // come from this same realm.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A live object owned by a realm on another thread cannot be used here, so this
                // throws IllegalArgumentException before anything is written.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }

                // Same thread and same file path means the object already lives in this realm, so
                // it is returned unchanged; an object from another realm file falls through and is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }

        // The thread's shared object context is how a new proxy receives its realm, row and column
        // info; it is set just before the constructor runs and cleared right after.
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(object);
        if (cachedRealmObject != null) {
            return (User)cachedRealmObject;
        } else {
            User realmObject = null;
            // canUpdate starts as the caller's flag and drops to false when no row with this
            // primary key exists, which turns the update request into a plain copy.
            boolean canUpdate = update;
            if (update) {
                Table table = realm.getTable(User.class);
                // The lookup is by mId, the primary key; a null mId is searched with
                // findFirstNull, since the key column accepts null.
                long pkColumnKey = columnInfo.mIdColKey;
                Number value = object.realmGet$mId();
                long objKey;
                if (value == null) {
                    objKey = table.findFirstNull(pkColumnKey);
                } else {
                    objKey = table.findFirstLong(pkColumnKey, value.longValue());
                }

                // -1 is the not-found result of both find calls.
                if (objKey != -1L) {
                    try {
                        // acceptDefaultValue is false and no fields are excluded, so any setter
                        // call made while the proxy is under construction returns early and leaves
                        // the existing row untouched.
                        objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String>emptyList());
                        realmObject = new com_ralvenex_collaboration_chat_models_users_UserRealmProxy();
                        // The existing row is cached before update runs, so a link back to this
                        // User inside the object graph resolves to it instead of a second row.
                        cache.put(object, (RealmObjectProxy)realmObject);
                    } finally {
                        // Clearing in finally keeps this row from leaking into the next proxy
                        // built on the thread, even when the constructor throws.
                        objectContext.clear();
                    }
                } else {
                    canUpdate = false;
                }
            }

            // copy still receives the caller's update flag, so the children of a User that had no
            // row can still update their own existing rows.
            return (User)(canUpdate ? update(realm, columnInfo, (User)realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags));
        }
    }

    /**
     * Resolves the User column keys from the given schema; see UserColumnInfo.
     */
    public static UserColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserColumnInfo(schemaInfo);
    }

    /**
     * Builds an unmanaged User from a managed one, copying scalars always and links only while
     * depth allows. currentDepth counts links followed from the first object; lists at maxDepth
     * become null, and each child is requested at currentDepth + 1. The cache maps every managed
     * object to its copy and the smallest depth it was reached at, so shared objects yield one
     * copy and cycles end.
     */
    public static User createDetachedCopy(User realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null link, the result is null; this is the point where the
        // object graph gets cut off.
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData)cache.get(realmObject);
            User unmanagedObject;
            // On the first visit the copy is created and its depth recorded before any field is
            // filled, so a cycle back to this object finds the entry and stops.
            if (cachedObject == null) {
                unmanagedObject = new User();
                cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
            } else {
                // An object already copied at this depth or a shallower one is returned as it is.
                // Reached again at a shallower depth, its copy is refilled so links cut off before
                // can now be followed. Example: copied at depth 2 with maxDepth 2, its lists are
                // null; met again at depth 1, it is refilled and its lists get copied.
                if (currentDepth >= ((CacheData)cachedObject).minDepth) {
                    return (User)cachedObject.object;
                }

                unmanagedObject = (User)cachedObject.object;
                // Recording the new, smaller depth makes later visits at this depth or deeper
                // return the copy directly.
                cachedObject.minDepth = currentDepth;
            }

            Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
            unmanagedObject.realmSet$mAdUser(realmObject.realmGet$mAdUser());
            unmanagedObject.realmSet$mAmUser(realmObject.realmGet$mAmUser());
            // At maxDepth the list is set to null, not to an empty list, so a caller can tell a
            // cut-off list from an empty one. Example: with maxDepth 0 the top-level User gets
            // null for all four lists.
            if (currentDepth == maxDepth) {
                unmanagedObject.realmSet$mAssignedRoles((RealmList)null);
            } else {
                RealmList<AssignedRoles> managedmAssignedRolesList = realmObject.realmGet$mAssignedRoles();
                // The new unmanaged list is attached to the copy, then each managed item is
                // detached by its own proxy at nextDepth and appended in source order.
                RealmList<AssignedRoles> unmanagedmAssignedRolesList = new RealmList();
                unmanagedObject.realmSet$mAssignedRoles(unmanagedmAssignedRolesList);
                int nextDepth = currentDepth + 1;
                int size = managedmAssignedRolesList.size();

                for(int i = 0; i < size; ++i) {
                    AssignedRoles item = (AssignedRoles)managedmAssignedRolesList.get(i);
                    AssignedRoles unmanagedItem = com_ralvenex_collaboration_chat_models_users_AssignedRolesRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                    unmanagedmAssignedRolesList.add(unmanagedItem);
                }
            }

            unmanagedObject.realmSet$mAvailability(realmObject.realmGet$mAvailability());

            {
                // Single links are not checked against maxDepth here; the child's
                // createDetachedCopy receives nextDepth and makes that decision, the way this
                // method does at its own top.
                int nextDepth =  currentDepth + 1;
                AvailabilityDetails managedavailabilityDetails1 = realmObject.realmGet$availabilityDetails();
                unmanagedObject.realmSet$availabilityDetails(com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy.createDetachedCopy(managedavailabilityDetails1, nextDepth, maxDepth, cache));
            }

            // Scalars are copied whatever the depth, so even a User reached at maxDepth carries
            // all of its own column values.
            unmanagedObject.realmSet$mAvailabilityTime(realmObject.realmGet$mAvailabilityTime());
            unmanagedObject.realmSet$mFirstName(realmObject.realmGet$mFirstName());
            unmanagedObject.realmSet$mUserName(realmObject.realmGet$mUserName());
            unmanagedObject.realmSet$mId(realmObject.realmGet$mId());
            unmanagedObject.realmSet$mInitials(realmObject.realmGet$mInitials());
            unmanagedObject.realmSet$hasImageOrImageUrl(realmObject.realmGet$hasImageOrImageUrl());
            unmanagedObject.realmSet$mLastName(realmObject.realmGet$mLastName());
            // Same cut-off rule as mAssignedRoles; message numbers are detached through their own
            // proxy.
            if (currentDepth == maxDepth) {
                unmanagedObject.realmSet$mMessageNumbers((RealmList)null);
            } else {

                RealmList<MessageNumber> managedmMessageNumbersList = realmObject.realmGet$mMessageNumbers();
                RealmList<MessageNumber> unmanagedmMessageNumbersList = new RealmList();
                unmanagedObject.realmSet$mMessageNumbers(unmanagedmMessageNumbersList);
                int nextDepth = currentDepth + 1;
                int size = managedmMessageNumbersList.size();

                for(int i = 0; i < size; ++i) {
                    MessageNumber item = (MessageNumber)managedmMessageNumbersList.get(i);
                    MessageNumber unmanagedItem = com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                    unmanagedmMessageNumbersList.add(unmanagedItem);
                }
            }

            unmanagedObject.realmSet$mMessagingCapability(realmObject.realmGet$mMessagingCapability());
            unmanagedObject.realmSet$mMiddleName(realmObject.realmGet$mMiddleName());
            if (currentDepth == maxDepth) {
                unmanagedObject.realmSet$mOrganisations((RealmList)null);
            } else {
                RealmList<Organisation> managedmOrganisationsList = realmObject.realmGet$mOrganisations();
                RealmList<Organisation> unmanagedmOrganisationsList = new RealmList();
                unmanagedObject.realmSet$mOrganisations(unmanagedmOrganisationsList);
                int nextDepth = currentDepth + 1;
                int size = managedmOrganisationsList.size();

                for(int i = 0; i < size; ++i) {
                    Organisation item = (Organisation)managedmOrganisationsList.get(i);
                    Organisation unmanagedItem = com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                    unmanagedmOrganisationsList.add(unmanagedItem);
                }
            }

            unmanagedObject.realmSet$mTitle(realmObject.realmGet$mTitle());
            unmanagedObject.realmSet$mTitleAbbreviation(realmObject.realmGet$mTitleAbbreviation());
            // Organisations and VoiceNumbers follow the same rule, so with a maxDepth of N the
            // lists are null exactly on the copies made at depth N.
            if (currentDepth == maxDepth) {
                unmanagedObject.realmSet$mVoiceNumbers((RealmList)null);
            } else {
                RealmList<VoiceNumber> managedmVoiceNumbersList = realmObject.realmGet$mVoiceNumbers();
                RealmList<VoiceNumber> unmanagedmVoiceNumbersList = new RealmList();
                unmanagedObject.realmSet$mVoiceNumbers(unmanagedmVoiceNumbersList);
                int nextDepth = currentDepth + 1;
                int size = managedmVoiceNumbersList.size();

                for(int i = 0; i < size; ++i) {
                    VoiceNumber item = (VoiceNumber)managedmVoiceNumbersList.get(i);
                    VoiceNumber unmanagedItem = com_ralvenex_collaboration_chat_models_users_VoiceNumberRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                    unmanagedmVoiceNumbersList.add(unmanagedItem);
                }
            }

            {
                // The two remaining single links are passed to their proxies at nextDepth in the
                // same way as availabilityDetails.
                int nextDepth = currentDepth + 1;
                AssignmentInformation managedAssignmentInformation1 = realmObject.realmGet$assignmentInformation();
                unmanagedObject.realmSet$assignmentInformation(com_ralvenex_uniteidentityprovider_models_staffsearch_AssignmentInformationRealmProxy.createDetachedCopy(managedAssignmentInformation1, nextDepth, maxDepth, cache));
            }

            {
                int nextDepth = currentDepth + 1;
                UserCapabilities managedUserCapabilities1 = realmObject.realmGet$userCapabilities();
                unmanagedObject.realmSet$userCapabilities(com_ralvenex_uniteidentityprovider_models_staffsearch_UserCapabilitiesRealmProxy.createDetachedCopy(managedUserCapabilities1, nextDepth, maxDepth, cache));
            }

            // The result is a plain User created with new User() and filled only through its
            // setters; its lists are new unmanaged RealmLists.
            return unmanagedObject;
        } else {
            return null;
        }
    }

    /**
     * Describes the schema this class expects for the User table: 21 persisted properties with the
     * same names as UserColumnInfo. Link properties name their target class, with LIST for to-many
     * links and OBJECT for single links. A property changed here without the matching accessors
     * and column-info line would leave the two out of step.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder is sized for 21 persisted properties, the same count the column-info
        // constructor passes to its base.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "User", false, 21, 0);
        // Every setter below has a branch that writes null, so these boolean, integer and string
        // columns are all used as nullable.
        builder.addPersistedProperty(NO_ALIAS, "mAdUser", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mAmUser", RealmFieldType.BOOLEAN, false, false, false);
        // A LIST property keeps an ordered list of AssignedRoles rows on each User row; the
        // accessors reach it through getModelList with the matching column key.
        builder.addPersistedLinkProperty(NO_ALIAS, "mAssignedRoles", RealmFieldType.LIST, "AssignedRoles");
        builder.addPersistedProperty(NO_ALIAS, "mAvailability", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedLinkProperty(NO_ALIAS, "availabilityDetails", RealmFieldType.OBJECT, "AvailabilityDetails");
        builder.addPersistedProperty(NO_ALIAS, "mAvailabilityTime", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mFirstName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mUserName", RealmFieldType.STRING, false, false, false);
        // mId is the only property with a true flag; the rest of this class treats it as the
        // primary key, finding rows by it and refusing to change it after creation.
        builder.addPersistedProperty(NO_ALIAS, "mId", RealmFieldType.INTEGER, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mInitials", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "hasImageOrImageUrl", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mLastName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty(NO_ALIAS, "mMessageNumbers", RealmFieldType.LIST, "MessageNumber");
        builder.addPersistedProperty(NO_ALIAS, "mMessagingCapability", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mMiddleName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty(NO_ALIAS, "mOrganisations", RealmFieldType.LIST, "Organisation");
        builder.addPersistedProperty(NO_ALIAS, "mTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mTitleAbbreviation", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty(NO_ALIAS, "mVoiceNumbers", RealmFieldType.LIST, "VoiceNumber");
        builder.addPersistedLinkProperty(NO_ALIAS, "assignmentInformation", RealmFieldType.OBJECT, "AssignmentInformation");
        builder.addPersistedLinkProperty(NO_ALIAS, "userCapabilities", RealmFieldType.OBJECT, "UserCapabilities");
        return builder.build();
    }

    /**
     * Creates or updates one User from a JSONObject. With update true it first looks for a row
     * with the JSON's mId and binds a proxy to it; otherwise, or when none is found, it creates a
     * row with that key. Every other property present in the JSON is then written through the
     * setters, and nested objects and arrays go to the child proxies' JSON methods with the same
     * update flag. Absent properties keep their current values.
     */
    public static User createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Capacity 7 matches the seven link properties that can be excluded below.
        List<String> excludeFields = new ArrayList<>(7);
        com_ralvenex_collaboration_chat_models_users_UserRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(User.class);
            UserColumnInfo columnInfo = (UserColumnInfo) realm.getSchema().getColumnInfo(User.class);
            long pkColumnKey = columnInfo.mIdColKey;
            long objKey;
            // org.json's isNull is true both for an explicit null and for a missing key, so a JSON
            // object without mId searches for the row whose key is null.
            if (json.isNull("mId")) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstLong(pkColumnKey, json.getLong("mId"));
            }

            // When a row is found the proxy is bound to it with no default values written;
            // otherwise obj stays null, which sends control to the create branch.
            if (objKey != -1L) {
                BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();

                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(User.class), false, Collections.<String>emptyList());
                    obj = new com_ralvenex_collaboration_chat_models_users_UserRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Link properties present in the JSON are excluded from construction: while the new proxy
        // is under construction, the link setters return early for any excluded name, so nothing
        // set during construction writes those links before the JSON values below do.
        if (obj == null) {
            if (json.has("mAssignedRoles")) {
                excludeFields.add("mAssignedRoles");
            }

            if (json.has("availabilityDetails")) {
                excludeFields.add("availabilityDetails");
            }

            if (json.has("mMessageNumbers")) {
                excludeFields.add("mMessageNumbers");
            }

            if (json.has("mOrganisations")) {
                excludeFields.add("mOrganisations");
            }

            if (json.has("mVoiceNumbers")) {
                excludeFields.add("mVoiceNumbers");
            }

            if (json.has("assignmentInformation")) {
                excludeFields.add("assignmentInformation");
            }

            if (json.has("userCapabilities")) {
                excludeFields.add("userCapabilities");
            }

            // Creating a row needs a primary key, so a missing mId throws here. Example: update
            // true, no mId in the JSON, and no row with a null key; the search above finds
            // nothing, obj stays null, and this check throws.
            if (!json.has("mId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mId'.");
            }

            // An explicit JSON null creates the row with a null primary key, which the nullable
            // key column allows.
            if (json.isNull("mId")) {
                obj = (com_ralvenex_collaboration_chat_models_users_UserRealmProxy) realm.createObjectInternal(User.class, null, true, excludeFields);
            } else {
                obj = (com_ralvenex_collaboration_chat_models_users_UserRealmProxy) realm.createObjectInternal(User.class, json.getInt("mId"), true, excludeFields);
            }
        }

        // From here on obj is fully constructed, so each setter takes its managed branch. A key
        // that is present but null writes null; an absent key leaves the column as it was, which
        // on update keeps the stored value.
        if (json.has("mAdUser")) {
            if (json.isNull("mAdUser")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAdUser((Boolean) null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAdUser(json.getBoolean("mAdUser"));
            }
        }

        if (json.has("mAmUser")) {
            if (json.isNull("mAmUser")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAmUser((Boolean) null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAmUser(json.getBoolean("mAmUser"));
            }
        }

        // i is shared by every array loop below.
        int i;
        // A present array replaces the list: the row's list is cleared, then each element is
        // created or updated by the child proxy and appended in array order. An empty array leaves
        // the list empty; a JSON null goes through realmSet$mAssignedRoles(null), which also
        // empties it.
        if (json.has("mAssignedRoles")) {
            if (json.isNull("mAssignedRoles")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAssignedRoles((RealmList)null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmGet$mAssignedRoles().clear();
                JSONArray array = json.getJSONArray("mAssignedRoles");

                for(i = 0; i < array.length(); ++i) {
                    // With update true the child method decides whether an element updates an
                    // existing AssignedRoles row or creates a new one; this loop only appends
                    // whatever it returns.
                    AssignedRoles item = com_ralvenex_collaboration_chat_models_users_AssignedRolesRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmGet$mAssignedRoles().add(item);
                }
            }
        }

        if (json.has("mAvailability")) {
            if (json.isNull("mAvailability")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAvailability((Integer) null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAvailability(json.getInt("mAvailability"));
            }
        }

        // A nested object is created or updated by its proxy with the same update flag and then
        // linked; a JSON null clears the link.
        if (json.has("availabilityDetails")) {
            if (json.isNull("availabilityDetails")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$availabilityDetails((AvailabilityDetails)null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$availabilityDetails(com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("availabilityDetails"), update));
            }
        }

        // mAvailabilityTime is read with getLong to match its Long setter, while mAvailability
        // above is read with getInt.
        if (json.has("mAvailabilityTime")) {
            if (json.isNull("mAvailabilityTime")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAvailabilityTime((Long) null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAvailabilityTime(json.getLong("mAvailabilityTime"));
            }
        }

        if (json.has("mFirstName")) {
            if (json.isNull("mFirstName")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mFirstName((String)null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mFirstName(json.getString("mFirstName"));
            }
        }

        if (json.has("mUserName")) {
            if (json.isNull("mUserName")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mUserName((String)null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mUserName(json.getString("mUserName"));
            }
        }

        // There is no block for mId: it already chose or created the row, and realmSet$mId throws
        // on a constructed proxy.
        if (json.has("mInitials")) {
            if (json.isNull("mInitials")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mInitials((String)null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mInitials(json.getString("mInitials"));
            }
        }

        if (json.has("hasImageOrImageUrl")) {
            if (json.isNull("hasImageOrImageUrl")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$hasImageOrImageUrl((Boolean) null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$hasImageOrImageUrl(json.getBoolean("hasImageOrImageUrl"));
            }
        }

        if (json.has("mLastName")) {
            if (json.isNull("mLastName")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mLastName((String)null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mLastName(json.getString("mLastName"));
            }
        }

        // MessageNumbers, Organisations and VoiceNumbers below are replaced the same way as
        // mAssignedRoles: clear, then append each element the child proxy returns.
        if (json.has("mMessageNumbers")) {
            if (json.isNull("mMessageNumbers")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mMessageNumbers((RealmList)null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmGet$mMessageNumbers().clear();
                JSONArray array = json.getJSONArray("mMessageNumbers");

                for(i = 0; i < array.length(); ++i) {
                    MessageNumber item = com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmGet$mMessageNumbers().add(item);
                }
            }
        }

        if (json.has("mMessagingCapability")) {
            if (json.isNull("mMessagingCapability")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mMessagingCapability((String)null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mMessagingCapability(json.getString("mMessagingCapability"));
            }
        }

        if (json.has("mMiddleName")) {
            if (json.isNull("mMiddleName")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mMiddleName((String)null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mMiddleName(json.getString("mMiddleName"));
            }
        }

        if (json.has("mOrganisations")) {
            if (json.isNull("mOrganisations")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mOrganisations((RealmList)null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmGet$mOrganisations().clear();
                JSONArray array = json.getJSONArray("mOrganisations");

                for(i = 0; i < array.length(); ++i) {
                    Organisation item = com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmGet$mOrganisations().add(item);
                }
            }
        }

        if (json.has("mTitle")) {
            if (json.isNull("mTitle")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mTitle((String)null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mTitle(json.getString("mTitle"));
            }
        }

        if (json.has("mTitleAbbreviation")) {
            if (json.isNull("mTitleAbbreviation")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mTitleAbbreviation((String)null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mTitleAbbreviation(json.getString("mTitleAbbreviation"));
            }
        }

        if (json.has("mVoiceNumbers")) {
            if (json.isNull("mVoiceNumbers")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mVoiceNumbers((RealmList)null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmGet$mVoiceNumbers().clear();
                JSONArray array = json.getJSONArray("mVoiceNumbers");

                for(i = 0; i < array.length(); ++i) {
                    VoiceNumber item = com_ralvenex_collaboration_chat_models_users_VoiceNumberRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmGet$mVoiceNumbers().add(item);
                }
            }
        }

        if (json.has("assignmentInformation")) {
            if (json.isNull("assignmentInformation")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$assignmentInformation((AssignmentInformation)null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$assignmentInformation(com_ralvenex_uniteidentityprovider_models_staffsearch_AssignmentInformationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("assignmentInformation"), update));
            }
        }

        if (json.has("userCapabilities")) {
            if (json.isNull("userCapabilities")) {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$userCapabilities((UserCapabilities)null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$userCapabilities(com_ralvenex_uniteidentityprovider_models_staffsearch_UserCapabilitiesRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("userCapabilities"), update));
            }
        }

        // The returned proxy is managed and may be a pre-existing row whose properties not named
        // in the JSON kept their old values.
        return obj;
    }

    /**
     * Reads one User from a JsonReader into an unmanaged object, then hands it to
     * copyToRealmOrUpdate, so a row with the same mId is updated and any other mId creates a row.
     * Unknown names are skipped, and the method throws IllegalArgumentException when mId never
     * appears in the object.
     */
    @TargetApi(11)
    public static User createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Becomes true as soon as the mId name is read, even with a null value, since null is a
        // valid key here.
        boolean jsonHasPrimaryKey = false;
        User obj = new User();
        reader.beginObject();

        // The outer loop never repeats: once the inner loop has consumed the last name, the body
        // either returns or throws.
        while(true) {
            while(reader.hasNext()) {
                // Names are matched exactly and may come in any order; a name that appears twice
                // is applied twice, and the later value wins.
                String name = reader.nextName();
                if (name.equals("mAdUser")) {
                    // A JSON null has to be consumed with skipValue before moving on, or the
                    // reader would still be positioned on the null token when the next name is
                    // read.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAdUser((Boolean)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAdUser(reader.nextBoolean());
                    }
                } else if (name.equals("mAmUser")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAmUser((Boolean)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAmUser(reader.nextBoolean());
                    }
                } else if (name.equals("mAssignedRoles")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAssignedRoles((RealmList)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAssignedRoles(new RealmList());
                        reader.beginArray();

                        while(reader.hasNext()) {
                            AssignedRoles item = com_ralvenex_collaboration_chat_models_users_AssignedRolesRealmProxy.createUsingJsonStream(realm, reader);
                            ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmGet$mAssignedRoles().add(item);
                        }

                        // hasNext turns false at the end of the array, but the closing bracket is
                        // still unread until endArray consumes it.
                        reader.endArray();
                    }
                } else if (name.equals("mAvailability")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAvailability((Integer)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAvailability(reader.nextInt());
                    }
                } else if (name.equals("availabilityDetails")) {
                    // The child proxy reads the nested object from the same reader, and its result
                    // is set on obj.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$availabilityDetails((AvailabilityDetails)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$availabilityDetails(com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy.createUsingJsonStream(realm, reader));
                    }
                } else if (name.equals("mAvailabilityTime")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAvailabilityTime((Long)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mAvailabilityTime(reader.nextLong());
                    }
                } else if (name.equals("mFirstName")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mFirstName((String)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mFirstName(reader.nextString());
                    }
                } else if (name.equals("mUserName")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mUserName((String)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mUserName(reader.nextString());
                    }
                } else if (name.equals("mId")) {
                    // A null mId is accepted and kept as a null key on the unmanaged object.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mId((Integer)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mId(reader.nextInt());
                    }

                    jsonHasPrimaryKey = true;
                } else if (name.equals("mInitials")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mInitials((String)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mInitials(reader.nextString());
                    }
                } else if (name.equals("hasImageOrImageUrl")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$hasImageOrImageUrl((Boolean)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$hasImageOrImageUrl(reader.nextBoolean());
                    }
                } else if (name.equals("mLastName")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mLastName((String)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mLastName(reader.nextString());
                    }
                } else if (name.equals("mMessageNumbers")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mMessageNumbers((RealmList)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mMessageNumbers(new RealmList());
                        reader.beginArray();

                        while(reader.hasNext()) {
                            MessageNumber item = com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy.createUsingJsonStream(realm, reader);
                            ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmGet$mMessageNumbers().add(item);
                        }

                        reader.endArray();
                    }
                } else if (name.equals("mMessagingCapability")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mMessagingCapability((String)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mMessagingCapability(reader.nextString());
                    }
                } else if (name.equals("mMiddleName")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mMiddleName((String)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mMiddleName(reader.nextString());
                    }
                } else if (name.equals("mOrganisations")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mOrganisations((RealmList)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mOrganisations(new RealmList());
                        reader.beginArray();

                        while(reader.hasNext()) {
                            Organisation item = com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy.createUsingJsonStream(realm, reader);
                            ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmGet$mOrganisations().add(item);
                        }

                        reader.endArray();
                    }
                } else if (name.equals("mTitle")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mTitle((String)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mTitle(reader.nextString());
                    }
                } else if (name.equals("mTitleAbbreviation")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mTitleAbbreviation((String)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mTitleAbbreviation(reader.nextString());
                    }
                } else if (name.equals("mVoiceNumbers")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mVoiceNumbers((RealmList)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$mVoiceNumbers(new RealmList());
                        reader.beginArray();

                        while(reader.hasNext()) {
                            VoiceNumber item = com_ralvenex_collaboration_chat_models_users_VoiceNumberRealmProxy.createUsingJsonStream(realm, reader);
                            ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmGet$mVoiceNumbers().add(item);
                        }

                        reader.endArray();
                    }
                } else if (name.equals("assignmentInformation")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$assignmentInformation((AssignmentInformation)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$assignmentInformation(com_ralvenex_uniteidentityprovider_models_staffsearch_AssignmentInformationRealmProxy.createUsingJsonStream(realm, reader));
                    }
                } else if (name.equals("userCapabilities")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$userCapabilities((UserCapabilities)null);
                    } else {
                        ((com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface) obj).realmSet$userCapabilities(com_ralvenex_uniteidentityprovider_models_staffsearch_UserCapabilitiesRealmProxy.createUsingJsonStream(realm, reader));
                    }
                } else {
                    // skipValue discards the whole value of an unknown name, including a nested
                    // object or array, so extra JSON fields are ignored.
                    reader.skipValue();
                }
            }

            // endObject runs before the primary-key check, so the reader is past this object
            // whether the method then returns or throws.
            reader.endObject();
            if (jsonHasPrimaryKey) {
                // copyToRealmOrUpdate turns the unmanaged graph into rows, updating an existing
                // User with the same mId instead of failing on the duplicate key.
                return (User)realm.copyToRealmOrUpdate(obj);
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mId'.");
            }
        }
    }

    /**
     * Returns the schema built once at class initialization.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static String getSimpleClassName() {
        return "User";
    }

    /**
     * Writes one User straight into the native table and returns its row key, without building
     * proxies. A User already managed by a realm at the same path just returns its key. The
     * primary key must be new: a match throws through throwDuplicatePrimaryKeyException. Null
     * fields are not written, and each linked object is inserted by its proxy unless the cache
     * already holds its key.
     */
    public static long insert(Realm realm, User object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }

        Table table = realm.getTable(User.class);
        long tableNativePtr = table.getNativePtr();
        UserColumnInfo columnInfo = (UserColumnInfo) realm.getSchema().getColumnInfo(User.class);
        long pkColumnKey = columnInfo.mIdColKey;
        long objKey;
        Integer mId = object.realmGet$mId();
        if (mId == null) {
            // A null key uses the null search because the int search unboxes mId, which would
            // throw on null.
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$mId());
        }

        // -1 means no row has this key yet, so a row is created with it; any other result is a
        // collision.
        if (objKey == -1L) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$mId());
        } else {
            Table.throwDuplicatePrimaryKeyException(mId);
        }

        // The key is cached before links are written, so a child that refers back to this User
        // reuses this row instead of inserting it again.
        cache.put(object, objKey);
        Boolean mAdUser = object.realmGet$mAdUser();
        // insert only writes non-null values; a null field is simply not written, leaving whatever
        // value the new row starts with.
        if (mAdUser != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.mAdUserColKey, objKey, mAdUser, false);
        }

        Boolean mAmUser = object.realmGet$mAmUser();
        if (mAmUser != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.mAmUserColKey, objKey, mAmUser, false);
        }

        // AssignedRoles
        RealmList<AssignedRoles> mAssignedRolesList = object.realmGet$mAssignedRoles();
        if (mAssignedRolesList != null) {
            // The OsList wraps the new row's list column; each element's row key is appended in
            // source order, after inserting the element through its proxy when the cache has no
            // key for it.
            OsList mAssignedRolesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.mAssignedRolesColKey);

            for (AssignedRoles mAssignedRoleElement : mAssignedRolesList) {
                Long rowKey = (Long)cache.get(mAssignedRoleElement);
                if (rowKey == null) {
                    rowKey = com_ralvenex_collaboration_chat_models_users_AssignedRolesRealmProxy.insert(realm, mAssignedRoleElement, cache);
                }

                mAssignedRolesOsList.addRow(rowKey);
            }
        }

        Number mAvailability = object.realmGet$mAvailability();
        if (mAvailability != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.mAvailabilityColKey, objKey, mAvailability.longValue(), false);
        }

        // A single link stores the child's row key in this row's link column; a null link is not
        // written at all.
        AvailabilityDetails availabilityDetails = object.realmGet$availabilityDetails();
        if (availabilityDetails != null) {
            Long cacheavailabilitydetails = (Long) cache.get(availabilityDetails);
            if (cacheavailabilitydetails == null) {
                cacheavailabilitydetails = com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy.insert(realm, availabilityDetails, cache);
            }

            Table.nativeSetLink(tableNativePtr, columnInfo.availabilityDetailsColKey, objKey, cacheavailabilitydetails, false);
        }

        Number mAvailabilityTime = object.realmGet$mAvailabilityTime();
        if (mAvailabilityTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.mAvailabilityTimeColKey, objKey, mAvailabilityTime.longValue(), false);
        }

        String mFirstName = object.realmGet$mFirstName();
        if (mFirstName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mFirstNameColKey, objKey, mFirstName, false);
        }

        String mUserName = object.realmGet$mUserName();
        if (mUserName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mUserNameColKey, objKey, mUserName, false);
        }

        String mInitials = object.realmGet$mInitials();
        if (mInitials != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mInitialsColKey, objKey, mInitials, false);
        }

        Boolean hasImageOrImageUrl = object.realmGet$hasImageOrImageUrl();
        if (hasImageOrImageUrl != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasImageOrImageUrlColKey, objKey, hasImageOrImageUrl, false);
        }

        String mLastName = object.realmGet$mLastName();
        if (mLastName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mLastNameColKey, objKey, mLastName, false);
        }

        // MessageNumbers
        RealmList<MessageNumber> mMessageNumbersList = object.realmGet$mMessageNumbers();
        // Message numbers, organisations and voice numbers are appended the same way, each element
        // inserted at most once as long as every insert records its key in this cache.
        if (mMessageNumbersList != null) {
            OsList cacheMessageNumberList = new OsList(table.getUncheckedRow(objKey), columnInfo.mMessageNumbersColKey);
            for (MessageNumber mMessageNumbersElement : mMessageNumbersList) {
                Long rowKey = (Long)cache.get(mMessageNumbersElement);
                if (rowKey == null) {
                    rowKey = com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy.insert(realm, mMessageNumbersElement, cache);
                }

                cacheMessageNumberList.addRow(rowKey);
            }
        }

        String mMessagingCapability = object.realmGet$mMessagingCapability();
        if (mMessagingCapability != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mMessagingCapabilityColKey, objKey, mMessagingCapability, false);
        }

        String mMiddleName = object.realmGet$mMiddleName();
        if (mMiddleName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mMiddleNameColKey, objKey, mMiddleName, false);
        }

        // Organisations
        RealmList<Organisation> mOrganisationsList = object.realmGet$mOrganisations();
        if (mOrganisationsList != null) {
            OsList cacheMOrganisationsList = new OsList(table.getUncheckedRow(objKey), columnInfo.mOrganisationsColKey);
            for (Organisation mOrganisationsElement : mOrganisationsList) {
                Long rowKey = (Long)cache.get(mOrganisationsElement);
                if (rowKey == null) {
                    rowKey = com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy.insert(realm, mOrganisationsElement, cache);
                }

                cacheMOrganisationsList.addRow(rowKey);
            }
        }

        String mTitle = object.realmGet$mTitle();
        if (mTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTitleColKey, objKey, mTitle, false);
        }

        String mTitleAbbreviation = object.realmGet$mTitleAbbreviation();
        if (mTitleAbbreviation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTitleAbbreviationColKey, objKey, mTitleAbbreviation, false);
        }

        // VoiceNumbers
        RealmList<VoiceNumber> mVoiceNumbersList = object.realmGet$mVoiceNumbers();
        if (mVoiceNumbersList != null) {
            OsList cacheMVoiceNumbersList = new OsList(table.getUncheckedRow(objKey), columnInfo.mVoiceNumbersColKey);
            for (VoiceNumber mVoiceNumbersElement : mVoiceNumbersList) {
                Long rowKey = (Long)cache.get(mVoiceNumbersElement);
                if (rowKey == null) {
                    rowKey = com_ralvenex_collaboration_chat_models_users_VoiceNumberRealmProxy.insert(realm, mVoiceNumbersElement, cache);
                }

                cacheMVoiceNumbersList.addRow(rowKey);
            }
        }

        // The last two single links follow availabilityDetails: cached key if there is one, else
        // an insert through the child proxy, then the link is set.
        AssignmentInformation assignmentInformation = object.realmGet$assignmentInformation();
        if (assignmentInformation != null) {
            Long cacheassignmntinformation = (Long) cache.get(assignmentInformation);
            if (cacheassignmntinformation == null) {
                cacheassignmntinformation = com_ralvenex_uniteidentityprovider_models_staffsearch_AssignmentInformationRealmProxy.insert(realm, assignmentInformation, cache);
            }

            Table.nativeSetLink(tableNativePtr, columnInfo.assignmentInformationColKey, objKey, cacheassignmntinformation, false);
        }

        UserCapabilities userCapabilities = object.realmGet$userCapabilities();
        if (userCapabilities != null) {
            Long cacheusercapabilities = (Long)cache.get(userCapabilities);
            if (cacheusercapabilities == null) {
                cacheusercapabilities = com_ralvenex_uniteidentityprovider_models_staffsearch_UserCapabilitiesRealmProxy.insert(realm, userCapabilities, cache);
            }

            Table.nativeSetLink(tableNativePtr, columnInfo.userCapabilitiesColKey, objKey, cacheusercapabilities, false);
        }

        return objKey;
    }

    /**
     * Inserts many Users, looking up the table, native pointer and column info once for the whole
     * batch. Objects already in the cache are skipped, so a User repeated in the iterator is
     * written once. Every other object follows the same steps as the single insert, including the
     * duplicate-key exception.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(User.class);
        long tableNativePtr = table.getNativePtr();
        UserColumnInfo columnInfo = (UserColumnInfo) realm.getSchema().getColumnInfo(User.class);
        long pkColumnKey = columnInfo.mIdColKey;

        while (objects.hasNext()) {
            RealmModel object = null;

            // Every element is cast to User, so a different model type in the iterator throws
            // ClassCastException.
            object = (User) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // A User managed by a realm at this same path only has its existing key
                    // recorded; nothing is written for it.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }

                long objKey;
                Integer mId = ((User) object).realmGet$mId();
                // Null and non-null keys are searched separately because the int search unboxes
                // mId.
                if (mId == null) {
                    objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((User) object).realmGet$mId());
                }

                if (objKey == -1L) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((User) object).realmGet$mId());
                } else {
                    // As in the single insert, an existing key throws, so the batch stops at the
                    // first User whose key is already taken.
                    Table.throwDuplicatePrimaryKeyException(mId);
                }

                // Cached before the links below for the same reason as in the single insert: a
                // link back to this User finds the key.
                cache.put(object, objKey);

                Boolean mAdUser = ((User) object).realmGet$mAdUser();
                if (mAdUser != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.mAdUserColKey, objKey, mAdUser, false);
                }

                Boolean mAmUser = ((User) object).realmGet$mAmUser();
                if (mAmUser != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.mAmUserColKey, objKey, mAmUser, false);
                }

                // List columns are filled by appending keys; elements met earlier in the batch
                // reuse their cached key instead of being inserted again.
                RealmList<AssignedRoles> mAssignedRolesList = ((User) object).realmGet$mAssignedRoles();
                if (mAssignedRolesList != null) {
                    OsList mAssignedRolesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.mAssignedRolesColKey);

                    for (AssignedRoles mAssignedRoleElement : mAssignedRolesList) {
                        Long assignedRolesKey = (Long) cache.get(mAssignedRoleElement);
                        if (assignedRolesKey == null) {
                            assignedRolesKey = com_ralvenex_collaboration_chat_models_users_AssignedRolesRealmProxy.insert(realm, mAssignedRoleElement, cache);
                        }

                        mAssignedRolesOsList.addRow(assignedRolesKey);
                    }
                }

                Number mAvailability = ((User) object).realmGet$mAvailability();
                if (mAvailability != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.mAvailabilityColKey, objKey, mAvailability.longValue(), false);
                }

                AvailabilityDetails availabilityDetails = ((User) object).realmGet$availabilityDetails();
                if (availabilityDetails != null) {
                    Long availabilityDetailsKey = (Long) cache.get(availabilityDetails);
                    if (availabilityDetailsKey == null) {
                        availabilityDetailsKey = com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy.insert(realm, availabilityDetails, cache);
                    }

                    Table.nativeSetLink(tableNativePtr, columnInfo.availabilityDetailsColKey, objKey, availabilityDetailsKey, false);
                }

                Number mAvailabilityTime = ((User) object).realmGet$mAvailabilityTime();
                if (mAvailabilityTime != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.mAvailabilityTimeColKey, objKey, mAvailabilityTime.longValue(), false);
                }

                String mFirstName = ((User) object).realmGet$mFirstName();
                if (mFirstName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mFirstNameColKey, objKey, mFirstName, false);
                }

                String mUserName = ((User) object).realmGet$mUserName();
                if (mUserName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mUserNameColKey, objKey, mUserName, false);
                }

                String mInitials = ((User) object).realmGet$mInitials();
                if (mInitials != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mInitialsColKey, objKey, mInitials, false);
                }

                Boolean hasImageOrImageUrl = ((User) object).realmGet$hasImageOrImageUrl();
                if (hasImageOrImageUrl != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasImageOrImageUrlColKey, objKey, hasImageOrImageUrl, false);
                }

                String mLastName = ((User) object).realmGet$mLastName();
                if (mLastName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mLastNameColKey, objKey, mLastName, false);
                }

                RealmList<MessageNumber> mMessageNumbersList = ((User) object).realmGet$mMessageNumbers();
                if (mMessageNumbersList != null) {
                    OsList cacheMessageNumberList = new OsList(table.getUncheckedRow(objKey), columnInfo.mMessageNumbersColKey);

                    for (MessageNumber mMessageNumbersElement : mMessageNumbersList) {
                        Long messageNumberKey = (Long) cache.get(mMessageNumbersElement);
                        if (messageNumberKey == null) {
                            messageNumberKey = com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy.insert(realm, mMessageNumbersElement, cache);
                        }

                        cacheMessageNumberList.addRow(messageNumberKey);
                    }
                }

                String mMessagingCapability = ((User) object).realmGet$mMessagingCapability();
                if (mMessagingCapability != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mMessagingCapabilityColKey, objKey, mMessagingCapability, false);
                }

                String mMiddleName = ((User) object).realmGet$mMiddleName();
                if (mMiddleName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mMiddleNameColKey, objKey, mMiddleName, false);
                }

                RealmList<Organisation> mOrganisationsList = ((User) object).realmGet$mOrganisations();
                if (mOrganisationsList != null) {
                    OsList cacheMOrganisationsList = new OsList(table.getUncheckedRow(objKey), columnInfo.mOrganisationsColKey);

                    for (Organisation mOrganisationsElement : mOrganisationsList) {
                        Long organisationKey = (Long) cache.get(mOrganisationsElement);
                        if (organisationKey == null) {
                            organisationKey = com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy.insert(realm, mOrganisationsElement, cache);
                        }

                        cacheMOrganisationsList.addRow(organisationKey);
                    }
                }

                String mTitle = ((User) object).realmGet$mTitle();
                if (mTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mTitleColKey, objKey, mTitle, false);
                }

                String mTitleAbbreviation = ((User) object).realmGet$mTitleAbbreviation();
                if (mTitleAbbreviation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mTitleAbbreviationColKey, objKey, mTitleAbbreviation, false);
                }

                RealmList<VoiceNumber> mVoiceNumbersList = ((User) object).realmGet$mVoiceNumbers();
                if (mVoiceNumbersList != null) {
                    OsList cacheMVoiceNumbersList = new OsList(table.getUncheckedRow(objKey), columnInfo.mVoiceNumbersColKey);

                    for (VoiceNumber mVoiceNumbersElement : mVoiceNumbersList) {
                        Long voiceNumberKey = (Long) cache.get(mVoiceNumbersElement);
                        if (voiceNumberKey == null) {
                            voiceNumberKey = com_ralvenex_collaboration_chat_models_users_VoiceNumberRealmProxy.insert(realm, mVoiceNumbersElement, cache);
                        }

                        cacheMVoiceNumbersList.addRow(voiceNumberKey);
                    }
                }

                AssignmentInformation assignmentInformation = ((User) object).realmGet$assignmentInformation();
                if (assignmentInformation != null) {
                    Long assignmentInformationKey = (Long) cache.get(assignmentInformation);
                    if (assignmentInformationKey == null) {
                        assignmentInformationKey = com_ralvenex_uniteidentityprovider_models_staffsearch_AssignmentInformationRealmProxy.insert(realm, assignmentInformation, cache);
                    }

                    Table.nativeSetLink(tableNativePtr, columnInfo.assignmentInformationColKey, objKey, assignmentInformationKey, false);
                }

                UserCapabilities userCapabilities = ((User) object).realmGet$userCapabilities();
                if (userCapabilities != null) {
                    Long userCapabilitiesKey = (Long) cache.get(userCapabilities);
                    if (userCapabilitiesKey == null) {
                        userCapabilitiesKey = com_ralvenex_uniteidentityprovider_models_staffsearch_UserCapabilitiesRealmProxy.insert(realm, userCapabilities, cache);
                    }

                    Table.nativeSetLink(tableNativePtr, columnInfo.userCapabilitiesColKey, objKey, userCapabilitiesKey, false);
                }
            }
        }

    }

    /**
     * Writes one User into the native table, reusing the row with the same mId or creating one,
     * and returns its row key. Unlike insert, an existing key is not an error and every column is
     * written: null fields become null and null links are cleared, so the row ends up mirroring
     * the object. Children go through their proxies' insertOrUpdate unless the cache already has
     * them.
     */
    public static long insertOrUpdate(Realm realm, User object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }

        Table table = realm.getTable(User.class);
        long tableNativePtr = table.getNativePtr();
        UserColumnInfo columnInfo = (UserColumnInfo)realm.getSchema().getColumnInfo(User.class);
        long pkColumnKey = columnInfo.mIdColKey;
        long objKey;
        // mId is read again for each call; a null key goes to the null search because the int
        // search needs an unboxed value.
        if (object.realmGet$mId() == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$mId());
        }
        // No row with this key yet, so one is created; an existing row is reused as it is and
        // overwritten column by column below.
        if (objKey == -1L) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$mId());
        }

        cache.put(object, objKey);
        Boolean mAdUser = object.realmGet$mAdUser();
        if (mAdUser != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.mAdUserColKey, objKey, mAdUser, false);
        } else {
            // Writing null explicitly matters here because a reused row may still hold an older
            // value in this column.
            Table.nativeSetNull(tableNativePtr, columnInfo.mAdUserColKey, objKey, false);
        }

        Boolean mAmUser = object.realmGet$mAmUser();
        if (mAmUser != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.mAmUserColKey, objKey, mAmUser, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mAmUserColKey, objKey, false);
        }

        // Lists are reconciled against the row's current list. With equal sizes each slot is
        // overwritten in place with setRow; otherwise the list is emptied and rebuilt with addRow,
        // and a null source only empties it. Example: the row holds 3 roles and the object has 3,
        // so slots 0 to 2 are replaced; the object has 2, so all 3 are removed and 2 appended.
        OsList mAssignedRolesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.mAssignedRolesColKey);
        // for AssignedRole
        RealmList<AssignedRoles> mAssignedRolesList = object.realmGet$mAssignedRoles();
        if (mAssignedRolesList != null && mAssignedRolesList.size() == mAssignedRolesOsList.size()) {
            int objects = mAssignedRolesList.size();
            for(int i = 0; i < objects; i++) {
                AssignedRoles item = (AssignedRoles) mAssignedRolesList.get(i);
                Long rowKey = (Long) cache.get(item);
                if (rowKey == null) {
                    rowKey = com_ralvenex_collaboration_chat_models_users_AssignedRolesRealmProxy.insertOrUpdate(realm, item, cache);
                }

                mAssignedRolesOsList.setRow(i, rowKey);
            }
        } else {
            mAssignedRolesOsList.removeAll();
            if (mAssignedRolesList != null) {
                for (AssignedRoles item : mAssignedRolesList) {
                    Long rowKey = (Long) cache.get(item);
                    if (rowKey == null) {
                        rowKey = com_ralvenex_collaboration_chat_models_users_AssignedRolesRealmProxy.insertOrUpdate(realm, item, cache);
                    }

                    mAssignedRolesOsList.addRow(rowKey);
                }
            }
        }

        Number mAvailability = object.realmGet$mAvailability();
        if (mAvailability != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.mAvailabilityColKey, objKey, mAvailability.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mAvailabilityColKey, objKey, false);
        }

        // A cached key or a fresh insertOrUpdate of the child supplies the row key to link.
        AvailabilityDetails availabilityDetails = object.realmGet$availabilityDetails();
        if (availabilityDetails != null) {
            Long cacheavailabilitydetails = (Long)cache.get(availabilityDetails);
            if (cacheavailabilitydetails == null) {
                cacheavailabilitydetails = com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy.insertOrUpdate(realm, availabilityDetails, cache);
            }

            Table.nativeSetLink(tableNativePtr, columnInfo.availabilityDetailsColKey, objKey, cacheavailabilitydetails, false);
        } else {
            // nativeNullifyLink clears a link a reused row may still hold, since a null link is
            // part of the object's state here.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.availabilityDetailsColKey, objKey);
        }

        Number mAvailabilityTime = object.realmGet$mAvailabilityTime();
        if (mAvailabilityTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.mAvailabilityTimeColKey, objKey, mAvailabilityTime.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mAvailabilityTimeColKey, objKey, false);
        }

        String mFirstName = object.realmGet$mFirstName();
        if (mFirstName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mFirstNameColKey, objKey, mFirstName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mFirstNameColKey, objKey, false);
        }

        String mUserName = object.realmGet$mUserName();
        if (mUserName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mUserNameColKey, objKey, mUserName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mUserNameColKey, objKey, false);
        }

        String mInitials = object.realmGet$mInitials();
        if (mInitials != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mInitialsColKey, objKey, mInitials, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mInitialsColKey, objKey, false);
        }

        Boolean hasImageOrImageUrl = object.realmGet$hasImageOrImageUrl();
        if (hasImageOrImageUrl != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasImageOrImageUrlColKey, objKey, hasImageOrImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hasImageOrImageUrlColKey, objKey, false);
        }

        String mLastName = object.realmGet$mLastName();
        if (mLastName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mLastNameColKey, objKey, mLastName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mLastNameColKey, objKey, false);
        }

        // Same reconciliation as mAssignedRoles, with elements written through MessageNumber
        // insertOrUpdate.
        OsList mMessageNumbersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.mMessageNumbersColKey);
        // for MessageNumber
        RealmList<MessageNumber> mMessageNumbersList = object.realmGet$mMessageNumbers();
        if (mMessageNumbersList != null && mMessageNumbersList.size() == mMessageNumbersOsList.size()) {
            int objects = mMessageNumbersList.size();
            for(int i = 0; i < objects; i++) {
                MessageNumber item = (MessageNumber) mMessageNumbersList.get(i);
                Long rowKey = (Long) cache.get(item);
                if (rowKey == null) {
                    rowKey = com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy.insertOrUpdate(realm, item, cache);
                }

                mMessageNumbersOsList.setRow(i, rowKey);
            }
        } else {
            mMessageNumbersOsList.removeAll();
            if (mMessageNumbersList != null) {
                for (MessageNumber item : mMessageNumbersList) {
                    Long rowKey = (Long) cache.get(item);
                    if (rowKey == null) {
                        rowKey = com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy.insertOrUpdate(realm, item, cache);
                    }

                    mMessageNumbersOsList.addRow(rowKey);
                }
            }
        }

        String mMessagingCapability = object.realmGet$mMessagingCapability();
        if (mMessagingCapability != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mMessagingCapabilityColKey, objKey, mMessagingCapability, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mMessagingCapabilityColKey, objKey, false);
        }

        String mMiddleName = object.realmGet$mMiddleName();
        if (mMiddleName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mMiddleNameColKey, objKey, mMiddleName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mMiddleNameColKey, objKey, false);
        }

        // Organisations are reconciled the same way: equal sizes overwrite in place, anything else
        // rebuilds the list.
        OsList mOrganisationsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.mOrganisationsColKey);
        // for Organisation
        RealmList<Organisation> mOrganisationsList = object.realmGet$mOrganisations();
        if (mOrganisationsList != null && mOrganisationsList.size() == mOrganisationsOsList.size()) {
            int objects = mOrganisationsList.size();
            for(int i = 0; i < objects; i++) {
                Organisation item = (Organisation) mOrganisationsList.get(i);
                Long rowKey = (Long) cache.get(item);
                if (rowKey == null) {
                    rowKey = com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy.insertOrUpdate(realm, item, cache);
                }

                mOrganisationsOsList.setRow(i, rowKey);
            }
        } else {
            mOrganisationsOsList.removeAll();
            if (mOrganisationsList != null) {
                for (Organisation item : mOrganisationsList) {
                    Long rowKey = (Long) cache.get(item);
                    if (rowKey == null) {
                        rowKey = com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy.insertOrUpdate(realm, item, cache);
                    }

                    mOrganisationsOsList.addRow(rowKey);
                }
            }
        }

        String mTitle = object.realmGet$mTitle();
        if (mTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTitleColKey, objKey, mTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mTitleColKey, objKey, false);
        }

        String mTitleAbbreviation = object.realmGet$mTitleAbbreviation();
        if (mTitleAbbreviation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTitleAbbreviationColKey, objKey, mTitleAbbreviation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mTitleAbbreviationColKey, objKey, false);
        }

        // Voice numbers use the same rule. Example: a row holding 1 voice number and an object
        // holding 4 empties the list and appends all 4 keys.
        OsList mVoiceNumbersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.mVoiceNumbersColKey);
        RealmList<VoiceNumber> mVoiceNumbersList = object.realmGet$mVoiceNumbers();
        if (mVoiceNumbersList != null && mVoiceNumbersList.size() == mVoiceNumbersOsList.size()) {
            int objects = mVoiceNumbersList.size();
            for(int i = 0; i < objects; i++) {
                VoiceNumber item = (VoiceNumber) mVoiceNumbersList.get(i);
                Long rowKey = (Long) cache.get(item);
                if (rowKey == null) {
                    rowKey = com_ralvenex_collaboration_chat_models_users_VoiceNumberRealmProxy.insertOrUpdate(realm, item, cache);
                }

                mVoiceNumbersOsList.setRow(i, rowKey);
            }
        } else {
            mVoiceNumbersOsList.removeAll();
            if (mVoiceNumbersList != null) {
                for (VoiceNumber item : mVoiceNumbersList) {
                    Long rowKey = (Long) cache.get(item);
                    if (rowKey == null) {
                        rowKey = com_ralvenex_collaboration_chat_models_users_VoiceNumberRealmProxy.insertOrUpdate(realm, item, cache);
                    }

                    mVoiceNumbersOsList.addRow(rowKey);
                }
            }
        }

        // Single links are set to the child's key, inserting or updating the child first when the
        // cache lacks it, and cleared when the object's link is null.
        AssignmentInformation assignmentInformation = object.realmGet$assignmentInformation();
        if (assignmentInformation != null) {
            Long cacheassignmntinformation = (Long)cache.get(assignmentInformation);
            if (cacheassignmntinformation == null) {
                cacheassignmntinformation = com_ralvenex_uniteidentityprovider_models_staffsearch_AssignmentInformationRealmProxy.insertOrUpdate(realm, assignmentInformation, cache);
            }

            Table.nativeSetLink(tableNativePtr, columnInfo.assignmentInformationColKey, objKey, cacheassignmntinformation, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.assignmentInformationColKey, objKey);
        }

        UserCapabilities userCapabilities = object.realmGet$userCapabilities();
        if (userCapabilities != null) {
            Long cacheusercapabilities = (Long)cache.get(userCapabilities);
            if (cacheusercapabilities == null) {
                cacheusercapabilities = com_ralvenex_uniteidentityprovider_models_staffsearch_UserCapabilitiesRealmProxy.insertOrUpdate(realm, userCapabilities, cache);
            }

            Table.nativeSetLink(tableNativePtr, columnInfo.userCapabilitiesColKey, objKey, cacheusercapabilities, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.userCapabilitiesColKey, objKey);
        }

        return objKey;
    }

    /**
     * Batch form of insertOrUpdate: table, pointer and column info are fetched once, cached
     * objects are skipped, and Users managed by a realm at this path only have their keys
     * recorded. Every other User is written with the same full overwrite and list reconciliation
     * as the single version.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(User.class);
        long tableNativePtr = table.getNativePtr();
        UserColumnInfo columnInfo = (UserColumnInfo)realm.getSchema().getColumnInfo(User.class);
        long pkColumnKey = columnInfo.mIdColKey;

        while(objects.hasNext()) {
            RealmModel object = null;

            object = (User)objects.next();
            // The containsKey test skips a User whose key was already recorded earlier in the
            // batch, so repeats in the iterator are written once.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }

                long objKey;
                if (((User)object).realmGet$mId() == null) {
                    objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((User)object).realmGet$mId());
                }
                // An existing row is simply overwritten; this path has no duplicate-key error.
                if (objKey == -1L) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((User)object).realmGet$mId());
                }

                cache.put(object, objKey);
                Boolean mAdUser = ((User)object).realmGet$mAdUser();
                if (mAdUser != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.mAdUserColKey, objKey, mAdUser, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mAdUserColKey, objKey, false);
                }

                Boolean mAmUser = ((User)object).realmGet$mAmUser();
                if (mAmUser != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.mAmUserColKey, objKey, mAmUser, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mAmUserColKey, objKey, false);
                }

                // Same size: overwrite each slot in place; a different size or a null list: empty
                // it, then append any elements.
                OsList mAssignedRolesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.mAssignedRolesColKey);
                RealmList<AssignedRoles> mAssignedRolesList = ((User)object).realmGet$mAssignedRoles();
                if (mAssignedRolesList != null && mAssignedRolesList.size() == mAssignedRolesOsList.size()) {
                    int objectsMAssignedRole = mAssignedRolesList.size();
                    for(int i = 0; i < objectsMAssignedRole; i++) {
                        AssignedRoles item = (AssignedRoles) mAssignedRolesList.get(i);
                        Long rowKey = (Long) cache.get(item);
                        if (rowKey == null) {
                            rowKey = com_ralvenex_collaboration_chat_models_users_AssignedRolesRealmProxy.insertOrUpdate(realm, item, cache);
                        }

                        mAssignedRolesOsList.setRow(i, rowKey);
                    }
                } else {
                    mAssignedRolesOsList.removeAll();
                    if (mAssignedRolesList != null) {
                        for (AssignedRoles item : mAssignedRolesList) {
                            Long rowKey = (Long) cache.get(item);
                            if (rowKey == null) {
                                rowKey = com_ralvenex_collaboration_chat_models_users_AssignedRolesRealmProxy.insertOrUpdate(realm, item, cache);
                            }

                            mAssignedRolesOsList.addRow(rowKey);
                        }
                    }
                }

                Number mAvailability = ((User)object).realmGet$mAvailability();
                if (mAvailability != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.mAvailabilityColKey, objKey, mAvailability.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mAvailabilityColKey, objKey, false);
                }

                AvailabilityDetails availabilityDetails = ((User)object).realmGet$availabilityDetails();
                if (availabilityDetails != null) {
                    Long availabilityDetailsKey = (Long)cache.get(availabilityDetails);
                    if (availabilityDetailsKey == null) {
                        availabilityDetailsKey = com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy.insertOrUpdate(realm, availabilityDetails, cache);
                    }

                    Table.nativeSetLink(tableNativePtr, columnInfo.availabilityDetailsColKey, objKey, availabilityDetailsKey, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.availabilityDetailsColKey, objKey);
                }

                Number mAvailabilityTime = ((User)object).realmGet$mAvailabilityTime();
                if (mAvailabilityTime != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.mAvailabilityTimeColKey, objKey, mAvailabilityTime.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mAvailabilityTimeColKey, objKey, false);
                }

                String mFirstName = ((User)object).realmGet$mFirstName();
                if (mFirstName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mFirstNameColKey, objKey, mFirstName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mFirstNameColKey, objKey, false);
                }

                String mUserName = ((User)object).realmGet$mUserName();
                if (mUserName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mUserNameColKey, objKey, mUserName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mUserNameColKey, objKey, false);
                }

                String mInitials = ((User)object).realmGet$mInitials();
                if (mInitials != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mInitialsColKey, objKey, mInitials, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mInitialsColKey, objKey, false);
                }

                Boolean hasImageOrImageUrl = ((User)object).realmGet$hasImageOrImageUrl();
                if (hasImageOrImageUrl != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasImageOrImageUrlColKey, objKey, hasImageOrImageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hasImageOrImageUrlColKey, objKey, false);
                }

                String mLastName = ((User)object).realmGet$mLastName();
                if (mLastName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mLastNameColKey, objKey, mLastName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mLastNameColKey, objKey, false);
                }

                OsList mMessageNumberOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.mMessageNumbersColKey);
                RealmList<MessageNumber> mMessageNumberList = ((User)object).realmGet$mMessageNumbers();
                if (mMessageNumberList != null && mMessageNumberList.size() == mMessageNumberOsList.size()) {
                    int objectsMMessageNumber = mMessageNumberList.size();

                    for(int i = 0; i < objectsMMessageNumber; i++) {
                        MessageNumber item = (MessageNumber) mMessageNumberList.get(i);
                        Long rowKey = (Long) cache.get(item);
                        if (rowKey == null) {
                            rowKey = com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy.insertOrUpdate(realm, item, cache);
                        }

                        mMessageNumberOsList.setRow(i, rowKey);
                    }
                } else {
                    mMessageNumberOsList.removeAll();
                    if (mMessageNumberList != null) {
                        for (MessageNumber item : mMessageNumberList) {
                            Long rowKey = (Long) cache.get(item);
                            if (rowKey == null) {
                                rowKey = com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy.insertOrUpdate(realm, item, cache);
                            }

                            mMessageNumberOsList.addRow(rowKey);
                        }
                    }
                }

                String mMessagingCapability = ((User)object).realmGet$mMessagingCapability();
                if (mMessagingCapability != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mMessagingCapabilityColKey, objKey, mMessagingCapability, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mMessagingCapabilityColKey, objKey, false);
                }

                String mMiddleName = ((User)object).realmGet$mMiddleName();
                if (mMiddleName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mMiddleNameColKey, objKey, mMiddleName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mMiddleNameColKey, objKey, false);
                }

                OsList mOrganisationsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.mOrganisationsColKey);
                RealmList<Organisation> mOrganisationsList = ((User)object).realmGet$mOrganisations();
                // Organisations use a nested test with the same outcome as the other lists: equal
                // sizes overwrite in place, different sizes rebuild, and a null list only empties
                // the row's list.
                if (mOrganisationsList != null) {
                    if (mOrganisationsList.size() == mOrganisationsOsList.size()) {
                        int objectsMOrganisations = mOrganisationsList.size();

                        for(int i = 0; i < objectsMOrganisations; i++) {
                            Organisation item = (Organisation) mOrganisationsList.get(i);
                            Long rowKey = (Long) cache.get(item);
                            if (rowKey == null) {
                                rowKey = com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy.insertOrUpdate(realm, item, cache);
                            }

                            mOrganisationsOsList.setRow(i, rowKey);
                        }
                    } else {
                        mOrganisationsOsList.removeAll();
                        Iterator organisationsIterator = mOrganisationsList.iterator();

                        while(organisationsIterator.hasNext()) {
                            Organisation item = (Organisation) organisationsIterator.next();
                            Long rowKey = (Long) cache.get(item);
                            if (rowKey == null) {
                                rowKey = com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy.insertOrUpdate(realm, item, cache);
                            }

                            mOrganisationsOsList.addRow(rowKey);
                        }
                    }
                } else {
                    mOrganisationsOsList.removeAll();
                }

                String mTitle = ((User)object).realmGet$mTitle();
                if (mTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mTitleColKey, objKey, mTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mTitleColKey, objKey, false);
                }

                String mTitleAbbreviation = ((User)object).realmGet$mTitleAbbreviation();
                if (mTitleAbbreviation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mTitleAbbreviationColKey, objKey, mTitleAbbreviation, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mTitleAbbreviationColKey, objKey, false);
                }

                OsList mVoiceNumberosOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.mVoiceNumbersColKey);
                RealmList<VoiceNumber> mVoiceNumberList = ((User)object).realmGet$mVoiceNumbers();
                if (mVoiceNumberList != null && mVoiceNumberList.size() == mVoiceNumberosOsList.size()) {
                    int objectsMVoiceNumbers = mVoiceNumberList.size();

                    for(int i = 0; i < objectsMVoiceNumbers; i++) {
                        VoiceNumber item = (VoiceNumber) mVoiceNumberList.get(i);
                        Long rowKey = (Long) cache.get(item);
                        if (rowKey == null) {
                            rowKey = com_ralvenex_collaboration_chat_models_users_VoiceNumberRealmProxy.insertOrUpdate(realm, item, cache);
                        }

                        mVoiceNumberosOsList.setRow(i, rowKey);
                    }
                } else {
                    mVoiceNumberosOsList.removeAll();
                    if (mVoiceNumberList != null) {
                        Iterator voiceNumbersIterator = mVoiceNumberList.iterator();

                        while(voiceNumbersIterator.hasNext()) {
                            VoiceNumber item = (VoiceNumber)voiceNumbersIterator.next();
                            Long rowKey = (Long)cache.get(item);
                            if (rowKey == null) {
                                rowKey = com_ralvenex_collaboration_chat_models_users_VoiceNumberRealmProxy.insertOrUpdate(realm, item, cache);
                            }

                            mVoiceNumberosOsList.addRow(rowKey);
                        }
                    }
                }

                // Links are set or cleared exactly as in the single insertOrUpdate.
                AssignmentInformation assignmentInformation = ((User)object).realmGet$assignmentInformation();
                if (assignmentInformation != null) {
                    Long assignmentInformationKey = (Long)cache.get(assignmentInformation);
                    if (assignmentInformationKey == null) {
                        assignmentInformationKey = com_ralvenex_uniteidentityprovider_models_staffsearch_AssignmentInformationRealmProxy.insertOrUpdate(realm, assignmentInformation, cache);
                    }

                    Table.nativeSetLink(tableNativePtr, columnInfo.assignmentInformationColKey, objKey, assignmentInformationKey, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.assignmentInformationColKey, objKey);
                }

                UserCapabilities userCapabilities = ((User)object).realmGet$userCapabilities();
                if (userCapabilities != null) {
                    Long userCapabilitiesKey = (Long)cache.get(userCapabilities);
                    if (userCapabilitiesKey == null) {
                        userCapabilitiesKey = com_ralvenex_uniteidentityprovider_models_staffsearch_UserCapabilitiesRealmProxy.insertOrUpdate(realm, userCapabilities, cache);
                    }

                    Table.nativeSetLink(tableNativePtr, columnInfo.userCapabilitiesColKey, objKey, userCapabilitiesKey, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.userCapabilitiesColKey, objKey);
                }
            }
        }
    }

    /**
     * Binds a new proxy to an existing row by setting the thread's object context, constructing
     * the proxy, and clearing the context again. acceptDefaultValue is false, so setter calls made
     * during construction do not write to the row.
     */
    static com_ralvenex_collaboration_chat_models_users_UserRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(User.class), false, Collections.<String>emptyList());
        com_ralvenex_collaboration_chat_models_users_UserRealmProxy obj = new com_ralvenex_collaboration_chat_models_users_UserRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Overwrites the existing row behind realmObject with every value of newObject and returns
     * realmObject. All columns, including mId and each list, are gathered in one builder and
     * written together by updateExistingTopLevelObject. Children come from the cache or from their
     * proxies' copyOrUpdate with update forced to true, so existing child rows are updated as
     * well.
     */
    static User update(Realm realm, UserColumnInfo columnInfo, User realmObject, User newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(User.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addBoolean(columnInfo.mAdUserColKey, newObject.realmGet$mAdUser());
        builder.addBoolean(columnInfo.mAmUserColKey, newObject.realmGet$mAmUser());

        // assignedRoles
        RealmList<AssignedRoles> mAssignedRolesList = newObject.realmGet$mAssignedRoles();
        if (mAssignedRolesList != null) {
            // A fresh list of managed children is built here; the builder replaces the row's list
            // with it.
            RealmList<AssignedRoles> mAssignedRolesRealmList = new RealmList();

            for(int i = 0; i < mAssignedRolesList.size(); ++i) {
                AssignedRoles mAssignedRolesItem = mAssignedRolesList.get(i);
                AssignedRoles mAssignedRolesCacheItem = (AssignedRoles)cache.get(mAssignedRolesItem);
                if (mAssignedRolesCacheItem != null) {
                    mAssignedRolesRealmList.add(mAssignedRolesCacheItem);
                } else {
                    mAssignedRolesRealmList.add(com_ralvenex_collaboration_chat_models_users_AssignedRolesRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_users_AssignedRolesRealmProxy.AssignedRolesColumnInfo)realm.getSchema().getColumnInfo(AssignedRoles.class), mAssignedRolesItem, true, cache, flags));
                }
            }

            builder.addObjectList(columnInfo.mAssignedRolesColKey, mAssignedRolesRealmList);
        } else {
            // A null list is sent as an empty list, so the stored list is cleared rather than
            // kept.
            builder.addObjectList(columnInfo.mAssignedRolesColKey, new RealmList());
        }

        builder.addInteger(columnInfo.mAvailabilityColKey, newObject.realmGet$mAvailability());

        AvailabilityDetails availabilityDetailsObj = newObject.realmGet$availabilityDetails();
        if (availabilityDetailsObj == null) {
            // A null single link is sent as an explicit null, clearing any link the row held
            // before.
            builder.addNull(columnInfo.availabilityDetailsColKey);
        } else {
            AvailabilityDetails cacheavailabilitydetails = (AvailabilityDetails)cache.get(availabilityDetailsObj);
            if (cacheavailabilitydetails != null) {
                builder.addObject(columnInfo.availabilityDetailsColKey, cacheavailabilitydetails);
            } else {
                builder.addObject(columnInfo.availabilityDetailsColKey, com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy.AvailabilityDetailsColumnInfo)realm.getSchema().getColumnInfo(AvailabilityDetails.class), availabilityDetailsObj, true, cache, flags));
            }
        }

        builder.addInteger(columnInfo.mAvailabilityTimeColKey, newObject.realmGet$mAvailabilityTime());
        builder.addString(columnInfo.mFirstNameColKey, newObject.realmGet$mFirstName());
        builder.addString(columnInfo.mUserNameColKey, newObject.realmGet$mUserName());
        // When reached from copyOrUpdate, this is the same key the row was found by, so the key
        // column keeps its value.
        builder.addInteger(columnInfo.mIdColKey, newObject.realmGet$mId());
        builder.addString(columnInfo.mInitialsColKey, newObject.realmGet$mInitials());
        builder.addBoolean(columnInfo.hasImageOrImageUrlColKey, newObject.realmGet$hasImageOrImageUrl());
        builder.addString(columnInfo.mLastNameColKey, newObject.realmGet$mLastName());

        // MessageNumbers
        RealmList<MessageNumber> mMessageNumbersList = newObject.realmGet$mMessageNumbers();
        // Message numbers are rebuilt like mAssignedRoles from cached or copied children, and a
        // null list becomes empty.
        if (mMessageNumbersList != null) {
            RealmList<MessageNumber> mMessageNumbersRealmList = new RealmList();

            for(int i = 0; i < mMessageNumbersList.size(); ++i) {
                MessageNumber mMessageNumberItem = (MessageNumber)mMessageNumbersList.get(i);
                MessageNumber mMessageNumberCacheItem = (MessageNumber)cache.get(mMessageNumberItem);
                if (mMessageNumberCacheItem != null) {
                    mMessageNumbersRealmList.add(mMessageNumberCacheItem);
                } else {
                    mMessageNumbersRealmList.add(com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy.MessageNumberColumnInfo)realm.getSchema().getColumnInfo(MessageNumber.class), mMessageNumberItem, true, cache, flags));
                }
            }

            builder.addObjectList(columnInfo.mMessageNumbersColKey, mMessageNumbersRealmList);
        } else {
            builder.addObjectList(columnInfo.mMessageNumbersColKey, new RealmList());
        }

        builder.addString(columnInfo.mMessagingCapabilityColKey, newObject.realmGet$mMessagingCapability());
        builder.addString(columnInfo.mMiddleNameColKey, newObject.realmGet$mMiddleName());

        // mOrganisations
        RealmList<Organisation> mOrganisationsList = newObject.realmGet$mOrganisations();
        // Organisations follow the same rule; each child not yet in the cache is copied or updated
        // with update forced to true.
        if (mOrganisationsList != null) {
            RealmList<Organisation> mOrganisationsRealmList = new RealmList();

            for(int i = 0; i < mOrganisationsList.size(); ++i) {
                Organisation mOrganisationsItem = (Organisation)mOrganisationsList.get(i);
                Organisation mOrganisationsCacheItem = (Organisation)cache.get(mOrganisationsItem);
                if (mOrganisationsCacheItem != null) {
                    mOrganisationsRealmList.add(mOrganisationsCacheItem);
                } else {
                    mOrganisationsRealmList.add(com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy.OrganisationColumnInfo)realm.getSchema().getColumnInfo(Organisation.class), mOrganisationsItem, true, cache, flags));
                }
            }

            builder.addObjectList(columnInfo.mOrganisationsColKey, mOrganisationsRealmList);
        } else {
            builder.addObjectList(columnInfo.mOrganisationsColKey, new RealmList());
        }

        builder.addString(columnInfo.mTitleColKey, newObject.realmGet$mTitle());
        builder.addString(columnInfo.mTitleAbbreviationColKey, newObject.realmGet$mTitleAbbreviation());

        RealmList<VoiceNumber> voiceNumberRealmList = newObject.realmGet$mVoiceNumbers();
        // Voice numbers follow the same rule, with a null list sent as empty.
        if (voiceNumberRealmList != null) {
            RealmList<VoiceNumber> cacheVoiceNumberRealmList = new RealmList<>();
            for(int i = 0; i < voiceNumberRealmList.size(); i++) {
                VoiceNumber itemVoiceNumber = voiceNumberRealmList.get(i);
                VoiceNumber cacheItemVoiceNumber = (VoiceNumber) cache.get(itemVoiceNumber);
                if(cacheItemVoiceNumber != null) {
                    cacheVoiceNumberRealmList.add(cacheItemVoiceNumber);
                } else {
                    cacheVoiceNumberRealmList.add(com_ralvenex_collaboration_chat_models_users_VoiceNumberRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_users_VoiceNumberRealmProxy.VoiceNumberColumnInfo) realm.getSchema().getColumnInfo(VoiceNumber.class), itemVoiceNumber, true, cache, flags));
                }
            }

            builder.addObjectList(columnInfo.mVoiceNumbersColKey, cacheVoiceNumberRealmList);
        } else {
            builder.addObjectList(columnInfo.mVoiceNumbersColKey, new RealmList<>());
        }

        // The last two single links follow availabilityDetails: explicit null, cached child, or a
        // copyOrUpdate of the child with update true.
        AssignmentInformation assignmentInformation = newObject.realmGet$assignmentInformation();
        if (assignmentInformation == null) {
            builder.addNull(columnInfo.assignmentInformationColKey);
        } else {
            AssignmentInformation cacheassignmntinformation = (AssignmentInformation)cache.get(assignmentInformation);
            if (cacheassignmntinformation != null) {
                builder.addObject(columnInfo.assignmentInformationColKey, cacheassignmntinformation);
            } else {
                builder.addObject(columnInfo.assignmentInformationColKey, com_ralvenex_uniteidentityprovider_models_staffsearch_AssignmentInformationRealmProxy.copyOrUpdate(realm, (com_ralvenex_uniteidentityprovider_models_staffsearch_AssignmentInformationRealmProxy.AssignmentInformationColumnInfo)realm.getSchema().getColumnInfo(AssignmentInformation.class), assignmentInformation, true, cache, flags));
            }
        }

        UserCapabilities userCapabilities = newObject.realmGet$userCapabilities();
        if (userCapabilities == null) {
            builder.addNull(columnInfo.userCapabilitiesColKey);
        } else {
            UserCapabilities cacheusercapabilities = (UserCapabilities)cache.get(userCapabilities);
            if (cacheusercapabilities != null) {
                builder.addObject(columnInfo.userCapabilitiesColKey, cacheusercapabilities);
            } else {
                builder.addObject(columnInfo.userCapabilitiesColKey, com_ralvenex_uniteidentityprovider_models_staffsearch_UserCapabilitiesRealmProxy.copyOrUpdate(realm, (com_ralvenex_uniteidentityprovider_models_staffsearch_UserCapabilitiesRealmProxy.UserCapabilitiesColumnInfo)realm.getSchema().getColumnInfo(UserCapabilities.class), userCapabilities, true, cache, flags));
            }
        }

        // Nothing reaches the row before this call; it applies all gathered values to the existing
        // top-level object in one step.
        builder.updateExistingTopLevelObject();
        // The same proxy that was passed in is returned; it now reads the new values from its row.
        return realmObject;
    }

    /**
     * Runs its body only once per instance: on the first call it copies the realm, row, column
     * info and construction options from the thread's object context into a new ProxyState; later
     * calls change nothing.
     */
    public void realm$injectObjectContext() {
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
            // The cast requires the context to hold UserColumnInfo, so the context must have been
            // set for the User class when a User proxy is built.
            this.columnInfo = (UserColumnInfo)context.getColumnInfo();
            (this.proxyState = new ProxyState(this)).setRealm$realm((BaseRealm)context.getRealm());
            this.proxyState.setRow$realm((Row)context.getRow());
            this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(context.getExcludeFields());
        }

    }

    /**
     * Validates the realm, then returns null for an empty link or fetches the linked object by the
     * row key stored in this row. Each call looks the object up again rather than caching it.
     */
    public AssignmentInformation realmGet$assignmentInformation() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNullLink(this.columnInfo.assignmentInformationColKey) ? null : (AssignmentInformation)this.proxyState.getRealm$realm().get(AssignmentInformation.class, this.proxyState.getRow$realm().getLink(this.columnInfo.assignmentInformationColKey), false, Collections.<String>emptyList());
    }

    public AvailabilityDetails realmGet$availabilityDetails() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNullLink(this.columnInfo.availabilityDetailsColKey) ? null : (AvailabilityDetails)this.proxyState.getRealm$realm().get(AvailabilityDetails.class, this.proxyState.getRow$realm().getLink(this.columnInfo.availabilityDetailsColKey), false, Collections.<String>emptyList());
    }

    /**
     * Nullable scalar getters test isNull first and only then read the value, so a stored null
     * comes back as null.
     */
    public Boolean realmGet$hasImageOrImageUrl() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNull(this.columnInfo.hasImageOrImageUrlColKey) ? null : this.proxyState.getRow$realm().getBoolean(this.columnInfo.hasImageOrImageUrlColKey);
    }

    public Boolean realmGet$mAdUser() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNull(this.columnInfo.mAdUserColKey) ? null : this.proxyState.getRow$realm().getBoolean(this.columnInfo.mAdUserColKey);
    }

    public Boolean realmGet$mAmUser() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNull(this.columnInfo.mAmUserColKey) ? null : this.proxyState.getRow$realm().getBoolean(this.columnInfo.mAmUserColKey);
    }

    /**
     * Built on the first call and cached in the field; the RealmList wraps the row's list column
     * directly, so adds and removes through it act on the stored list.
     */
    public RealmList<AssignedRoles> realmGet$mAssignedRoles() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.mAssignedRolesRealmList != null) {
            return this.mAssignedRolesRealmList;
        } else {
            OsList osList = this.proxyState.getRow$realm().getModelList(this.columnInfo.mAssignedRolesColKey);
            this.mAssignedRolesRealmList = new RealmList(AssignedRoles.class, osList, this.proxyState.getRealm$realm());
            return this.mAssignedRolesRealmList;
        }
    }

    /**
     * The column is read as a long and narrowed to int for the Integer return; a stored null stays
     * null.
     */
    public Integer realmGet$mAvailability() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNull(this.columnInfo.mAvailabilityColKey) ? null : (int)this.proxyState.getRow$realm().getLong(this.columnInfo.mAvailabilityColKey);
    }

    public Long realmGet$mAvailabilityTime() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNull(this.columnInfo.mAvailabilityTimeColKey) ? null : this.proxyState.getRow$realm().getLong(this.columnInfo.mAvailabilityTimeColKey);
    }

    /**
     * String getters return the row's string directly, with no separate null test.
     */
    public String realmGet$mFirstName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.mFirstNameColKey);
    }

    /**
     * mId is read like mAvailability: the long value narrowed to int, with null kept as null.
     */
    public Integer realmGet$mId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNull(this.columnInfo.mIdColKey) ? null : (int)this.proxyState.getRow$realm().getLong(this.columnInfo.mIdColKey);
    }

    public String realmGet$mInitials() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.mInitialsColKey);
    }

    public String realmGet$mLastName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.mLastNameColKey);
    }

    public RealmList<MessageNumber> realmGet$mMessageNumbers() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.mMessageNumbersRealmList != null) {
            return this.mMessageNumbersRealmList;
        } else {
            OsList osList = this.proxyState.getRow$realm().getModelList(this.columnInfo.mMessageNumbersColKey);
            this.mMessageNumbersRealmList = new RealmList(MessageNumber.class, osList, this.proxyState.getRealm$realm());
            return this.mMessageNumbersRealmList;
        }
    }

    public String realmGet$mMessagingCapability() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.mMessagingCapabilityColKey);
    }

    public String realmGet$mMiddleName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.mMiddleNameColKey);
    }

    public RealmList<Organisation> realmGet$mOrganisations() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.mOrganisationsRealmList != null) {
            return this.mOrganisationsRealmList;
        } else {
            OsList osList = this.proxyState.getRow$realm().getModelList(this.columnInfo.mOrganisationsColKey);
            this.mOrganisationsRealmList = new RealmList(Organisation.class, osList, this.proxyState.getRealm$realm());
            return this.mOrganisationsRealmList;
        }
    }

    public String realmGet$mTitle() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.mTitleColKey);
    }

    public String realmGet$mTitleAbbreviation() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.mTitleAbbreviationColKey);
    }

    public String realmGet$mUserName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.mUserNameColKey);
    }

    public RealmList<VoiceNumber> realmGet$mVoiceNumbers() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (mVoiceNumbersRealmList != null) {
            return mVoiceNumbersRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mVoiceNumbersColKey);
            mVoiceNumbersRealmList = new RealmList<>(VoiceNumber.class, osList, proxyState.getRealm$realm());
            return mVoiceNumbersRealmList;
        }
    }

    /**
     * Unlike the other getters, this one does not call checkIfValid before returning.
     */
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    public UserCapabilities realmGet$userCapabilities() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNullLink(this.columnInfo.userCapabilitiesColKey) ? null : (UserCapabilities)this.proxyState.getRealm$realm().get(UserCapabilities.class, this.proxyState.getRow$realm().getLink(this.columnInfo.userCapabilitiesColKey), false, Collections.<String>emptyList());
    }

    /**
     * Two branches. During construction the value is ignored unless default values are accepted
     * and the field is not excluded; an unmanaged value is first copied in with
     * copyToRealmOrUpdate, then linked with the trailing default flag set. After construction the
     * realm is validated and the value, checked and cast to RealmObjectProxy, is linked, or the
     * link is cleared for null.
     */
    public void realmSet$assignmentInformation(AssignmentInformation value) {
        Realm realm = (Realm)this.proxyState.getRealm$realm();
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            if (!this.proxyState.getExcludeFields$realm().contains("assignmentInformation")) {
                // Only an unmanaged value is copied in first; a managed one is linked directly.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = (AssignmentInformation)realm.copyToRealmOrUpdate(value);
                }

                Row row = this.proxyState.getRow$realm();
                // A null value during construction clears the link and returns before the object
                // check.
                if (value == null) {
                    row.nullifyLink(this.columnInfo.assignmentInformationColKey);
                    return;
                }

                this.proxyState.checkValidObject(value);
                row.getTable().setLink(this.columnInfo.assignmentInformationColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().nullifyLink(this.columnInfo.assignmentInformationColKey);
            } else {
                this.proxyState.checkValidObject(value);
                this.proxyState.getRow$realm().setLink(this.columnInfo.assignmentInformationColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same structure as realmSet$assignmentInformation, except that an unmanaged value is copied
     * with copyToRealm rather than copyToRealmOrUpdate during construction.
     */
    public void realmSet$availabilityDetails(AvailabilityDetails value) {
        Realm realm = (Realm)this.proxyState.getRealm$realm();
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            if (!this.proxyState.getExcludeFields$realm().contains("availabilityDetails")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = (AvailabilityDetails)realm.copyToRealm(value);
                }

                Row row = this.proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(this.columnInfo.availabilityDetailsColKey);
                    return;
                }

                this.proxyState.checkValidObject(value);
                row.getTable().setLink(this.columnInfo.availabilityDetailsColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().nullifyLink(this.columnInfo.availabilityDetailsColKey);
            } else {
                this.proxyState.checkValidObject(value);
                this.proxyState.getRow$realm().setLink(this.columnInfo.availabilityDetailsColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Scalar setters share one shape: during construction they write through the table with the
     * trailing default flag set, or return without writing when default values are not accepted;
     * afterwards they validate the realm and write through the row. A null value is stored as null
     * on both branches.
     */
    public void realmSet$hasImageOrImageUrl(Boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.hasImageOrImageUrlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(this.columnInfo.hasImageOrImageUrlColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.hasImageOrImageUrlColKey);
            } else {
                this.proxyState.getRow$realm().setBoolean(this.columnInfo.hasImageOrImageUrlColKey, value);
            }
        }
    }

    public void realmSet$mAdUser(Boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.mAdUserColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(this.columnInfo.mAdUserColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.mAdUserColKey);
            } else {
                this.proxyState.getRow$realm().setBoolean(this.columnInfo.mAdUserColKey, value);
            }
        }
    }

    public void realmSet$mAmUser(Boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.mAmUserColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(this.columnInfo.mAmUserColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.mAmUserColKey);
            } else {
                this.proxyState.getRow$realm().setBoolean(this.columnInfo.mAmUserColKey, value);
            }
        }
    }

    /**
     * During construction the call is ignored when defaults are refused or the field is excluded.
     * An unmanaged list is first rebuilt with each unmanaged item copied in by copyToRealm,
     * keeping null and managed items as they are. Both branches then reach the same write: equal
     * sizes overwrite each slot, otherwise the list is emptied and rebuilt, and null only empties
     * it.
     */
    public void realmSet$mAssignedRoles(RealmList<AssignedRoles> value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm() || this.proxyState.getExcludeFields$realm().contains("mAssignedRoles")) {
                return;
            }

            if (value != null && !value.isManaged()) {
                Realm realm = (Realm)this.proxyState.getRealm$realm();
                RealmList<AssignedRoles> original = value;
                value = new RealmList();
                Iterator itr = original.iterator();

                while(itr.hasNext()) {
                    AssignedRoles item = (AssignedRoles)itr.next();
                    if (item == null || RealmObject.isManaged(item)) {
                        ((RealmList)value).add(item);
                    } else {
                        ((RealmList)value).add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // This line runs on both branches; there is no else, so a list set during construction is
        // written the same way as one set later.
        this.proxyState.getRealm$realm().checkIfValid();
        OsList mAssignedRolesOsList = this.proxyState.getRow$realm().getModelList(this.columnInfo.mAssignedRolesColKey);
        if (value != null && value.size() == mAssignedRolesOsList.size()) {
            int objects = value.size();

            for(int i = 0; i < objects; ++i) {
                AssignedRoles linkedObject = (AssignedRoles)value.get(i);
                // Every element is checked before its row key is read, and the cast to
                // RealmObjectProxy requires it to be a managed object.
                this.proxyState.checkValidObject(linkedObject);
                mAssignedRolesOsList.setRow((long)i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            mAssignedRolesOsList.removeAll();
            if (value != null) {
                int objects = value.size();

                for(int i = 0; i < objects; ++i) {
                    AssignedRoles linkedObject = (AssignedRoles)value.get(i);
                    this.proxyState.checkValidObject(linkedObject);
                    mAssignedRolesOsList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
                }
            }
        }
    }

    public void realmSet$mAvailability(Integer value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.mAvailabilityColKey, row.getObjectKey(), true);
            } else {
                // (long)value unboxes the Integer; the null case is handled just above.
                row.getTable().setLong(this.columnInfo.mAvailabilityColKey, row.getObjectKey(), (long)value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.mAvailabilityColKey);
            } else {
                this.proxyState.getRow$realm().setLong(this.columnInfo.mAvailabilityColKey, (long)value);
            }
        }
    }

    public void realmSet$mAvailabilityTime(Long value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.mAvailabilityTimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(this.columnInfo.mAvailabilityTimeColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.mAvailabilityTimeColKey);
            } else {
                this.proxyState.getRow$realm().setLong(this.columnInfo.mAvailabilityTimeColKey, value);
            }
        }
    }

    public void realmSet$mFirstName(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.mFirstNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.mFirstNameColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.mFirstNameColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.mFirstNameColKey, value);
            }
        }
    }

    /**
     * During construction the call does nothing, because the key was fixed when the row was
     * created; afterwards it validates the realm and always throws, so mId never changes on a
     * managed User.
     */
    public void realmSet$mId(Integer value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'mId' cannot be changed after object was created.");
        }
    }

    public void realmSet$mInitials(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.mInitialsColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.mInitialsColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.mInitialsColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.mInitialsColKey, value);
            }
        }
    }

    public void realmSet$mLastName(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.mLastNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.mLastNameColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.mLastNameColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.mLastNameColKey, value);
            }
        }
    }

    /**
     * Same as realmSet$mAssignedRoles for MessageNumber; the item test is written the other way
     * round but likewise keeps null and managed items and copies only unmanaged ones.
     */
    public void realmSet$mMessageNumbers(RealmList<MessageNumber> value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm() || this.proxyState.getExcludeFields$realm().contains("mMessageNumbers")) {
                return;
            }

            if (value != null && !value.isManaged()) {
                Realm realm = (Realm)this.proxyState.getRealm$realm();
                RealmList<MessageNumber> original = value;
                value = new RealmList();
                Iterator itr = original.iterator();

                while(itr.hasNext()) {
                    MessageNumber item = (MessageNumber)itr.next();
                    if (item != null && !RealmObject.isManaged(item)) {
                        ((RealmList)value).add(realm.copyToRealm(item));
                    } else {
                        ((RealmList)value).add(item);
                    }
                }
            }
        }

        this.proxyState.getRealm$realm().checkIfValid();
        OsList mMessageNumbersOsList = this.proxyState.getRow$realm().getModelList(this.columnInfo.mMessageNumbersColKey);
        if (value != null && value.size() == mMessageNumbersOsList.size()) {
            int objects = value.size();

            for(int i = 0; i < objects; ++i) {
                MessageNumber linkedObject = (MessageNumber)value.get(i);
                this.proxyState.checkValidObject(linkedObject);
                mMessageNumbersOsList.setRow((long)i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            mMessageNumbersOsList.removeAll();
            if (value != null) {
                int objects = value.size();

                for(int i = 0; i < objects; ++i) {
                    MessageNumber linkedObject = (MessageNumber)value.get(i);
                    this.proxyState.checkValidObject(linkedObject);
                    mMessageNumbersOsList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
                }
            }
        }
    }

    public void realmSet$mMessagingCapability(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.mMessagingCapabilityColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.mMessagingCapabilityColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.mMessagingCapabilityColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.mMessagingCapabilityColKey, value);
            }
        }
    }

    public void realmSet$mMiddleName(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.mMiddleNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.mMiddleNameColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.mMiddleNameColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.mMiddleNameColKey, value);
            }
        }
    }

    /**
     * Organisation lists are set the same way; passing back the list from realmGet$mOrganisations
     * takes the equal-size branch and rewrites each slot with its own key.
     */
    public void realmSet$mOrganisations(RealmList<Organisation> value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm() || this.proxyState.getExcludeFields$realm().contains("mOrganisations")) {
                return;
            }

            if (value != null && !value.isManaged()) {
                Realm realm = (Realm)this.proxyState.getRealm$realm();
                RealmList<Organisation> original = value;
                value = new RealmList();
                Iterator itr = original.iterator();

                while(itr.hasNext()) {
                    Organisation item = (Organisation)itr.next();
                    if (item != null && !RealmObject.isManaged(item)) {
                        ((RealmList)value).add(realm.copyToRealm(item));
                    } else {
                        ((RealmList)value).add(item);
                    }
                }
            }
        }

        this.proxyState.getRealm$realm().checkIfValid();
        OsList mOrganisationsOsList = this.proxyState.getRow$realm().getModelList(this.columnInfo.mOrganisationsColKey);
        if (value != null && value.size() == mOrganisationsOsList.size()) {
            int objects = value.size();

            for(int i = 0; i < objects; ++i) {
                Organisation linkedObject = (Organisation)value.get(i);
                this.proxyState.checkValidObject(linkedObject);
                mOrganisationsOsList.setRow((long)i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            mOrganisationsOsList.removeAll();
            if (value != null) {
                int objects = value.size();

                for(int i = 0; i < objects; ++i) {
                    Organisation linkedObject = (Organisation)value.get(i);
                    this.proxyState.checkValidObject(linkedObject);
                    mOrganisationsOsList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
                }
            }
        }
    }

    public void realmSet$mTitle(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.mTitleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.mTitleColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.mTitleColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.mTitleColKey, value);
            }
        }
    }

    public void realmSet$mTitleAbbreviation(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.mTitleAbbreviationColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.mTitleAbbreviationColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.mTitleAbbreviationColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.mTitleAbbreviationColKey, value);
            }
        }
    }

    public void realmSet$mUserName(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.mUserNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.mUserNameColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.mUserNameColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.mUserNameColKey, value);
            }
        }
    }

    /**
     * VoiceNumber lists follow the same rule. Example: a list of 2 set on a row holding 3 empties
     * the row's list and appends the 2 keys.
     */
    public void realmSet$mVoiceNumbers(RealmList<VoiceNumber> value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("mVoiceNumbers")) {
                return;
            }

            if (value != null && !value.isManaged()) {
                Realm realm = (Realm)proxyState.getRealm$realm();
                RealmList<VoiceNumber> voiceNumberList = value;
                value = new RealmList();
                Iterator itr = voiceNumberList.iterator();

                while(itr.hasNext()) {
                    VoiceNumber item = (VoiceNumber)itr.next();
                    if (item != null && !RealmObject.isManaged(item)) {
                        ((RealmList)value).add(realm.copyToRealm(item));
                    } else {
                        ((RealmList)value).add(item);
                    }
                }
            }
        }

        this.proxyState.getRealm$realm().checkIfValid();
        OsList mVoiceNumberOsList = proxyState.getRow$realm().getModelList(columnInfo.mVoiceNumbersColKey);
        if (value != null && value.size() == mVoiceNumberOsList.size()) {
            int objects = value.size();

            for(int i = 0; i < objects; ++i) {
                VoiceNumber linkedObject = (VoiceNumber)value.get(i);
                proxyState.checkValidObject(linkedObject);
                mVoiceNumberOsList.setRow((long)i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            mVoiceNumberOsList.removeAll();
            if (value != null) {
                int objects = value.size();

                for(int i = 0; i < objects; ++i) {
                    VoiceNumber linkedObject = (VoiceNumber)value.get(i);
                    proxyState.checkValidObject(linkedObject);
                    mVoiceNumberOsList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
                }
            }
        }
    }

    /**
     * Like realmSet$availabilityDetails: during construction an unmanaged value is copied with
     * copyToRealm before linking; afterwards the value is checked and cast to RealmObjectProxy
     * before its key is linked.
     */
    public void realmSet$userCapabilities(UserCapabilities value) {
        Realm realm = (Realm)this.proxyState.getRealm$realm();
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            if (!this.proxyState.getExcludeFields$realm().contains("userCapabilities")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = (UserCapabilities)realm.copyToRealm(value);
                }

                Row row = this.proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(this.columnInfo.userCapabilitiesColKey);
                    return;
                }

                this.proxyState.checkValidObject(value);
                row.getTable().setLink(this.columnInfo.userCapabilitiesColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().nullifyLink(this.columnInfo.userCapabilitiesColKey);
            } else {
                this.proxyState.checkValidObject(value);
                this.proxyState.getRow$realm().setLink(this.columnInfo.userCapabilitiesColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Builds a one-line summary for debugging. A deleted or otherwise invalid object prints
     * Invalid object instead of reading its row. Lists show only their size and single links only
     * their type name, so the output never walks into linked objects.
     */
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        } else {
            StringBuilder stringBuilder = new StringBuilder("User = proxy[");
            stringBuilder.append("{mAdUser:");
            stringBuilder.append(this.realmGet$mAdUser() != null ? this.realmGet$mAdUser() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mAmUser:");
            stringBuilder.append(this.realmGet$mAmUser() != null ? this.realmGet$mAmUser() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mAssignedRoles:");
            // Calling the list getter here also creates and caches its RealmList when it did not
            // exist yet.
            stringBuilder.append("RealmList<AssignedRoles>[").append(this.realmGet$mAssignedRoles().size()).append("]");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mAvailability:");
            stringBuilder.append(this.realmGet$mAvailability() != null ? this.realmGet$mAvailability() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{availabilityDetails:");
            stringBuilder.append(this.realmGet$availabilityDetails() != null ? "AvailabilityDetails" : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mAvailabilityTime:");
            stringBuilder.append(this.realmGet$mAvailabilityTime() != null ? this.realmGet$mAvailabilityTime() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mFirstName:");
            stringBuilder.append(this.realmGet$mFirstName() != null ? this.realmGet$mFirstName() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mUserName:");
            stringBuilder.append(this.realmGet$mUserName() != null ? this.realmGet$mUserName() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mId:");
            stringBuilder.append(this.realmGet$mId() != null ? this.realmGet$mId() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mInitials:");
            stringBuilder.append(this.realmGet$mInitials() != null ? this.realmGet$mInitials() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{hasImageOrImageUrl:");
            stringBuilder.append(this.realmGet$hasImageOrImageUrl() != null ? this.realmGet$hasImageOrImageUrl() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mLastName:");
            stringBuilder.append(this.realmGet$mLastName() != null ? this.realmGet$mLastName() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mMessageNumbers:");
            stringBuilder.append("RealmList<MessageNumber>[").append(this.realmGet$mMessageNumbers().size()).append("]");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mMessagingCapability:");
            stringBuilder.append(this.realmGet$mMessagingCapability() != null ? this.realmGet$mMessagingCapability() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mMiddleName:");
            stringBuilder.append(this.realmGet$mMiddleName() != null ? this.realmGet$mMiddleName() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mOrganisations:");
            stringBuilder.append("RealmList<Organisation>[").append(this.realmGet$mOrganisations().size()).append("]");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mTitle:");
            stringBuilder.append(this.realmGet$mTitle() != null ? this.realmGet$mTitle() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mTitleAbbreviation:");
            stringBuilder.append(this.realmGet$mTitleAbbreviation() != null ? this.realmGet$mTitleAbbreviation() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mVoiceNumbers:");
            stringBuilder.append("RealmList<VoiceNumber>[").append(this.realmGet$mVoiceNumbers().size()).append("]");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{assignmentInformation:");
            stringBuilder.append(this.realmGet$assignmentInformation() != null ? "AssignmentInformation" : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{userCapabilities:");
            stringBuilder.append(this.realmGet$userCapabilities() != null ? "UserCapabilities" : "null");
            stringBuilder.append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
    }
}
