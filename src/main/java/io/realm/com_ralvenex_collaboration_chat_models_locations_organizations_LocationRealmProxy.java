/*
 * Binds the Location model to a Realm table row, so that each realmGet$/realmSet$ accessor reads
 * or writes one column through proxyState, using column keys resolved once into
 * LocationColumnInfo. Static helpers move data in and out of that table by several routes: JSON
 * objects and streams, copyOrUpdate/copy/update through an OsObjectBuilder, the native insert and
 * insertOrUpdate paths, and createDetachedCopy for unmanaged snapshots. A proxy can only be
 * constructed while the thread-local BaseRealm.objectContext holds a realm, row and column info,
 * because realm$injectObjectContext reads that context during construction. The locations property
 * links back into the same Location table, so every import path recurses through it and shares a
 * cache map so that an object reached twice maps to one row and cycles end.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenex.collaboration_chat.models.locations.organizations.Location;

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
 * A managed Location. It extends the model so callers can use it as one, and it overrides every
 * accessor to go to the bound row instead of plain fields. Instances are never built with field
 * values; they get a row from the thread-local context. Equality and hashing depend on realm path,
 * table name and object key rather than on property values.
 */
@SuppressWarnings("all")
public class com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy extends Location
    implements RealmObjectProxy, com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface {

    /**
     * Holds the column key that the schema assigned to each of the twelve persisted properties.
     * Keys are looked up once per schema and then shared by every proxy and static helper in this
     * class, which address columns only through these fields.
     */
    static final class LocationColumnInfo extends ColumnInfo {
        long parentIdColKey;
        long kindColKey;
        long siteIdColKey;
        long locationsColKey;
        long primaryOrganizationColKey;
        long currentOrganizationColKey;
        long idColKey;
        long timestampColKey;
        long commentColKey;
        long nameColKey;
        long shortDescriptionColKey;
        long externalIdentifierColKey;

        LocationColumnInfo(OsSchemaInfo schemaInfo) {
            // The count given here matches the twelve addColumnDetails calls below and the twelve
            // properties declared in createExpectedObjectSchemaInfo; adding a property means
            // updating all three places.
            super(12);
            // Looks the class up under "Location", the same internal name that ClassNameHelper
            // exposes and the schema builder registers.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Location");
            // Each call registers the Java field name and the column name (identical for every
            // property here) and returns the column key used by the accessors.
            this.parentIdColKey = this.addColumnDetails("parentId", "parentId", objectSchemaInfo);
            this.kindColKey = this.addColumnDetails("kind", "kind", objectSchemaInfo);
            this.siteIdColKey = this.addColumnDetails("siteId", "siteId", objectSchemaInfo);
            this.locationsColKey = this.addColumnDetails("locations", "locations", objectSchemaInfo);
            this.primaryOrganizationColKey = this.addColumnDetails("primaryOrganization", "primaryOrganization", objectSchemaInfo);
            this.currentOrganizationColKey = this.addColumnDetails("currentOrganization", "currentOrganization", objectSchemaInfo);
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.timestampColKey = this.addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
            this.commentColKey = this.addColumnDetails("comment", "comment", objectSchemaInfo);
            this.nameColKey = this.addColumnDetails("name", "name", objectSchemaInfo);
            this.shortDescriptionColKey = this.addColumnDetails("shortDescription", "shortDescription", objectSchemaInfo);
            this.externalIdentifierColKey = this.addColumnDetails("externalIdentifier", "externalIdentifier", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean): the superclass copies its own state with the
         * requested mutability, then copy(src, this) moves over the twelve key fields that only
         * this subclass knows.
         */
        LocationColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new LocationColumnInfo(this, mutable);
        }

        @Override
        @SuppressWarnings("ArrayToLoopStatement")
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            LocationColumnInfo src = (LocationColumnInfo) rawSrc;
            LocationColumnInfo dst = (LocationColumnInfo) rawDst;
            dst.parentIdColKey = src.parentIdColKey;
            dst.kindColKey = src.kindColKey;
            dst.siteIdColKey = src.siteIdColKey;
            dst.locationsColKey = src.locationsColKey;
            dst.primaryOrganizationColKey = src.primaryOrganizationColKey;
            dst.currentOrganizationColKey = src.currentOrganizationColKey;
            dst.idColKey = src.idColKey;
            dst.timestampColKey = src.timestampColKey;
            dst.commentColKey = src.commentColKey;
            dst.nameColKey = src.nameColKey;
            dst.shortDescriptionColKey = src.shortDescriptionColKey;
            dst.externalIdentifierColKey = src.externalIdentifierColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned by realm$injectObjectContext from the thread-local context; every accessor reads
     * its column keys from here.
     */
    private LocationColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. It then carries the realm, the row, and the
     * construction-time flags (default values accepted, excluded fields) that the setters check.
     */
    private ProxyState<Location> proxyState;
    /**
     * Lazily built wrapper around the row's link list. realmGet$locations creates it on first use
     * and returns the same instance afterward.
     */
    private RealmList<Location> locationsRealmList;

    /**
     * proxyState must already be non-null when this body runs, so construction relies on
     * realm$injectObjectContext having consumed a context set by the caller; every creation site
     * in this class fills BaseRealm.objectContext before new and clears it after. Until
     * setConstructionFinished is called, setters treat their calls as default-value writes.
     */
    com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: a second call keeps the realm and row bound by the first.
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context that newProxyInstance, copyOrUpdate and
        // createOrUpdateUsingJsonObject fill just before constructing a proxy and clear right
        // after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (LocationColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Location>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setters called during construction write anything at
        // all. Every call site in this class passes false, so default values from the model are
        // dropped for rows bound here.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of properties whose setters must do nothing during construction;
        // realmSet$locations is the only setter that checks this list.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public Integer realmGet$parentId() {
        // Every accessor validates the owning realm before touching the row, so reads through a
        // closed or unusable realm fail here rather than in native code.
        proxyState.getRealm$realm().checkIfValid();
        // A null column becomes a null Integer. Otherwise the stored long is cast to int to fit
        // the boxed property type, e.g. a stored 42L is returned as Integer 42.
        if (proxyState.getRow$realm().isNull(columnInfo.parentIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.parentIdColKey);
    }

    public void realmSet$parentId(Integer value) {
        // While the object is still being constructed, the value is treated as a model default. It
        // is dropped unless the context accepted defaults; otherwise it is written through the
        // table with the default flag (the final true). After construction the normal path below
        // writes through the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.parentIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.parentIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        // Normal path: null clears the column, and any other value is widened to long and stored.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.parentIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.parentIdColKey, value);
        }
    }

    public String realmGet$kind() {
        proxyState.getRealm$realm().checkIfValid();
        // The string is returned exactly as stored, with no separate null test, unlike the Integer
        // getters.
        return proxyState.getRow$realm().getString(columnInfo.kindColKey);
    }

    public void realmSet$kind(String value) {
        // Same two-phase pattern as realmSet$parentId, writing a string column instead of an
        // integer one.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.kindColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.kindColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.kindColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.kindColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$siteId() {
        // Same nullable-integer read as parentId, against the siteId column.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.siteIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.siteIdColKey);
    }

    public void realmSet$siteId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.siteIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.siteIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.siteIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.siteIdColKey, value);
        }
    }

    /**
     * Returns a live list over the row's links rather than a copy, so adding to or removing from
     * it changes stored links directly.
     */
    public RealmList<Location> realmGet$locations() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (locationsRealmList != null) {
            return locationsRealmList;
        } else {
            // Wraps the native link list once. Because the RealmList stays bound to the row, later
            // calls can reuse the cached instance and still see current contents.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.locationsColKey);
            locationsRealmList = new RealmList<Location>(Location.class, osList, proxyState.getRealm$realm());
            return locationsRealmList;
        }
    }

    /**
     * Replaces the stored links with the given list. During construction the call may be ignored
     * (no defaults, or "locations" excluded). Otherwise unmanaged items are first copied into the
     * realm, and then the construction path falls through to the same write as a normal set.
     */
    public void realmSet$locations(RealmList<Location> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Lets the JSON import create a row without default links, because it fills the list
            // itself afterward; createOrUpdateUsingJsonObject adds "locations" to excludeFields
            // whenever the JSON has that key.
            if (proxyState.getExcludeFields$realm().contains("locations")) {
                return;
            }
            // Unmanaged elements are copied into the Realm before they are linked.
            if (value != null && !value.isManaged()) {
                // The cast to Realm is needed because copyToRealmOrUpdate is not available on
                // BaseRealm.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Location> original = value;
                value = new RealmList<>();
                for (Location item : original) {
                    // Nulls and already-managed items are kept as they are; each unmanaged item is
                    // replaced by its managed copy, which is inserted or updated by its primary
                    // key.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Both the construction path and the normal path reach this write; there is no early
        // return after the copying block above.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.locationsColKey);
        // For a null value, objects is 0, so neither loop below runs.
        int objects = (value != null) ? value.size() : 0;
        // Example: a stored list of 3 links and a new list of 3 leads to three setRow calls at
        // positions 0 to 2. A new list of 2 instead clears all 3 links and appends 2.
        if (value != null && value.size() == osList.size()) {
            // Lists of equal length: overwrite each entry in place.
            for (int i = 0; i < objects; i++) {
                Location linkedObject = value.get(i);
                // checkValidObject runs before the cast below, which assumes that each item is a
                // RealmObjectProxy whose row key can be read.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Clearing happens before the null test, so passing null leaves the row with an empty
            // list rather than its old links.
            osList.removeAll();
            if (value == null) {
                return;
            }
            // Otherwise the cleared list gets the new objects appended.
            for (int i = 0; i < objects; i++) {
                Location linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * primaryOrganization and currentOrganization are stored as plain nullable integer columns,
     * not as links, so nothing here checks that they match another row.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$primaryOrganization() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.primaryOrganizationColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.primaryOrganizationColKey);
    }

    public void realmSet$primaryOrganization(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.primaryOrganizationColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.primaryOrganizationColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.primaryOrganizationColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.primaryOrganizationColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$currentOrganization() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.currentOrganizationColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.currentOrganizationColKey);
    }

    public void realmSet$currentOrganization(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.currentOrganizationColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.currentOrganizationColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.currentOrganizationColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.currentOrganizationColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * The primary key is fixed when the row is created, by createObjectInternal,
     * createRowWithPrimaryKey or the builder. During construction the call is silently ignored;
     * after construction it always throws, even when the value is unchanged.
     */
    public void realmSet$id(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field.
            return;
        }
        // The realm is validated first, so a closed realm reports that error instead of the
        // primary key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Stored as a string column; no parsing or format check happens on read or write.
     */
    public String realmGet$timestamp() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.timestampColKey);
    }

    public void realmSet$timestamp(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timestampColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.timestampColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timestampColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.timestampColKey, value);
        }
    }

    public String realmGet$comment() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.commentColKey);
    }

    public void realmSet$comment(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.commentColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.commentColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.commentColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.commentColKey, value);
        }
    }

    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
        }
    }

    public String realmGet$shortDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.shortDescriptionColKey);
    }

    public void realmSet$shortDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shortDescriptionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.shortDescriptionColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shortDescriptionColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.shortDescriptionColKey, value);
        }
    }

    public String realmGet$externalIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.externalIdentifierColKey);
    }

    public void realmSet$externalIdentifier(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.externalIdentifierColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.externalIdentifierColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.externalIdentifierColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.externalIdentifierColKey, value);
        }
    }

    /**
     * Declares the schema this proxy expects. Names, types and the count must agree with
     * LocationColumnInfo and the accessors, or column lookups will not match.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The property count given here matches the twelve persisted properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(
            "",
            ClassNameHelper.INTERNAL_CLASS_NAME,
            false, 12, 0);
        // Flags: isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty("", "parentId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "kind", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "siteId", RealmFieldType.INTEGER, false, false, false);
        // The only link property: a list whose target class is Location itself, so locations can
        // nest to any depth and can form cycles.
        builder.addPersistedLinkProperty("", "locations", RealmFieldType.LIST, "Location");
        builder.addPersistedProperty("", "primaryOrganization", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "currentOrganization", RealmFieldType.INTEGER, false, false, false);
        // id is the only property flagged as primary key. No property is marked required, so id
        // can also be null, which is why every lookup below has a findFirstNull branch.
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, false);
        builder.addPersistedProperty("", "timestamp", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "comment", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "shortDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "externalIdentifier", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the single schema instance built when the class loaded.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys for one schema; the object returned is what proxies later receive as
     * columnInfo through the context.
     */
    public static LocationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LocationColumnInfo(schemaInfo);
    }

    /**
     * The class name used in the schema, shared with LocationColumnInfo's lookup.
     */
    public static String getSimpleClassName() {
        return ClassNameHelper.INTERNAL_CLASS_NAME;
    }

    /**
     * Holds the internal class name as a constant so that schema code and this proxy use the same
     * string.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Location";

    }

    /**
     * Imports one JSON object into the realm and returns a managed Location. With update true, an
     * existing row with the same id is reused; otherwise a new row is created, and a row with the
     * same id already present makes creation fail. Only keys present in the JSON are written, so
     * absent keys leave an existing row's values as they were.
     */
    @SuppressWarnings("cast")
    public static Location createOrUpdateUsingJsonObject(final Realm realm, JSONObject json, final boolean update)
        throws JSONException {
        // Holds property names whose defaults must not be applied when the row is created; at most
        // "locations" is added.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy obj = null;
        // Update mode first looks for an existing row by id, and on a hit binds a proxy to it
        // instead of creating one.
        if (update) {
            Table table = realm.getTable(Location.class);
            LocationColumnInfo columnInfo = (LocationColumnInfo) realm.getSchema().getColumnInfo(Location.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id matches the row whose key is null, and a numeric id matches by value,
            // e.g. "id": 7 finds the row with key 7.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            // Only a hit binds a proxy here; a miss leaves obj null, so creation below handles it.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Location.class), false, Collections.<String> emptyList());
                    obj = new com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy();
                } finally {
                    // Cleared in finally so that a failing constructor does not leave this row in
                    // the context for the next proxy built on this thread.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // The list is filled from the JSON further down, so its default value is skipped when
            // the row is created.
            if (json.has("locations")) {
                excludeFields.add("locations");
            }
            // Creation needs the key up front because the row is made with its primary key. A
            // found row in update mode skips this check.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The middle argument sets the primary key of the new row, here null.
                    obj = (io.realm.com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy) realm.createObjectInternal(Location.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy) realm.createObjectInternal(Location.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Each property follows the same rule: an absent key is left alone, a JSON null writes
        // null, and a value is converted with getInt or getString and set through the proxy.
        if (json.has("parentId")) {
            if (json.isNull("parentId")) {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$parentId(null);
            } else {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$parentId((int) json.getInt("parentId"));
            }
        }
        if (json.has("kind")) {
            if (json.isNull("kind")) {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$kind(null);
            } else {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$kind((String) json.getString("kind"));
            }
        }
        if (json.has("siteId")) {
            if (json.isNull("siteId")) {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$siteId(null);
            } else {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$siteId((int) json.getInt("siteId"));
            }
        }
        // A JSON null for locations goes through realmSet$locations(null), which leaves the row
        // with an empty list.
        if (json.has("locations")) {
            if (json.isNull("locations")) {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$locations(null);
            } else {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmGet$locations().clear();
                // Existing links are cleared first. Each element is then imported recursively with
                // the same update flag, so nested objects are created or updated by their own ids
                // and then appended in array order.
                JSONArray array = json.getJSONArray("locations");
                for (int i = 0; i < array.length(); i++) {
                    Location item = com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmGet$locations().add(item);
                }
            }
        }
        if (json.has("primaryOrganization")) {
            if (json.isNull("primaryOrganization")) {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$primaryOrganization(null);
            } else {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$primaryOrganization((int) json.getInt("primaryOrganization"));
            }
        }
        if (json.has("currentOrganization")) {
            if (json.isNull("currentOrganization")) {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$currentOrganization(null);
            } else {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$currentOrganization((int) json.getInt("currentOrganization"));
            }
        }
        if (json.has("timestamp")) {
            if (json.isNull("timestamp")) {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$timestamp(null);
            } else {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$timestamp((String) json.getString("timestamp"));
            }
        }
        if (json.has("comment")) {
            if (json.isNull("comment")) {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$comment(null);
            } else {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$comment((String) json.getString("comment"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("shortDescription")) {
            if (json.isNull("shortDescription")) {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$shortDescription(null);
            } else {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$shortDescription((String) json.getString("shortDescription"));
            }
        }
        if (json.has("externalIdentifier")) {
            if (json.isNull("externalIdentifier")) {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$externalIdentifier(null);
            } else {
                ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$externalIdentifier((String) json.getString("externalIdentifier"));
            }
        }
        // In every path obj is a managed proxy by now, either found or created above.
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static Location createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Values are collected on an unmanaged object first because the id may come after other
        // keys in the stream, and the row cannot be created before its key is known.
        Location obj = new Location();
        boolean hasId = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("parentId")) {
                // A JSON null must still be consumed with skipValue so that the reader moves on to
                // the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$parentId(null);
                } else {
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$parentId((int) reader.nextInt());
                }
            } else if (name.equals("kind")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$kind(null);
                } else {
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$kind((String) reader.nextString());
                }
            } else if (name.equals("siteId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$siteId(null);
                } else {
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$siteId((int) reader.nextInt());
                }
            } else if (name.equals("locations")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$locations(null);
                } else {
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$locations(new RealmList<Location>());
                    // Nested objects are read recursively. Each call consumes one object from the
                    // array and already returns a managed copy, which is then added to the
                    // unmanaged list here.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Location item = com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.createUsingJsonStream(realm, reader);
                        ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmGet$locations().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("primaryOrganization")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$primaryOrganization(null);
                } else {
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$primaryOrganization((int) reader.nextInt());
                }
            } else if (name.equals("currentOrganization")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$currentOrganization(null);
                } else {
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$currentOrganization((int) reader.nextInt());
                }
            } else if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$id(null);
                } else {
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$id((int) reader.nextInt());
                }
                // hasId is set even for a null id, since a present but null key still gives a
                // usable primary key.
                hasId = true;
            } else if (name.equals("timestamp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$timestamp(null);
                } else {
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$timestamp((String) reader.nextString());
                }
            } else if (name.equals("comment")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$comment(null);
                } else {
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$comment((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$name(null);
                } else {
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("shortDescription")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$shortDescription(null);
                } else {
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$shortDescription((String) reader.nextString());
                }
            } else if (name.equals("externalIdentifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$externalIdentifier(null);
                } else {
                    ((com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) obj).realmSet$externalIdentifier((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped together with any nested value, so extra fields in the
                // JSON do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after the whole object has been read, so the id key may appear
        // anywhere in it.
        if (!hasId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Inserts a new row, or updates the row with the same id. The managed result is returned,
        // not the unmanaged obj.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy by filling the thread-local context, constructing, and
     * clearing the context again.
     */
    static com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are rejected so that no unexpected linked objects are created.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Binds realm, row and column info for the constructor, with an empty exclude list.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Location.class), false, Collections.<String>emptyList());
        com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy obj = new com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy();
        // Clears the context right after construction so that a later proxy built on this thread
        // does not pick up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Location for object. A live proxy from this realm file is returned
     * unchanged, an object already handled in this operation is returned from the cache, and
     * otherwise the object is either written over an existing row with the same id (update true
     * and a match) or copied as a new row.
     */
    public static Location copyOrUpdate(Realm realm, LocationColumnInfo columnInfo, Location object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects never take this shortcut, so they are always copied even if they came
        // from the same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so a proxy from another thread is
                // rejected even when it points at the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects already handled in this operation to their managed
        // results, so shared or cyclic references resolve to a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Location) cachedRealmObject;
        }
        Location realmObject = null;
        boolean canUpdate = update;
        // Only update mode searches by id; in insert mode the object always goes to copy, which
        // creates a new row.
        if (canUpdate) {
            Table table = realm.getTable(Location.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, ((Number) primaryKeyValue).longValue());
            }
            if (rowIndex == Table.NO_MATCH) {
                // No row has this id, so the object falls back to copy, which creates the row.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy();
                    // The proxy is cached before update recurses into locations, so a list item
                    // that refers back to this object finds the proxy instead of looping.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // canUpdate is true only if update was requested and a row was found.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's values and returns its proxy. Scalar fields, including
     * id, go into a builder in one step, and the links are added after the row exists.
     */
    public static Location copy(Realm realm, LocationColumnInfo columnInfo, Location newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns the earlier result if this source was already copied in the same operation.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Location) cachedRealmObject;
        }

        com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface realmObjectSource = (com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) newObject;

        Table table = realm.getTable(Location.class);
        // The builder collects column values and import flags and applies them when
        // createNewObject is called.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Scalar fields are written in one go; the list is linked after the object exists.
        builder.addInteger(columnInfo.parentIdColKey, realmObjectSource.realmGet$parentId());
        builder.addString(columnInfo.kindColKey, realmObjectSource.realmGet$kind());
        builder.addInteger(columnInfo.siteIdColKey, realmObjectSource.realmGet$siteId());
        builder.addInteger(columnInfo.primaryOrganizationColKey, realmObjectSource.realmGet$primaryOrganization());
        builder.addInteger(columnInfo.currentOrganizationColKey, realmObjectSource.realmGet$currentOrganization());
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.timestampColKey, realmObjectSource.realmGet$timestamp());
        builder.addString(columnInfo.commentColKey, realmObjectSource.realmGet$comment());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.shortDescriptionColKey, realmObjectSource.realmGet$shortDescription());
        builder.addString(columnInfo.externalIdentifierColKey, realmObjectSource.realmGet$externalIdentifier());

        // createNewObject makes the row with all collected values; newProxyInstance then binds a
        // proxy to it.
        com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Registered before the list is walked, so a list item that refers back to newObject links
        // to managedCopy instead of being copied again.
        cache.put(newObject, managedCopy);

        RealmList<Location> locationsList = realmObjectSource.realmGet$locations();
        if (locationsList != null) {
            RealmList<Location> locationsRealmList = managedCopy.realmGet$locations();
            // Clears any links the new row already has, so the result holds exactly the source
            // items in source order.
            locationsRealmList.clear();
            for (int i = 0; i < locationsList.size(); i++) {
                Location locationsItem = locationsList.get(i);
                // Items already handled in this operation are linked directly; others go through
                // copyOrUpdate with the same update flag, which may reuse existing rows.
                Location cachelocations = (Location) cache.get(locationsItem);
                if (cachelocations != null) {
                    locationsRealmList.add(cachelocations);
                } else {
                    locationsRealmList.add(com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.copyOrUpdate(realm, (LocationColumnInfo) realm.getSchema().getColumnInfo(Location.class), locationsItem, update, cache, flags));
                }
            }
        }

        return managedCopy;
    }

    /**
     * Writes one object straight into the native table without building proxies and returns its
     * object key. An id that already exists makes it throw, and null properties are skipped rather
     * than written, since the row is new.
     */
    public static long insert(Realm realm, Location object, Map<RealmModel,Long> cache) {
        // A live proxy from the same realm file needs no write; its existing key is returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Location.class);
        // The raw table pointer is used by the static native setters below.
        long tableNativePtr = table.getNativePtr();
        LocationColumnInfo columnInfo = (LocationColumnInfo) realm.getSchema().getColumnInfo(Location.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$id();
        // Looks up the id first only to detect duplicates; insert never writes over an existing
        // row.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((Number) primaryKeyValue).longValue());
        }
        // Creates the row with its primary key in place. A match instead raises the duplicate
        // primary key exception, which ends the insert.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the list loop, so a nested item that points back at this object reuses
        // rowIndex instead of inserting it again.
        cache.put(object, rowIndex);
        Integer realmGet$parentId = object.realmGet$parentId();
        // Nulls are skipped: the newly created row keeps its initial value in that column.
        if (realmGet$parentId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.parentIdColKey, rowIndex, realmGet$parentId, false);
        }
        String realmGet$kind = object.realmGet$kind();
        if (realmGet$kind != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.kindColKey, rowIndex, realmGet$kind, false);
        }
        Integer realmGet$siteId = object.realmGet$siteId();
        if (realmGet$siteId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.siteIdColKey, rowIndex, realmGet$siteId, false);
        }

        RealmList<Location> locationsList = object.realmGet$locations();
        if (locationsList != null) {
            // The list is only appended to, since this path handles newly created rows.
            OsList locationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.locationsColKey);
            for (Location locationsItem : locationsList) {
                // Items already inserted in this run are linked by their cached key; others are
                // inserted recursively, and a duplicate id among them throws in the same way.
                Long cacheItemIndexlocations = cache.get(locationsItem);
                if (cacheItemIndexlocations == null) {
                    cacheItemIndexlocations = com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.insert(realm, locationsItem, cache);
                }
                locationsOsList.addRow(cacheItemIndexlocations);
            }
        }

        Integer realmGet$primaryOrganization = object.realmGet$primaryOrganization();
        if (realmGet$primaryOrganization != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.primaryOrganizationColKey, rowIndex, realmGet$primaryOrganization, false);
        }
        Integer realmGet$currentOrganization = object.realmGet$currentOrganization();
        if (realmGet$currentOrganization != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.currentOrganizationColKey, rowIndex, realmGet$currentOrganization, false);
        }
        String realmGet$timestamp = object.realmGet$timestamp();
        if (realmGet$timestamp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timestampColKey, rowIndex, realmGet$timestamp, false);
        }
        String realmGet$comment = object.realmGet$comment();
        if (realmGet$comment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$shortDescription = object.realmGet$shortDescription();
        if (realmGet$shortDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shortDescriptionColKey, rowIndex, realmGet$shortDescription, false);
        }
        String realmGet$externalIdentifier = object.realmGet$externalIdentifier();
        if (realmGet$externalIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalIdentifierColKey, rowIndex, realmGet$externalIdentifier, false);
        }
        // The object key of the new row, also stored in cache under object.
        return rowIndex;
    }

    /**
     * Runs the single-object insert steps for each element, but looks the table, pointer and
     * column info up once for the whole iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Location.class);
        long tableNativePtr = table.getNativePtr();
        LocationColumnInfo columnInfo = (LocationColumnInfo) realm.getSchema().getColumnInfo(Location.class);
        long pkColumnKey = columnInfo.idColKey;
        Location object = null;
        while (objects.hasNext()) {
            object = (Location) objects.next();
            // Objects already in the cache, such as ones reached earlier as nested items, are
            // skipped, so each source object is written at most once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object from the same file needs no write; only its key is
                        // recorded so that later lists can link to it.
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((Number) primaryKeyValue).longValue());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
                } else {
                    // As in the single insert, a duplicate id stops the whole batch with an
                    // exception, and rows written before it in this loop stay in place.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Integer realmGet$parentId = object.realmGet$parentId();
                if (realmGet$parentId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.parentIdColKey, rowIndex, realmGet$parentId, false);
                }
                String realmGet$kind = object.realmGet$kind();
                if (realmGet$kind != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.kindColKey, rowIndex, realmGet$kind, false);
                }
                Integer realmGet$siteId = object.realmGet$siteId();
                if (realmGet$siteId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.siteIdColKey, rowIndex, realmGet$siteId, false);
                }

                RealmList<Location> locationsList = object.realmGet$locations();
                if (locationsList != null) {
                    // Nested items go through the single-object insert, sharing the same cache as
                    // the outer loop.
                    OsList locationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.locationsColKey);
                    for (Location locationsItem : locationsList) {
                        Long cacheItemIndexlocations = cache.get(locationsItem);
                        if (cacheItemIndexlocations == null) {
                            cacheItemIndexlocations = com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.insert(realm, locationsItem, cache);
                        }
                        locationsOsList.addRow(cacheItemIndexlocations);
                    }
                }

                Integer realmGet$primaryOrganization = object.realmGet$primaryOrganization();
                if (realmGet$primaryOrganization != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.primaryOrganizationColKey, rowIndex, realmGet$primaryOrganization, false);
                }
                Integer realmGet$currentOrganization = object.realmGet$currentOrganization();
                if (realmGet$currentOrganization != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.currentOrganizationColKey, rowIndex, realmGet$currentOrganization, false);
                }
                String realmGet$timestamp = object.realmGet$timestamp();
                if (realmGet$timestamp != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timestampColKey, rowIndex, realmGet$timestamp, false);
                }
                String realmGet$comment = object.realmGet$comment();
                if (realmGet$comment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                String realmGet$shortDescription = object.realmGet$shortDescription();
                if (realmGet$shortDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shortDescriptionColKey, rowIndex, realmGet$shortDescription, false);
                }
                String realmGet$externalIdentifier = object.realmGet$externalIdentifier();
                if (realmGet$externalIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.externalIdentifierColKey, rowIndex, realmGet$externalIdentifier, false);
                }
            }
        }
    }

    /**
     * Writes one object into the table, reusing the row with the same id if there is one, and
     * returns the row's key. Unlike insert, every column is written, and a null property clears
     * its column, so the row ends up matching the object.
     */
    public static long insertOrUpdate(Realm realm, Location object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            // Same shortcut as insert: a live proxy from this file is left alone and its key is
            // returned.
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Location.class);
        long tableNativePtr = table.getNativePtr();
        LocationColumnInfo columnInfo = (LocationColumnInfo) realm.getSchema().getColumnInfo(Location.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((Number) primaryKeyValue).longValue());
        }
        // An existing row is reused rather than rejected; only a missing id creates a row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
        }
        // Cached before the nested list is processed, so a cycle back to this object ends at its
        // key.
        cache.put(object, rowIndex);
        Integer realmGet$parentId = object.realmGet$parentId();
        if (realmGet$parentId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.parentIdColKey, rowIndex, realmGet$parentId, false);
        } else {
            // Null is written explicitly because a reused row may still hold an older value.
            Table.nativeSetNull(tableNativePtr, columnInfo.parentIdColKey, rowIndex, false);
        }
        String realmGet$kind = object.realmGet$kind();
        if (realmGet$kind != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.kindColKey, rowIndex, realmGet$kind, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.kindColKey, rowIndex, false);
        }
        Integer realmGet$siteId = object.realmGet$siteId();
        if (realmGet$siteId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.siteIdColKey, rowIndex, realmGet$siteId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.siteIdColKey, rowIndex, false);
        }

        // The row's link list is opened first so that its current length can be compared with the
        // new list.
        OsList locationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.locationsColKey);
        RealmList<Location> locationsList = object.realmGet$locations();
        // Example: a stored list of 2 and a new list of 2 gives two setRow calls; a new list of 4
        // instead clears the stored links and appends 4.
        if (locationsList != null && locationsList.size() == locationsOsList.size()) {
            int objects = locationsList.size();
            for (int i = 0; i < objects; i++) {
                Location locationsItem = locationsList.get(i);
                Long cacheItemIndexlocations = cache.get(locationsItem);
                if (cacheItemIndexlocations == null) {
                    // Nested items are inserted or updated recursively by their own ids, with the
                    // shared cache preventing repeats.
                    cacheItemIndexlocations = com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.insertOrUpdate(realm, locationsItem, cache);
                }
                locationsOsList.setRow(i, cacheItemIndexlocations);
            }
        } else {
            // A null list leaves the row with an empty list.
            locationsOsList.removeAll();
            if (locationsList != null) {
                for (Location locationsItem : locationsList) {
                    Long cacheItemIndexlocations = cache.get(locationsItem);
                    if (cacheItemIndexlocations == null) {
                        cacheItemIndexlocations = com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.insertOrUpdate(realm, locationsItem, cache);
                    }
                    locationsOsList.addRow(cacheItemIndexlocations);
                }
            }
        }

        Integer realmGet$primaryOrganization = object.realmGet$primaryOrganization();
        if (realmGet$primaryOrganization != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.primaryOrganizationColKey, rowIndex, realmGet$primaryOrganization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.primaryOrganizationColKey, rowIndex, false);
        }
        Integer realmGet$currentOrganization = object.realmGet$currentOrganization();
        if (realmGet$currentOrganization != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.currentOrganizationColKey, rowIndex, realmGet$currentOrganization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.currentOrganizationColKey, rowIndex, false);
        }
        String realmGet$timestamp = object.realmGet$timestamp();
        if (realmGet$timestamp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timestampColKey, rowIndex, realmGet$timestamp, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timestampColKey, rowIndex, false);
        }
        String realmGet$comment = object.realmGet$comment();
        if (realmGet$comment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.commentColKey, rowIndex, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$shortDescription = object.realmGet$shortDescription();
        if (realmGet$shortDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shortDescriptionColKey, rowIndex, realmGet$shortDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shortDescriptionColKey, rowIndex, false);
        }
        String realmGet$externalIdentifier = object.realmGet$externalIdentifier();
        if (realmGet$externalIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalIdentifierColKey, rowIndex, realmGet$externalIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.externalIdentifierColKey, rowIndex, false);
        }
        // The key of the reused or newly created row.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, looking the table and columns up once and applying the same
     * overwrite-all-columns rule to each object from the iterator.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Location.class);
        long tableNativePtr = table.getNativePtr();
        LocationColumnInfo columnInfo = (LocationColumnInfo) realm.getSchema().getColumnInfo(Location.class);
        long pkColumnKey = columnInfo.idColKey;
        Location object = null;
        while (objects.hasNext()) {
            object = (Location) objects.next();
            // Skips objects already written in this run, including nested items that an earlier
            // element reached first.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A same-file managed object is recorded by key and otherwise left
                        // untouched.
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((Number) primaryKeyValue).longValue());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
                }
                cache.put(object, rowIndex);
                Integer realmGet$parentId = object.realmGet$parentId();
                if (realmGet$parentId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.parentIdColKey, rowIndex, realmGet$parentId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.parentIdColKey, rowIndex, false);
                }
                String realmGet$kind = object.realmGet$kind();
                if (realmGet$kind != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.kindColKey, rowIndex, realmGet$kind, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.kindColKey, rowIndex, false);
                }
                Integer realmGet$siteId = object.realmGet$siteId();
                if (realmGet$siteId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.siteIdColKey, rowIndex, realmGet$siteId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.siteIdColKey, rowIndex, false);
                }

                // The link list is replaced with the same size rule as the single-object version.
                OsList locationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.locationsColKey);
                RealmList<Location> locationsList = object.realmGet$locations();
                if (locationsList != null && locationsList.size() == locationsOsList.size()) {
                    int objectsSize = locationsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        Location locationsItem = locationsList.get(i);
                        Long cacheItemIndexlocations = cache.get(locationsItem);
                        if (cacheItemIndexlocations == null) {
                            cacheItemIndexlocations = com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.insertOrUpdate(realm, locationsItem, cache);
                        }
                        locationsOsList.setRow(i, cacheItemIndexlocations);
                    }
                } else {
                    locationsOsList.removeAll();
                    if (locationsList != null) {
                        for (Location locationsItem : locationsList) {
                            Long cacheItemIndexlocations = cache.get(locationsItem);
                            if (cacheItemIndexlocations == null) {
                                cacheItemIndexlocations = com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.insertOrUpdate(realm, locationsItem, cache);
                            }
                            locationsOsList.addRow(cacheItemIndexlocations);
                        }
                    }
                }

                Integer realmGet$primaryOrganization = object.realmGet$primaryOrganization();
                if (realmGet$primaryOrganization != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.primaryOrganizationColKey, rowIndex, realmGet$primaryOrganization, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.primaryOrganizationColKey, rowIndex, false);
                }
                Integer realmGet$currentOrganization = object.realmGet$currentOrganization();
                if (realmGet$currentOrganization != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.currentOrganizationColKey, rowIndex, realmGet$currentOrganization, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.currentOrganizationColKey, rowIndex, false);
                }
                String realmGet$timestamp = object.realmGet$timestamp();
                if (realmGet$timestamp != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timestampColKey, rowIndex, realmGet$timestamp, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timestampColKey, rowIndex, false);
                }
                String realmGet$comment = object.realmGet$comment();
                if (realmGet$comment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.commentColKey, rowIndex, false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                String realmGet$shortDescription = object.realmGet$shortDescription();
                if (realmGet$shortDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shortDescriptionColKey, rowIndex, realmGet$shortDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.shortDescriptionColKey, rowIndex, false);
                }
                String realmGet$externalIdentifier = object.realmGet$externalIdentifier();
                if (realmGet$externalIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.externalIdentifierColKey, rowIndex, realmGet$externalIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.externalIdentifierColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Location, following locations down to maxDepth, with
     * the root at currentDepth. The cache maps each managed object to its copy and the smallest
     * depth at which it was filled, so repeated or cyclic references share one copy.
     */
    public static Location createDetachedCopy(Location realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null object, or a call that starts beyond the limit, gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Location unmanagedObject;
        // First visit: a new copy is cached with the current depth before its fields are filled,
        // so a cycle back to this object finds it.
        if (cachedObject == null) {
            unmanagedObject = new Location();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Location) cachedObject.object;
            }
            unmanagedObject = (Location) cachedObject.object;
            // The recorded depth is lowered before refilling, so later visits at this depth or
            // deeper reuse the copy.
            cachedObject.minDepth = currentDepth;
        }
        com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface unmanagedCopy = (com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) unmanagedObject;
        com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface realmSource = (com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // The copy is a plain Location, so these setters write its fields; only the source reads
        // go through the realm.
        unmanagedCopy.realmSet$parentId(realmSource.realmGet$parentId());
        unmanagedCopy.realmSet$kind(realmSource.realmGet$kind());
        unmanagedCopy.realmSet$siteId(realmSource.realmGet$siteId());

        // Deep copy of locations
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$locations(null);
        } else {
            RealmList<Location> managedlocationsList = realmSource.realmGet$locations();
            RealmList<Location> unmanagedlocationsList = new RealmList<Location>();
            // The list is attached before being filled; items are added to the same instance.
            unmanagedCopy.realmSet$locations(unmanagedlocationsList);
            int nextDepth = currentDepth + 1;
            // Each item is copied one level deeper and shares the cache, so a repeated item maps
            // to one unmanaged object.
            int size = managedlocationsList.size();
            for (int i = 0; i < size; i++) {
                Location item = com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.createDetachedCopy(managedlocationsList.get(i), nextDepth, maxDepth, cache);
                unmanagedlocationsList.add(item);
            }
        }

        unmanagedCopy.realmSet$primaryOrganization(realmSource.realmGet$primaryOrganization());
        unmanagedCopy.realmSet$currentOrganization(realmSource.realmGet$currentOrganization());
        // unmanagedObject is a plain Location, so this proxy's throwing realmSet$id is not the one
        // called here.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$timestamp(realmSource.realmGet$timestamp());
        unmanagedCopy.realmSet$comment(realmSource.realmGet$comment());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$shortDescription(realmSource.realmGet$shortDescription());
        unmanagedCopy.realmSet$externalIdentifier(realmSource.realmGet$externalIdentifier());
        return unmanagedObject;
    }

    /**
     * Writes every value of newObject onto the existing row behind realmObject and returns
     * realmObject itself. copyOrUpdate calls it after caching realmObject, so nested references
     * back to it resolve to that proxy.
     */
    static Location update(Realm realm, LocationColumnInfo columnInfo, Location realmObject, Location newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(Location.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The source may be unmanaged or a proxy from another realm; only its getters are used.
        com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface realmObjectSource = (com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface) newObject;

        builder.addInteger(columnInfo.parentIdColKey, realmObjectSource.realmGet$parentId());
        builder.addString(columnInfo.kindColKey, realmObjectSource.realmGet$kind());
        builder.addInteger(columnInfo.siteIdColKey, realmObjectSource.realmGet$siteId());

        RealmList<Location> locationsList = realmObjectSource.realmGet$locations();
        if (locationsList != null) {
            // Builds a list of managed objects first. Items not handled yet are copied or updated
            // with update forced to true, matched by their own ids.
            RealmList<Location> locationsRealmList = new RealmList<Location>();
            for (int i = 0; i < locationsList.size(); i++) {
                Location locationsItem = locationsList.get(i);
                Location cachelocations = (Location) cache.get(locationsItem);
                if (cachelocations != null) {
                    locationsRealmList.add(cachelocations);
                } else {
                    locationsRealmList.add(com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.copyOrUpdate(realm, (LocationColumnInfo) realm.getSchema().getColumnInfo(Location.class), locationsItem, true, cache, flags));
                }
            }
            // The builder replaces the stored links with this list when it is applied.
            builder.addObjectList(columnInfo.locationsColKey, locationsRealmList);
        } else {
            // A null source list is written as an empty list, so the row loses its old links.
            builder.addObjectList(columnInfo.locationsColKey, new RealmList<Location>());
        }

        builder.addInteger(columnInfo.primaryOrganizationColKey, realmObjectSource.realmGet$primaryOrganization());
        builder.addInteger(columnInfo.currentOrganizationColKey, realmObjectSource.realmGet$currentOrganization());
        // id is written with the value that copyOrUpdate's lookup already matched, so the key
        // itself does not change.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.timestampColKey, realmObjectSource.realmGet$timestamp());
        builder.addString(columnInfo.commentColKey, realmObjectSource.realmGet$comment());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.shortDescriptionColKey, realmObjectSource.realmGet$shortDescription());
        builder.addString(columnInfo.externalIdentifierColKey, realmObjectSource.realmGet$externalIdentifier());

        // Applies every collected value to the row with the same key as the builder's id.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted object or closed realm gives a fixed text instead of an exception from the
        // getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces text such as Location =
        // proxy[{parentId:5},{kind:null},...,{externalIdentifier:null}], with each property in
        // schema order.
        StringBuilder stringBuilder = new StringBuilder("Location = proxy[");
        stringBuilder.append("{parentId:");
        stringBuilder.append(realmGet$parentId() != null ? realmGet$parentId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{kind:");
        stringBuilder.append(realmGet$kind() != null ? realmGet$kind() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{siteId:");
        stringBuilder.append(realmGet$siteId() != null ? realmGet$siteId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locations:");
        // Only the list size is printed, e.g. RealmList<Location>[3], so nested locations are not
        // expanded and cycles cannot recurse.
        stringBuilder.append("RealmList<Location>[").append(realmGet$locations().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{primaryOrganization:");
        stringBuilder.append(realmGet$primaryOrganization() != null ? realmGet$primaryOrganization() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currentOrganization:");
        stringBuilder.append(realmGet$currentOrganization() != null ? realmGet$currentOrganization() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timestamp:");
        stringBuilder.append(realmGet$timestamp() != null ? realmGet$timestamp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comment:");
        stringBuilder.append(realmGet$comment() != null ? realmGet$comment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shortDescription:");
        stringBuilder.append(realmGet$shortDescription() != null ? realmGet$shortDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{externalIdentifier:");
        stringBuilder.append(realmGet$externalIdentifier() != null ? realmGet$externalIdentifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash uses realm path, table name and object key only, so it stays the same when
        // property values change and agrees with equals.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its high and low halves; for example, a key
        // with high half 1 and low half 2 gives 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another proxy of this exact class can be equal, so an unmanaged Location never
        // equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy aLocation = (com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aLocation.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Proxies from different realm files are never equal, even if they share a table name and
        // key.
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        // A frozen and a live view of the same row are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies whose realms are at different versions compare unequal even for the same row;
        // hashCode ignores the version, which still keeps equal objects hashing alike.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) { return false; }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aLocation.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // With file, state, version and table matching, identity comes down to the object key.
        if (proxyState.getRow$realm().getObjectKey() != aLocation.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
