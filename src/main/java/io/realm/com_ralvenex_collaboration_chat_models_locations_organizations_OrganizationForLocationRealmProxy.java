/*
 * Backs OrganizationForLocation objects with rows of a Realm table. The proxy subclass reads and
 * writes each field through a Row, using column keys held in OrganizationForLocationColumnInfo,
 * and the static methods move whole objects into and out of the database. JSON import, copying of
 * unmanaged objects (copyOrUpdate, which hands off to copy or update), native bulk insertion
 * (insert, insertOrUpdate) and detaching (createDetachedCopy) each walk the four link lists by
 * calling the matching static method of the Location, Child, UserFromOrganization and
 * DeviceAddressFromOrganization proxies. In this file a proxy is constructed only after the
 * thread-local BaseRealm.objectContext has been set, because realm$injectObjectContext takes its
 * realm, row and column info from there. Cache maps passed down through the recursive calls stop a
 * shared or cyclic object from being copied or inserted twice.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenex.collaboration_chat.models.locations.organizations.Child;
import com.ralvenex.collaboration_chat.models.locations.organizations.DeviceAddressFromOrganization;
import com.ralvenex.collaboration_chat.models.locations.organizations.Location;
import com.ralvenex.collaboration_chat.models.locations.organizations.OrganizationForLocation;
import com.ralvenex.collaboration_chat.models.locations.organizations.UserFromOrganization;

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
 * Each instance is a managed view of one table row identified by its object key. Field reads and
 * writes go straight to that row rather than to fields inherited from OrganizationForLocation. The
 * four RealmList fields hold list wrappers that are built on first use and then reused.
 */
public class com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxy extends OrganizationForLocation
        implements RealmObjectProxy, com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxyInterface {

    /**
     * Maps each of the eleven persisted fields to its column key in the schema that is open at run
     * time. Keys are looked up by name when this object is built, so the accessors never depend on
     * column positions. A new field needs an entry here, in copy(ColumnInfo, ColumnInfo) and in
     * createExpectedObjectSchemaInfo.
     */
    static final class OrganizationForLocationColumnInfo extends ColumnInfo {
        long parentIdColKey;
        long kindColKey;
        long siteIdColKey;
        long locationsColKey;
        long childrenColKey;
        long mUserFromOrganizationsColKey;
        long deviceAddressesColKey;
        long idColKey;
        long timestampColKey;
        long nameColKey;
        long commentColKey;

        OrganizationForLocationColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed to the base class matches the eleven addColumnDetails calls below,
            // and the property count given to the schema builder in
            // createExpectedObjectSchemaInfo.
            super(11);
            // Looks up the schema entry by the same class name that getSimpleClassName and
            // ClassNameHelper.INTERNAL_CLASS_NAME return; if those names diverge, the column
            // lookups below resolve against the wrong entry.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("OrganizationForLocation");
            // Each call registers one column under its Java field name and stores the key it
            // returns; the accessors later pass that key to Row and Table calls.
            this.parentIdColKey = addColumnDetails("parentId", "parentId", objectSchemaInfo);
            this.kindColKey = addColumnDetails("kind", "kind", objectSchemaInfo);
            this.siteIdColKey = addColumnDetails("siteId", "siteId", objectSchemaInfo);
            this.locationsColKey = addColumnDetails("locations", "locations", objectSchemaInfo);
            this.childrenColKey = addColumnDetails("children", "children", objectSchemaInfo);
            this.mUserFromOrganizationsColKey = addColumnDetails("mUserFromOrganizations", "mUserFromOrganizations", objectSchemaInfo);
            this.deviceAddressesColKey = addColumnDetails("deviceAddresses", "deviceAddresses", objectSchemaInfo);
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.timestampColKey = addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.commentColKey = addColumnDetails("comment", "comment", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base constructor takes over the shared state
         * and the mutability flag, then copy(src, this) brings over the eleven keys that the base
         * class does not know about.
         */
        OrganizationForLocationColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Produces an independent instance with the requested mutability, so a caller can hold
            // keys that later changes to this object will not affect.
            return new OrganizationForLocationColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume the two arguments are instances of this class; passing any other
            // ColumnInfo subclass fails here with a ClassCastException before a single key is
            // copied.
            final OrganizationForLocationColumnInfo src = (OrganizationForLocationColumnInfo) rawSrc;
            final OrganizationForLocationColumnInfo dst = (OrganizationForLocationColumnInfo) rawDst;
            // Every column key must be copied here; one left out keeps its default of zero in the
            // destination, which then points that field at whatever column carries key zero.
            dst.parentIdColKey = src.parentIdColKey;
            dst.kindColKey = src.kindColKey;
            dst.siteIdColKey = src.siteIdColKey;
            dst.locationsColKey = src.locationsColKey;
            dst.childrenColKey = src.childrenColKey;
            dst.mUserFromOrganizationsColKey = src.mUserFromOrganizationsColKey;
            dst.deviceAddressesColKey = src.deviceAddressesColKey;
            dst.idColKey = src.idColKey;
            dst.timestampColKey = src.timestampColKey;
            dst.nameColKey = src.nameColKey;
            dst.commentColKey = src.commentColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is loaded and then handed out unchanged by
     * getExpectedObjectSchemaInfo, so the schema description is not rebuilt on each request.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in realm$injectObjectContext; every getter and setter for a field reads its column
     * key from here, so none of them can run before injection has happened.
     */
    private OrganizationForLocationColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the construction flag, the default-value flag and the excluded
     * field names for this proxy; it stays null until realm$injectObjectContext fills it.
     */
    private ProxyState<OrganizationForLocation> proxyState;
    /**
     * Filled by the first realmGet$locations call and returned by each later one, so callers of
     * that getter keep getting the same wrapper object.
     */
    private RealmList<Location> locationsRealmList;
    private RealmList<Child> childrenRealmList;
    private RealmList<UserFromOrganization> mUserFromOrganizationsRealmList;
    private RealmList<DeviceAddressFromOrganization> deviceAddressesRealmList;

    /**
     * proxyState must already be non-null when this line runs, because this constructor does not
     * create it. Marking construction finished switches every setter from its construction branch
     * to the normal write path.
     */
    com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns at once on a second call, so the context captured the first time stays in place
        // even if the thread-local context has changed since.
        if (this.proxyState != null) {
            return;
        }
        // The thread-local context is filled by whoever creates the proxy (newProxyInstance,
        // copyOrUpdate, createOrUpdateUsingJsonObject) just before the constructor runs, and it is
        // cleared right after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (OrganizationForLocationColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<OrganizationForLocation>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // When this flag is false, setters called during construction discard their values. Every
        // caller in this file sets false, so field initializers of the model class cannot
        // overwrite data already stored in the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Only the four list setters consult this set; a list field named here ignores any value
        // assigned to it while the object is being constructed.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public Integer realmGet$parentId() {
        // The realm is validated before the row is touched, so using an invalid realm is reported
        // here rather than later inside the native read.
        proxyState.getRealm$realm().checkIfValid();
        // The null check must come first: a null column would otherwise come back as a number, and
        // the caller could not tell a stored null from a stored 0.
        if (proxyState.getRow$realm().isNull(columnInfo.parentIdColKey)) {
            return null;
        }
        // The column holds a long and is narrowed to int, so a stored value outside the int range
        // loses its high bits; for example, 4294967297 comes back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.parentIdColKey);
    }

    @Override
    public void realmSet$parentId(Integer value) {
        // While the object is under construction, the write is aimed at the table with the row's
        // object key instead of going through the Row, and the method returns without the realm
        // validity check used later.
        if (proxyState.isUnderConstruction()) {
            // With default values switched off, an initializer value is dropped here, so a proxy
            // wrapping an existing row keeps the stored parentId.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null Integer clears the column; the trailing true flag is passed only on this
                // construction path and not by the normal write below.
                row.getTable().setNull(columnInfo.parentIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.parentIdColKey, row.getObjectKey(), value.intValue(), true);
            return;
        }
        // From here on the object is fully built: the realm is validated first, then the value is
        // written through the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.parentIdColKey);
            return;
        }
        // The Integer is unboxed and widened to long for storage; realmGet$parentId narrows it
        // back to int on read.
        proxyState.getRow$realm().setLong(columnInfo.parentIdColKey, value.intValue());
    }

    @Override
    public String realmGet$kind() {
        proxyState.getRealm$realm().checkIfValid();
        // Unlike the Integer getters, no isNull check comes before this read; whatever getString
        // returns for the column is handed straight to the caller.
        return proxyState.getRow$realm().getString(columnInfo.kindColKey);
    }

    @Override
    public void realmSet$kind(String value) {
        // Follows the same two-phase pattern as realmSet$parentId: the table is written directly
        // during construction, and through the row after a validity check otherwise.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.kindColKey, row.getObjectKey(), true);
                return;
            }
            // The construction-phase string write goes through the table with the object key and
            // the same trailing flag as the null case above.
            row.getTable().setString(columnInfo.kindColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.kindColKey);
            return;
        }
        // Strings are written as they are; a null string takes the setNull branch above rather
        // than reaching this call.
        proxyState.getRow$realm().setString(columnInfo.kindColKey, value);
    }

    @Override
    public Integer realmGet$siteId() {
        proxyState.getRealm$realm().checkIfValid();
        // siteId is read the same way as parentId: null is checked before getLong, and the result
        // is narrowed to int on return.
        if (proxyState.getRow$realm().isNull(columnInfo.siteIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.siteIdColKey);
    }

    @Override
    public void realmSet$siteId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // An initializer value for siteId is dropped here unless the context allowed default
            // values.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.siteIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.siteIdColKey, row.getObjectKey(), value.intValue(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.siteIdColKey);
            return;
        }
        // The value is written only after the realm has been validated; an invalid realm throws
        // before the row changes.
        proxyState.getRow$realm().setLong(columnInfo.siteIdColKey, value.intValue());
    }

    @Override
    public RealmList<Location> realmGet$locations() {
        // The realm is validated even when a cached list exists, so a proxy whose realm is no
        // longer valid fails here instead of returning a stale wrapper.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (locationsRealmList != null) {
            return locationsRealmList;
        } else {
            // Fetches the native list stored in the locations column of this row; the RealmList
            // wrapper below reads and writes through it rather than holding a copy.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.locationsColKey);
            // Wraps the native list for the Location type and keeps the wrapper in
            // locationsRealmList, so each later call returns this same object.
            locationsRealmList = new RealmList<Location>(Location.class, osList, proxyState.getRealm$realm());
            return locationsRealmList;
        }
    }

    @Override
    public void realmSet$locations(RealmList<Location> value) {
        // During construction the incoming list is first prepared: it is dropped if defaults are
        // off or if locations is excluded, and otherwise unmanaged items are persisted so that
        // each element has a row key.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject adds locations to the excluded set whenever its JSON
            // has that key, so the list assigned during construction does not collide with the
            // JSON values written afterwards.
            if (proxyState.getExcludeFields$realm().contains("locations")) {
                return;
            }
            // Only an unmanaged list is rebuilt. A managed list is used as it is, and a null list
            // passes through to the write below, which empties the stored list.
            if (value != null && !value.isManaged()) {
                // The cast assumes the proxy's realm is a Realm; any other BaseRealm subtype fails
                // here with a ClassCastException.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Location> original = value;
                value = new RealmList<Location>();
                for (Location item : original) {
                    // Null entries and objects that are already managed are kept as they are; only
                    // unmanaged items are persisted.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // copyToRealmOrUpdate stores the unmanaged item, or updates the row that
                        // has its primary key, and the managed result takes the item's place in
                        // the new list.
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Construction-phase calls that were not dropped above fall through to this point as well,
        // so the prepared list is written to the row in both phases.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.locationsColKey);
        // A null value counts as zero elements; it is used only when the lengths differ and the
        // stored list has been emptied.
        int objects = (value == null) ? 0 : value.size();

        // For lists of equal lengths, set each element in place.
        if (value != null && value.size() == osList.size()) {
            // With equal lengths, each position is overwritten in place instead of clearing and
            // re-adding. For example, a stored list of 3 and a new list of 3 become three setRow
            // calls at indexes 0, 1 and 2.
            int count = value.size();
            for (int i = 0; i < count; i++) {
                RealmModel linkedObject = value.get(i);
                // Each element must pass checkValidObject before its row key is read. The cast to
                // RealmObjectProxy that follows relies on the element being a managed proxy.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // For different lengths or a null value, the stored list is emptied first. A stored
            // list of 2 replaced by a list of 5 becomes one removeAll and five addRow calls, while
            // null leaves it empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Elements are appended in the order of the incoming list, so the stored order
                // matches the caller's list.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public RealmList<Child> realmGet$children() {
        // Follows realmGet$locations: the realm is validated first, then the cached wrapper for
        // the children column is returned or created.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (childrenRealmList != null) {
            return childrenRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.childrenColKey);
            // The wrapper is created for the Child type and kept, so each later call returns the
            // same wrapper.
            childrenRealmList = new RealmList<Child>(Child.class, osList, proxyState.getRealm$realm());
            return childrenRealmList;
        }
    }

    @Override
    public void realmSet$children(RealmList<Child> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The excluded-field check uses the name children; createOrUpdateUsingJsonObject adds
            // that name when its JSON carries a children key.
            if (proxyState.getExcludeFields$realm().contains("children")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Child> original = value;
                value = new RealmList<Child>();
                for (Child item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // Unmanaged Child items are persisted through copyToRealmOrUpdate so that
                        // each one has a row key for the link list below.
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.childrenColKey);
        int objects = (value == null) ? 0 : value.size();

        // For lists of equal lengths, set each element in place.
        if (value != null && value.size() == osList.size()) {
            int count = value.size();
            for (int i = 0; i < count; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // When lengths differ or the value is null, the children column is emptied before any
            // link is appended.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public RealmList<UserFromOrganization> realmGet$mUserFromOrganizations() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mUserFromOrganizationsRealmList != null) {
            return mUserFromOrganizationsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mUserFromOrganizationsColKey);
            // Wraps the native list for the UserFromOrganization type; the field name
            // mUserFromOrganizations is also the column name used in the schema.
            mUserFromOrganizationsRealmList = new RealmList<UserFromOrganization>(UserFromOrganization.class, osList, proxyState.getRealm$realm());
            return mUserFromOrganizationsRealmList;
        }
    }

    @Override
    public void realmSet$mUserFromOrganizations(RealmList<UserFromOrganization> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The exclusion name must match the string that createOrUpdateUsingJsonObject adds to
            // excludeFields, or the JSON list and the construction-time list would both be
            // written.
            if (proxyState.getExcludeFields$realm().contains("mUserFromOrganizations")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<UserFromOrganization> original = value;
                value = new RealmList<UserFromOrganization>();
                for (UserFromOrganization item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // Each unmanaged user item is stored or updated by primary key before its
                        // row key is linked here.
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mUserFromOrganizationsColKey);
        int objects = (value == null) ? 0 : value.size();

        // For lists of equal lengths, set each element in place.
        if (value != null && value.size() == osList.size()) {
            int count = value.size();
            for (int i = 0; i < count; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Lists of different lengths are rebuilt from scratch; a null value leaves the
            // mUserFromOrganizations column empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public RealmList<DeviceAddressFromOrganization> realmGet$deviceAddresses() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (deviceAddressesRealmList != null) {
            return deviceAddressesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.deviceAddressesColKey);
            // Wraps the native list for the DeviceAddressFromOrganization type and caches it in
            // deviceAddressesRealmList.
            deviceAddressesRealmList = new RealmList<DeviceAddressFromOrganization>(DeviceAddressFromOrganization.class, osList, proxyState.getRealm$realm());
            return deviceAddressesRealmList;
        }
    }

    @Override
    public void realmSet$deviceAddresses(RealmList<DeviceAddressFromOrganization> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded during construction when JSON import will write deviceAddresses itself.
            if (proxyState.getExcludeFields$realm().contains("deviceAddresses")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DeviceAddressFromOrganization> original = value;
                value = new RealmList<DeviceAddressFromOrganization>();
                for (DeviceAddressFromOrganization item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // Unmanaged address items are persisted before linking, because the loops
                        // below need each element's object key.
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.deviceAddressesColKey);
        int objects = (value == null) ? 0 : value.size();

        // For lists of equal lengths, set each element in place.
        if (value != null && value.size() == osList.size()) {
            int count = value.size();
            for (int i = 0; i < count; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // A length change empties the deviceAddresses list and rebuilds it in the order of the
            // incoming list.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public Integer realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // A null primary key is possible: the schema leaves id nullable, and the lookups in this
        // file search for a null key explicitly.
        if (proxyState.getRow$realm().isNull(columnInfo.idColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(Integer value) {
        // Values assigned to id during construction are ignored, because the key is fixed when the
        // row is created: by createObjectInternal, OsObjectBuilder or createRowWithPrimaryKey in
        // this file.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction, any call throws once the realm has been validated, so the primary
        // key of a managed object cannot be reassigned through this setter.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$timestamp() {
        proxyState.getRealm$realm().checkIfValid();
        // timestamp is stored as a string column and returned exactly as stored, with no parsing.
        return proxyState.getRow$realm().getString(columnInfo.timestampColKey);
    }

    @Override
    public void realmSet$timestamp(String value) {
        // Uses the same two-phase write as the other string setters; with default values off, a
        // construction-time value is dropped.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timestampColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.timestampColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timestampColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.timestampColKey, value);
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        // The name column is read as it is; a stored null is returned to the caller without a
        // separate check.
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        // Writes name through the table during construction and through the row afterwards; null
        // clears the column in either case.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    @Override
    public String realmGet$comment() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads the comment column; like the other string getters, it has no isNull guard.
        return proxyState.getRow$realm().getString(columnInfo.commentColKey);
    }

    @Override
    public void realmSet$comment(String value) {
        // The comment setter follows the same two-phase rule, so an initializer value only reaches
        // the row when the context accepts default values.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.commentColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.commentColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.commentColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.commentColKey, value);
    }

    /**
     * Describes the table this proxy expects: eleven persisted properties and no computed ones.
     * The scalar fields are nullable, matching the setNull calls in the setters, and the four
     * lists link to the other model tables by class name.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The two counts give eleven persisted properties and zero computed properties; the eleven
        // must stay equal to the addPersistedProperty and addPersistedLinkProperty calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "OrganizationForLocation", false, 11, 0);
        builder.addPersistedProperty("", "parentId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "kind", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "siteId", RealmFieldType.INTEGER, false, false, false);
        // Link lists name their target class; those names must match the schema names of the
        // Location, Child, UserFromOrganization and DeviceAddressFromOrganization tables.
        builder.addPersistedLinkProperty("", "locations", RealmFieldType.LIST, "Location");
        builder.addPersistedLinkProperty("", "children", RealmFieldType.LIST, "Child");
        builder.addPersistedLinkProperty("", "mUserFromOrganizations", RealmFieldType.LIST, "UserFromOrganization");
        builder.addPersistedLinkProperty("", "deviceAddresses", RealmFieldType.LIST, "DeviceAddressFromOrganization");
        // id is the only property whose primary-key flag is set, which matches the key lookups on
        // idColKey in the copy, insert and JSON paths.
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, false);
        builder.addPersistedProperty("", "timestamp", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "comment", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the description built once at class load; callers get the same instance each time.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against a schema that is already open; the resulting object is what the
     * realm later hands to proxies as their column info.
     */
    public static OrganizationForLocationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OrganizationForLocationColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "OrganizationForLocation";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "OrganizationForLocation";
    }

    /**
     * Imports one object from a JSONObject. With update set, an existing row whose id matches is
     * wrapped and overwritten; otherwise a new row is created, and the id key must then be
     * present. Scalars are then applied for the keys present, and each list present is replaced by
     * the nested objects in the array.
     */
    public static OrganizationForLocation createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Collects the list keys present in the JSON; the capacity of 4 equals the number of list
        // fields. These names stop construction-time list values from being written before the
        // JSON lists are applied below.
        final List<String> excludeFields = new ArrayList<String>(4);
        if (json.has("locations")) {
            excludeFields.add("locations");
        }
        if (json.has("children")) {
            excludeFields.add("children");
        }
        if (json.has("mUserFromOrganizations")) {
            excludeFields.add("mUserFromOrganizations");
        }
        if (json.has("deviceAddresses")) {
            excludeFields.add("deviceAddresses");
        }
        com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxy obj = null;
        if (update) {
            // The table and column info are looked up from the realm here, because this static
            // method has no proxy state to read them from.
            Table table = realm.getTable(OrganizationForLocation.class);
            OrganizationForLocationColumnInfo columnInfo = (OrganizationForLocationColumnInfo) realm.getSchema().getColumnInfo(OrganizationForLocation.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex;
            // org.json treats a missing key and an explicit null alike for isNull. So with update
            // on and no id key, a row with a null key is searched for; if none exists, the
            // missing-key check below throws.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                // The id is read as a long to match the integer primary-key column.
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            // A result of -1 means no row matched, so obj stays null and a new object is created
            // below.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set with default values off and no exclusions, so
                    // construction does not overwrite fields of the row that already exists.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(OrganizationForLocation.class), false, Collections.<String> emptyList());
                    obj = new com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxy();
                } finally {
                    // The finally block clears the thread-local context even if construction
                    // throws, so a later proxy on this thread cannot pick up this row.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // A new row needs the id key to be present; an explicit JSON null is allowed and
            // creates a row whose primary key is null.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                // The excludeFields list is passed to the new object so its list setters skip
                // construction-time values; the lists are filled from the JSON further down.
                obj = (com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxy) realm.createObjectInternal(OrganizationForLocation.class, null, true, excludeFields);
            } else {
                // getInt reads the id as an int here, while the lookup above used getLong; the new
                // row's key is the int value.
                obj = (com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxy) realm.createObjectInternal(OrganizationForLocation.class, json.getInt("id"), true, excludeFields);
            }
        }

        // Scalar fields are written only when their key is present: an absent key leaves the
        // existing value on update, and an explicit null writes null.
        if (json.has("parentId")) {
            if (json.isNull("parentId")) {
                obj.realmSet$parentId(null);
            } else {
                // json.getInt converts the JSON value to an int; a value it cannot convert throws
                // JSONException, and the object may then already hold some of the fields written
                // above.
                obj.realmSet$parentId((int) json.getInt("parentId"));
            }
        }
        if (json.has("kind")) {
            if (json.isNull("kind")) {
                obj.realmSet$kind(null);
            } else {
                obj.realmSet$kind((String) json.getString("kind"));
            }
        }
        if (json.has("siteId")) {
            if (json.isNull("siteId")) {
                obj.realmSet$siteId(null);
            } else {
                obj.realmSet$siteId((int) json.getInt("siteId"));
            }
        }
        if (json.has("locations")) {
            // A JSON null goes through realmSet$locations(null), which empties the stored list.
            if (json.isNull("locations")) {
                obj.realmSet$locations(null);
            } else {
                // The list is cleared before items are added, so it ends up holding exactly the
                // array. For example, a stored list [A, B] and a JSON array [C] give [C].
                obj.realmGet$locations().clear();
                JSONArray array = json.getJSONArray("locations");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object; anything else makes getJSONObject
                    // throw JSONException.
                    JSONObject item = array.getJSONObject(i);
                    // Nested items are imported with the same update flag, so a Location whose id
                    // already exists is updated rather than duplicated, provided its proxy applies
                    // update the same way.
                    Location l = com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.createOrUpdateUsingJsonObject(realm, (JSONObject) item, update);
                    obj.realmGet$locations().add(l);
                }
            }
        }
        if (json.has("children")) {
            if (json.isNull("children")) {
                obj.realmSet$children(null);
            } else {
                // Children are replaced the same way: clear, then import each element through the
                // Child proxy and append it in array order.
                obj.realmGet$children().clear();
                JSONArray array = json.getJSONArray("children");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Child l = com_ralvenex_collaboration_chat_models_locations_organizations_ChildRealmProxy.createOrUpdateUsingJsonObject(realm, (JSONObject) item, update);
                    obj.realmGet$children().add(l);
                }
            }
        }
        if (json.has("mUserFromOrganizations")) {
            if (json.isNull("mUserFromOrganizations")) {
                obj.realmSet$mUserFromOrganizations(null);
            } else {
                // The user list is cleared and rebuilt from the array; elements are imported
                // through the UserFromOrganization proxy with the caller's update flag.
                obj.realmGet$mUserFromOrganizations().clear();
                JSONArray array = json.getJSONArray("mUserFromOrganizations");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    UserFromOrganization l = com_ralvenex_collaboration_chat_models_locations_organizations_UserFromOrganizationRealmProxy.createOrUpdateUsingJsonObject(realm, (JSONObject) item, update);
                    obj.realmGet$mUserFromOrganizations().add(l);
                }
            }
        }
        if (json.has("deviceAddresses")) {
            if (json.isNull("deviceAddresses")) {
                obj.realmSet$deviceAddresses(null);
            } else {
                // The address list is cleared and refilled from the array through the
                // DeviceAddressFromOrganization proxy.
                obj.realmGet$deviceAddresses().clear();
                JSONArray array = json.getJSONArray("deviceAddresses");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    DeviceAddressFromOrganization l = com_ralvenex_collaboration_chat_models_locations_organizations_DeviceAddressFromOrganizationRealmProxy.createOrUpdateUsingJsonObject(realm, (JSONObject) item, update);
                    obj.realmGet$deviceAddresses().add(l);
                }
            }
        }
        // The id key is not applied here, because the primary key was fixed when the row was found
        // or created above.
        if (json.has("timestamp")) {
            if (json.isNull("timestamp")) {
                obj.realmSet$timestamp(null);
            } else {
                obj.realmSet$timestamp((String) json.getString("timestamp"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("comment")) {
            if (json.isNull("comment")) {
                obj.realmSet$comment(null);
            } else {
                obj.realmSet$comment((String) json.getString("comment"));
            }
        }
        // The result is managed: either the existing row's proxy or the newly created object.
        return obj;
    }

    /**
     * Reads one object from a JsonReader into an unmanaged instance, then persists it with
     * copyToRealmOrUpdate, so a row with the same id is updated rather than duplicated. The
     * annotation records that JsonReader needs API level 11.
     */
    @TargetApi(11)
    public static OrganizationForLocation createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // The fields are collected on a plain unmanaged object, and nothing reaches the database
        // until the end of the method.
        OrganizationForLocation obj = new OrganizationForLocation();
        // Tracks whether an id key was seen. An explicit null id also counts, so {"id": null}
        // passes the check at the end.
        boolean hasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("parentId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // skipValue consumes the null token so the reader moves on to the next name;
                    // without it the next nextName call would fail.
                    reader.skipValue();
                    obj.realmSet$parentId(null);
                } else {
                    // nextInt throws if the token is not a number or does not fit an int; no other
                    // conversion is attempted.
                    obj.realmSet$parentId((int) reader.nextInt());
                }
            } else if (name.equals("kind")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$kind(null);
                } else {
                    obj.realmSet$kind((String) reader.nextString());
                }
            } else if (name.equals("siteId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$siteId(null);
                } else {
                    obj.realmSet$siteId((int) reader.nextInt());
                }
            } else if (name.equals("locations")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$locations(null);
                } else {
                    // A fresh empty list is assigned before the array is read, so an empty JSON
                    // array still yields an empty, non-null list.
                    obj.realmSet$locations(new RealmList<Location>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element is parsed by the Location proxy's stream reader,
                        // which moves the reader past that nested object.
                        Location item = com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$locations().add(item);
                    }
                    // endArray must match the beginArray above; the reader is left positioned at
                    // the next key of this object.
                    reader.endArray();
                }
            } else if (name.equals("children")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$children(null);
                } else {
                    // Children follow the same pattern: an empty list is assigned, then nested
                    // objects are read from the array in order.
                    obj.realmSet$children(new RealmList<Child>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Child item = com_ralvenex_collaboration_chat_models_locations_organizations_ChildRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$children().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mUserFromOrganizations")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$mUserFromOrganizations(null);
                } else {
                    // The user list starts empty and grows one element per nested object in the
                    // array.
                    obj.realmSet$mUserFromOrganizations(new RealmList<UserFromOrganization>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        UserFromOrganization item = com_ralvenex_collaboration_chat_models_locations_organizations_UserFromOrganizationRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$mUserFromOrganizations().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("deviceAddresses")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$deviceAddresses(null);
                } else {
                    // The address list is built the same way from the array of nested objects.
                    obj.realmSet$deviceAddresses(new RealmList<DeviceAddressFromOrganization>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DeviceAddressFromOrganization item = com_ralvenex_collaboration_chat_models_locations_organizations_DeviceAddressFromOrganizationRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$deviceAddresses().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // On this unmanaged object the id setter simply stores the value; the
                    // managed-object rule that rejects a key change does not apply here.
                    obj.realmSet$id(null);
                } else {
                    obj.realmSet$id((int) reader.nextInt());
                }
                hasPrimaryKey = true;
            } else if (name.equals("timestamp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$timestamp(null);
                } else {
                    obj.realmSet$timestamp((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$name(null);
                } else {
                    obj.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("comment")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$comment(null);
                } else {
                    obj.realmSet$comment((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped along with their whole value, including nested objects
                // or arrays, so extra fields in the input do no harm.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after the whole object has been consumed, so the reader is already
        // past this object when the exception is thrown.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Persists the object and its lists, returning the managed copy; an existing row with the
        // same id is updated.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy. The context is set with default values off and no excluded
     * fields, the constructor reads it through realm$injectObjectContext, and the context is
     * cleared for the next caller.
     */
    static com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(OrganizationForLocation.class), false, Collections.<String>emptyList());
        com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxy proxyObject = new com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Returns a managed object for the given source. A managed proxy already in this realm is
     * returned as it is; a source seen earlier in this operation is returned from the cache.
     * Otherwise, with update set and a row with the same id present, that row is overwritten by
     * update; in all other cases a new row is made by copy.
     */
    public static OrganizationForLocation copyOrUpdate(Realm realm, OrganizationForLocationColumnInfo columnInfo, OrganizationForLocation object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this block and are always copied, even when they come from this same
        // realm file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            final BaseRealm otherRealm = ((RealmObjectProxy) cachedRealmObject).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Objects managed on another thread are rejected outright instead of being read
                // across threads.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same file path means the object already lives in this realm, so it is
                // returned without copying.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result for this operation, so an object
        // reached twice through links is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (OrganizationForLocation) cachedRealmObject;
        }

        com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxy realmObject = null;
        // canUpdate starts from the caller's flag and drops to false when no row has the source's
        // id, sending the call to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(OrganizationForLocation.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex;
            Number value = object.realmGet$id();
            if (value == null) {
                // A null id is looked up as a null key, so at most one row with a null key can be
                // the update target.
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, value.longValue());
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxy();
                    // The proxy is cached before update runs, so nested objects that link back to
                    // this source resolve to this same proxy instead of being copied again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // The update path overwrites the existing row; the copy path creates a new row, and a
        // duplicate id there is rejected when the row is created.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged source. The scalar columns, including id, go into an
     * OsObjectBuilder, the row is created, and the proxy is cached. Each list is then filled by
     * linking cached items or by calling the nested proxy's copyOrUpdate with the same update
     * flag.
     */
    public static OrganizationForLocation copy(Realm realm, OrganizationForLocationColumnInfo columnInfo, OrganizationForLocation newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied in this operation returns its earlier result, so the same object
        // is never given two rows.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (OrganizationForLocation) cachedRealmObject;
        }

        OrganizationForLocation realmObjectSource = newObject;

        Table table = realm.getTable(OrganizationForLocation.class);
        // The import flags are passed to the builder and also forwarded to each nested
        // copyOrUpdate below.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addInteger(columnInfo.parentIdColKey, realmObjectSource.realmGet$parentId());
        builder.addString(columnInfo.kindColKey, realmObjectSource.realmGet$kind());
        builder.addInteger(columnInfo.siteIdColKey, realmObjectSource.realmGet$siteId());
        // The primary key is given to the builder with the other scalars, so the row is created
        // with its key already in place.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.timestampColKey, realmObjectSource.realmGet$timestamp());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.commentColKey, realmObjectSource.realmGet$comment());

        // Create the managed object and cache it before copying the linked lists
        com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // A null source list is skipped, so the new row's list keeps whatever it holds after
        // creation.
        RealmList<Location> locationsList = realmObjectSource.realmGet$locations();
        if (locationsList != null) {
            RealmList<Location> locationsRealmList = realmObjectCopy.realmGet$locations();
            // The managed list is cleared before items are appended, so the new row ends up with
            // exactly the source's elements.
            locationsRealmList.clear();
            for (int i = 0; i < locationsList.size(); i++) {
                Location locationsItem = locationsList.get(i);
                // The cache is checked first so an item shared with another list, or already
                // copied higher up, links to the same managed object.
                Location cachelocations = (Location) cache.get(locationsItem);
                if (cachelocations != null) {
                    locationsRealmList.add(cachelocations);
                } else {
                    // Items not yet copied go through the Location proxy's copyOrUpdate, which can
                    // in turn reach this object again through the cache.
                    locationsRealmList.add(com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.LocationColumnInfo) realm.getSchema().getColumnInfo(Location.class), locationsItem, update, cache, flags));
                }
            }
        }

        RealmList<Child> childrenList = realmObjectSource.realmGet$children();
        if (childrenList != null) {
            // Children are copied in the same way: clear the managed list, then add each cached or
            // newly copied Child.
            RealmList<Child> childrenRealmList = realmObjectCopy.realmGet$children();
            childrenRealmList.clear();
            for (int i = 0; i < childrenList.size(); i++) {
                Child childrenItem = childrenList.get(i);
                Child cachechildren = (Child) cache.get(childrenItem);
                if (cachechildren != null) {
                    childrenRealmList.add(cachechildren);
                } else {
                    childrenRealmList.add(com_ralvenex_collaboration_chat_models_locations_organizations_ChildRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_locations_organizations_ChildRealmProxy.ChildColumnInfo) realm.getSchema().getColumnInfo(Child.class), childrenItem, update, cache, flags));
                }
            }
        }

        RealmList<UserFromOrganization> mUserFromOrganizationsList = realmObjectSource.realmGet$mUserFromOrganizations();
        if (mUserFromOrganizationsList != null) {
            // User entries are copied into the cleared managed list, reusing cached results where
            // present.
            RealmList<UserFromOrganization> mUserFromOrganizationsRealmList = realmObjectCopy.realmGet$mUserFromOrganizations();
            mUserFromOrganizationsRealmList.clear();
            for (int i = 0; i < mUserFromOrganizationsList.size(); i++) {
                UserFromOrganization mUserFromOrganizationsItem = mUserFromOrganizationsList.get(i);
                UserFromOrganization cachemUserFromOrganizations = (UserFromOrganization) cache.get(mUserFromOrganizationsItem);
                if (cachemUserFromOrganizations != null) {
                    mUserFromOrganizationsRealmList.add(cachemUserFromOrganizations);
                } else {
                    mUserFromOrganizationsRealmList.add(com_ralvenex_collaboration_chat_models_locations_organizations_UserFromOrganizationRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_locations_organizations_UserFromOrganizationRealmProxy.UserFromOrganizationColumnInfo) realm.getSchema().getColumnInfo(UserFromOrganization.class), mUserFromOrganizationsItem, update, cache, flags));
                }
            }
        }

        RealmList<DeviceAddressFromOrganization> deviceAddressesList = realmObjectSource.realmGet$deviceAddresses();
        if (deviceAddressesList != null) {
            // Address entries are copied into the cleared managed list, reusing cached results
            // where present.
            RealmList<DeviceAddressFromOrganization> deviceAddressesRealmList = realmObjectCopy.realmGet$deviceAddresses();
            deviceAddressesRealmList.clear();
            for (int i = 0; i < deviceAddressesList.size(); i++) {
                DeviceAddressFromOrganization deviceAddressesItem = deviceAddressesList.get(i);
                DeviceAddressFromOrganization cachedeviceAddresses = (DeviceAddressFromOrganization) cache.get(deviceAddressesItem);
                if (cachedeviceAddresses != null) {
                    deviceAddressesRealmList.add(cachedeviceAddresses);
                } else {
                    deviceAddressesRealmList.add(com_ralvenex_collaboration_chat_models_locations_organizations_DeviceAddressFromOrganizationRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_locations_organizations_DeviceAddressFromOrganizationRealmProxy.DeviceAddressFromOrganizationColumnInfo) realm.getSchema().getColumnInfo(DeviceAddressFromOrganization.class), deviceAddressesItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the native table without creating proxies and returns its
     * object key. A managed object of this realm returns its existing key. Otherwise a row is
     * created for the id, and an id that is already present throws. Non-null scalars are written
     * and each list is appended, inserting nested objects that are not yet cached.
     */
    public static long insert(Realm realm, OrganizationForLocation object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            // Frozen or foreign-realm objects fall through and are inserted as new rows; only live
            // objects of this same realm file are returned as they are.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(OrganizationForLocation.class);
        // The raw native pointer lets the static Table setters below write cells directly,
        // avoiding any Row or proxy objects.
        long tableNativePtr = table.getNativePtr();
        OrganizationForLocationColumnInfo columnInfo = (OrganizationForLocationColumnInfo) realm.getSchema().getColumnInfo(OrganizationForLocation.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex;
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            // A null id searches for a row whose key is null, so two objects with null ids cannot
            // both be inserted.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            // createRowWithPrimaryKey creates the row with its key already set; the returned key
            // is used for every write below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
        } else {
            // Unlike insertOrUpdate, an existing row is an error. For example, inserting an object
            // with id 7 when a row with key 7 exists throws, and nothing of this object is
            // written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the lists are processed, so nested objects that link back to
        // this one reuse this row instead of inserting it again.
        cache.put(object, rowIndex);
        Integer realmGet$parentId = object.realmGet$parentId();
        // Null values are skipped rather than written, so on insert the new row keeps what its
        // column holds right after creation.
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

        RealmList<Location> realmGet$locations = object.realmGet$locations();
        if (realmGet$locations != null) {
            // The OsList is bound to the new row's locations column; elements are appended,
            // because a row created just above has an empty list.
            OsList locationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.locationsColKey);
            for (Location locationsItem : realmGet$locations) {
                // Cached items reuse their key. An item listed twice is inserted once and linked
                // twice.
                Long cacheItemIndexlocations = cache.get(locationsItem);
                if (cacheItemIndexlocations == null) {
                    // The nested insert returns the new row's key and records it in the same
                    // cache.
                    cacheItemIndexlocations = com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.insert(realm, locationsItem, cache);
                }
                locationsOsList.addRow(cacheItemIndexlocations);
            }
        }

        RealmList<Child> realmGet$children = object.realmGet$children();
        if (realmGet$children != null) {
            // Children are appended the same way, inserting each Child that is not yet cached.
            OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenColKey);
            for (Child childrenItem : realmGet$children) {
                Long cacheItemIndexchildren = cache.get(childrenItem);
                if (cacheItemIndexchildren == null) {
                    cacheItemIndexchildren = com_ralvenex_collaboration_chat_models_locations_organizations_ChildRealmProxy.insert(realm, childrenItem, cache);
                }
                childrenOsList.addRow(cacheItemIndexchildren);
            }
        }

        RealmList<UserFromOrganization> realmGet$mUserFromOrganizations = object.realmGet$mUserFromOrganizations();
        if (realmGet$mUserFromOrganizations != null) {
            // User entries are appended after inserting any that are not yet cached.
            OsList mUserFromOrganizationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mUserFromOrganizationsColKey);
            for (UserFromOrganization mUserFromOrganizationsItem : realmGet$mUserFromOrganizations) {
                Long cacheItemIndexmUserFromOrganizations = cache.get(mUserFromOrganizationsItem);
                if (cacheItemIndexmUserFromOrganizations == null) {
                    cacheItemIndexmUserFromOrganizations = com_ralvenex_collaboration_chat_models_locations_organizations_UserFromOrganizationRealmProxy.insert(realm, mUserFromOrganizationsItem, cache);
                }
                mUserFromOrganizationsOsList.addRow(cacheItemIndexmUserFromOrganizations);
            }
        }

        RealmList<DeviceAddressFromOrganization> realmGet$deviceAddresses = object.realmGet$deviceAddresses();
        if (realmGet$deviceAddresses != null) {
            // Address entries are appended after inserting any that are not yet cached.
            OsList deviceAddressesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.deviceAddressesColKey);
            for (DeviceAddressFromOrganization deviceAddressesItem : realmGet$deviceAddresses) {
                Long cacheItemIndexdeviceAddresses = cache.get(deviceAddressesItem);
                if (cacheItemIndexdeviceAddresses == null) {
                    cacheItemIndexdeviceAddresses = com_ralvenex_collaboration_chat_models_locations_organizations_DeviceAddressFromOrganizationRealmProxy.insert(realm, deviceAddressesItem, cache);
                }
                deviceAddressesOsList.addRow(cacheItemIndexdeviceAddresses);
            }
        }

        String realmGet$timestamp = object.realmGet$timestamp();
        if (realmGet$timestamp != null) {
            // The string columns are written last, but the order does not matter here, because
            // each write targets its own column of the same row.
            Table.nativeSetString(tableNativePtr, columnInfo.timestampColKey, rowIndex, realmGet$timestamp, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$comment = object.realmGet$comment();
        if (realmGet$comment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
        }
        return rowIndex;
    }

    /**
     * Inserts a sequence of objects using one table, pointer and column info looked up once.
     * Objects already in the cache are skipped, managed objects of this realm only record their
     * key, and every other object is inserted with the same steps and duplicate-key error as the
     * single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(OrganizationForLocation.class);
        long tableNativePtr = table.getNativePtr();
        OrganizationForLocationColumnInfo columnInfo = (OrganizationForLocationColumnInfo) realm.getSchema().getColumnInfo(OrganizationForLocation.class);
        long pkColumnKey = columnInfo.idColKey;
        // object is declared outside the loop and reassigned on each pass; each element is cast,
        // so a non-OrganizationForLocation element throws ClassCastException.
        OrganizationForLocation object = null;
        while (objects.hasNext()) {
            object = (OrganizationForLocation) objects.next();
            // Skipping cached objects means an object reached earlier, whether directly or as a
            // nested link, is not inserted a second time.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object of this realm only records its existing key, so later
                        // links to it resolve without inserting anything.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex;
                Integer primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
                } else {
                    // A duplicate id throws partway through the sequence; rows inserted for
                    // earlier elements are not undone here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // The key is cached before the lists, as in the single-object insert, so cycles
                // end at this row.
                cache.put(object, rowIndex);
                Integer realmGet$parentId = object.realmGet$parentId();
                if (realmGet$parentId != null) {
                    // Only non-null scalars are written for each new row.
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

                RealmList<Location> realmGet$locations = object.realmGet$locations();
                if (realmGet$locations != null) {
                    // Link lists of each new row are appended in source order, with nested inserts
                    // for items not yet cached.
                    OsList locationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.locationsColKey);
                    for (Location locationsItem : realmGet$locations) {
                        Long cacheItemIndexlocations = cache.get(locationsItem);
                        if (cacheItemIndexlocations == null) {
                            cacheItemIndexlocations = com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.insert(realm, locationsItem, cache);
                        }
                        locationsOsList.addRow(cacheItemIndexlocations);
                    }
                }

                RealmList<Child> realmGet$children = object.realmGet$children();
                if (realmGet$children != null) {
                    OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenColKey);
                    for (Child childrenItem : realmGet$children) {
                        Long cacheItemIndexchildren = cache.get(childrenItem);
                        if (cacheItemIndexchildren == null) {
                            cacheItemIndexchildren = com_ralvenex_collaboration_chat_models_locations_organizations_ChildRealmProxy.insert(realm, childrenItem, cache);
                        }
                        childrenOsList.addRow(cacheItemIndexchildren);
                    }
                }

                RealmList<UserFromOrganization> realmGet$mUserFromOrganizations = object.realmGet$mUserFromOrganizations();
                if (realmGet$mUserFromOrganizations != null) {
                    OsList mUserFromOrganizationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mUserFromOrganizationsColKey);
                    for (UserFromOrganization mUserFromOrganizationsItem : realmGet$mUserFromOrganizations) {
                        Long cacheItemIndexmUserFromOrganizations = cache.get(mUserFromOrganizationsItem);
                        if (cacheItemIndexmUserFromOrganizations == null) {
                            cacheItemIndexmUserFromOrganizations = com_ralvenex_collaboration_chat_models_locations_organizations_UserFromOrganizationRealmProxy.insert(realm, mUserFromOrganizationsItem, cache);
                        }
                        mUserFromOrganizationsOsList.addRow(cacheItemIndexmUserFromOrganizations);
                    }
                }

                RealmList<DeviceAddressFromOrganization> realmGet$deviceAddresses = object.realmGet$deviceAddresses();
                if (realmGet$deviceAddresses != null) {
                    OsList deviceAddressesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.deviceAddressesColKey);
                    for (DeviceAddressFromOrganization deviceAddressesItem : realmGet$deviceAddresses) {
                        Long cacheItemIndexdeviceAddresses = cache.get(deviceAddressesItem);
                        if (cacheItemIndexdeviceAddresses == null) {
                            cacheItemIndexdeviceAddresses = com_ralvenex_collaboration_chat_models_locations_organizations_DeviceAddressFromOrganizationRealmProxy.insert(realm, deviceAddressesItem, cache);
                        }
                        deviceAddressesOsList.addRow(cacheItemIndexdeviceAddresses);
                    }
                }

                String realmGet$timestamp = object.realmGet$timestamp();
                if (realmGet$timestamp != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timestampColKey, rowIndex, realmGet$timestamp, false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                String realmGet$comment = object.realmGet$comment();
                if (realmGet$comment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
                }
            }
        }
    }

    /**
     * Inserts or overwrites one object by id without creating proxies and returns its key. A
     * missing row is created, and an existing one is reused instead of throwing. Every scalar is
     * written, with null values written as null, and each list is reconciled so the stored row
     * matches the object exactly.
     */
    public static long insertOrUpdate(Realm realm, OrganizationForLocation object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(OrganizationForLocation.class);
        long tableNativePtr = table.getNativePtr();
        OrganizationForLocationColumnInfo columnInfo = (OrganizationForLocationColumnInfo) realm.getSchema().getColumnInfo(OrganizationForLocation.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex;
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
        }
        // When the id already exists, that row is reused and overwritten below; there is no
        // duplicate-key error on this path.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
        }
        // The key is cached before lists are reconciled, so nested objects that link back here
        // resolve to this row.
        cache.put(object, rowIndex);
        Integer realmGet$parentId = object.realmGet$parentId();
        if (realmGet$parentId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.parentIdColKey, rowIndex, realmGet$parentId, false);
        } else {
            // Nulls are written explicitly here, unlike insert, so an update clears values the
            // object no longer has.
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

        // The list is read from the row first so its current length can decide between overwriting
        // in place and rebuilding.
        OsList locationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.locationsColKey);
        RealmList<Location> locationsList = object.realmGet$locations();
        // With equal lengths each slot is overwritten. For example, a stored list of 4 and a
        // source list of 4 give four setRow calls with no removal.
        if (locationsList != null && locationsList.size() == locationsOsList.size()) {
            // For lists of equal lengths, set each element in place.
            int objects = locationsList.size();
            for (int i = 0; i < objects; i++) {
                Location locationsItem = locationsList.get(i);
                Long cacheItemIndexlocations = cache.get(locationsItem);
                if (cacheItemIndexlocations == null) {
                    // Items not yet cached are inserted or updated by their own proxy, and their
                    // key is linked.
                    cacheItemIndexlocations = com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.insertOrUpdate(realm, locationsItem, cache);
                }
                locationsOsList.setRow(i, cacheItemIndexlocations);
            }
        } else {
            // When lengths differ or the source list is null, the stored list is emptied; a null
            // source leaves it empty.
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

        OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenColKey);
        RealmList<Child> childrenList = object.realmGet$children();
        // Children are reconciled with the same equal-length rule.
        if (childrenList != null && childrenList.size() == childrenOsList.size()) {
            // For lists of equal lengths, set each element in place.
            int objects = childrenList.size();
            for (int i = 0; i < objects; i++) {
                Child childrenItem = childrenList.get(i);
                Long cacheItemIndexchildren = cache.get(childrenItem);
                if (cacheItemIndexchildren == null) {
                    cacheItemIndexchildren = com_ralvenex_collaboration_chat_models_locations_organizations_ChildRealmProxy.insertOrUpdate(realm, childrenItem, cache);
                }
                childrenOsList.setRow(i, cacheItemIndexchildren);
            }
        } else {
            // A length change, or a null source, empties the stored children before appending.
            childrenOsList.removeAll();
            if (childrenList != null) {
                for (Child childrenItem : childrenList) {
                    Long cacheItemIndexchildren = cache.get(childrenItem);
                    if (cacheItemIndexchildren == null) {
                        cacheItemIndexchildren = com_ralvenex_collaboration_chat_models_locations_organizations_ChildRealmProxy.insertOrUpdate(realm, childrenItem, cache);
                    }
                    childrenOsList.addRow(cacheItemIndexchildren);
                }
            }
        }

        OsList mUserFromOrganizationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mUserFromOrganizationsColKey);
        RealmList<UserFromOrganization> mUserFromOrganizationsList = object.realmGet$mUserFromOrganizations();
        // User entries are reconciled with the same rule, so an unchanged length costs only setRow
        // calls.
        if (mUserFromOrganizationsList != null && mUserFromOrganizationsList.size() == mUserFromOrganizationsOsList.size()) {
            // For lists of equal lengths, set each element in place.
            int objects = mUserFromOrganizationsList.size();
            for (int i = 0; i < objects; i++) {
                UserFromOrganization mUserFromOrganizationsItem = mUserFromOrganizationsList.get(i);
                Long cacheItemIndexmUserFromOrganizations = cache.get(mUserFromOrganizationsItem);
                if (cacheItemIndexmUserFromOrganizations == null) {
                    cacheItemIndexmUserFromOrganizations = com_ralvenex_collaboration_chat_models_locations_organizations_UserFromOrganizationRealmProxy.insertOrUpdate(realm, mUserFromOrganizationsItem, cache);
                }
                mUserFromOrganizationsOsList.setRow(i, cacheItemIndexmUserFromOrganizations);
            }
        } else {
            mUserFromOrganizationsOsList.removeAll();
            if (mUserFromOrganizationsList != null) {
                for (UserFromOrganization mUserFromOrganizationsItem : mUserFromOrganizationsList) {
                    Long cacheItemIndexmUserFromOrganizations = cache.get(mUserFromOrganizationsItem);
                    if (cacheItemIndexmUserFromOrganizations == null) {
                        cacheItemIndexmUserFromOrganizations = com_ralvenex_collaboration_chat_models_locations_organizations_UserFromOrganizationRealmProxy.insertOrUpdate(realm, mUserFromOrganizationsItem, cache);
                    }
                    mUserFromOrganizationsOsList.addRow(cacheItemIndexmUserFromOrganizations);
                }
            }
        }

        OsList deviceAddressesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.deviceAddressesColKey);
        RealmList<DeviceAddressFromOrganization> deviceAddressesList = object.realmGet$deviceAddresses();
        // Address entries are reconciled the same way, with nested insertOrUpdate for items not
        // yet cached.
        if (deviceAddressesList != null && deviceAddressesList.size() == deviceAddressesOsList.size()) {
            // For lists of equal lengths, set each element in place.
            int objects = deviceAddressesList.size();
            for (int i = 0; i < objects; i++) {
                DeviceAddressFromOrganization deviceAddressesItem = deviceAddressesList.get(i);
                Long cacheItemIndexdeviceAddresses = cache.get(deviceAddressesItem);
                if (cacheItemIndexdeviceAddresses == null) {
                    cacheItemIndexdeviceAddresses = com_ralvenex_collaboration_chat_models_locations_organizations_DeviceAddressFromOrganizationRealmProxy.insertOrUpdate(realm, deviceAddressesItem, cache);
                }
                deviceAddressesOsList.setRow(i, cacheItemIndexdeviceAddresses);
            }
        } else {
            deviceAddressesOsList.removeAll();
            if (deviceAddressesList != null) {
                for (DeviceAddressFromOrganization deviceAddressesItem : deviceAddressesList) {
                    Long cacheItemIndexdeviceAddresses = cache.get(deviceAddressesItem);
                    if (cacheItemIndexdeviceAddresses == null) {
                        cacheItemIndexdeviceAddresses = com_ralvenex_collaboration_chat_models_locations_organizations_DeviceAddressFromOrganizationRealmProxy.insertOrUpdate(realm, deviceAddressesItem, cache);
                    }
                    deviceAddressesOsList.addRow(cacheItemIndexdeviceAddresses);
                }
            }
        }

        String realmGet$timestamp = object.realmGet$timestamp();
        if (realmGet$timestamp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timestampColKey, rowIndex, realmGet$timestamp, false);
        } else {
            // An object whose timestamp is null clears the stored timestamp, so the row matches
            // the object after the call.
            Table.nativeSetNull(tableNativePtr, columnInfo.timestampColKey, rowIndex, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$comment = object.realmGet$comment();
        if (realmGet$comment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.commentColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Inserts or updates a sequence of objects with the table and column info looked up once.
     * Objects already cached are skipped and managed objects of this realm only record their key.
     * Every other object is upserted with the full overwrite and list reconciliation of the
     * single-object insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(OrganizationForLocation.class);
        long tableNativePtr = table.getNativePtr();
        OrganizationForLocationColumnInfo columnInfo = (OrganizationForLocationColumnInfo) realm.getSchema().getColumnInfo(OrganizationForLocation.class);
        long pkColumnKey = columnInfo.idColKey;
        OrganizationForLocation object = null;
        while (objects.hasNext()) {
            object = (OrganizationForLocation) objects.next();
            // The cache check keeps an object that appears more than once, or was reached as a
            // nested link, from being written twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex;
                Integer primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
                }
                // A missing id creates a new row; an existing id reuses that row, so the sequence
                // never fails on duplicates.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
                }
                cache.put(object, rowIndex);
                Integer realmGet$parentId = object.realmGet$parentId();
                if (realmGet$parentId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.parentIdColKey, rowIndex, realmGet$parentId, false);
                } else {
                    // Null scalars are written as null for each element, so stale values in
                    // existing rows are cleared.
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

                OsList locationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.locationsColKey);
                RealmList<Location> locationsList = object.realmGet$locations();
                // The loop counter is named objectCount here because objects already names the
                // iterator parameter.
                if (locationsList != null && locationsList.size() == locationsOsList.size()) {
                    // For lists of equal lengths, set each element in place.
                    int objectCount = locationsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        Location locationsItem = locationsList.get(i);
                        Long cacheItemIndexlocations = cache.get(locationsItem);
                        if (cacheItemIndexlocations == null) {
                            cacheItemIndexlocations = com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.insertOrUpdate(realm, locationsItem, cache);
                        }
                        locationsOsList.setRow(i, cacheItemIndexlocations);
                    }
                } else {
                    // Different lengths, or a null source list, empty the stored list before
                    // elements are appended.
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

                OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenColKey);
                RealmList<Child> childrenList = object.realmGet$children();
                if (childrenList != null && childrenList.size() == childrenOsList.size()) {
                    // For lists of equal lengths, set each element in place.
                    int objectCount = childrenList.size();
                    for (int i = 0; i < objectCount; i++) {
                        Child childrenItem = childrenList.get(i);
                        Long cacheItemIndexchildren = cache.get(childrenItem);
                        if (cacheItemIndexchildren == null) {
                            cacheItemIndexchildren = com_ralvenex_collaboration_chat_models_locations_organizations_ChildRealmProxy.insertOrUpdate(realm, childrenItem, cache);
                        }
                        childrenOsList.setRow(i, cacheItemIndexchildren);
                    }
                } else {
                    // Children of each element follow the same clear-and-append path when lengths
                    // differ.
                    childrenOsList.removeAll();
                    if (childrenList != null) {
                        for (Child childrenItem : childrenList) {
                            Long cacheItemIndexchildren = cache.get(childrenItem);
                            if (cacheItemIndexchildren == null) {
                                cacheItemIndexchildren = com_ralvenex_collaboration_chat_models_locations_organizations_ChildRealmProxy.insertOrUpdate(realm, childrenItem, cache);
                            }
                            childrenOsList.addRow(cacheItemIndexchildren);
                        }
                    }
                }

                OsList mUserFromOrganizationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mUserFromOrganizationsColKey);
                RealmList<UserFromOrganization> mUserFromOrganizationsList = object.realmGet$mUserFromOrganizations();
                if (mUserFromOrganizationsList != null && mUserFromOrganizationsList.size() == mUserFromOrganizationsOsList.size()) {
                    // For lists of equal lengths, set each element in place.
                    int objectCount = mUserFromOrganizationsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        UserFromOrganization mUserFromOrganizationsItem = mUserFromOrganizationsList.get(i);
                        Long cacheItemIndexmUserFromOrganizations = cache.get(mUserFromOrganizationsItem);
                        if (cacheItemIndexmUserFromOrganizations == null) {
                            cacheItemIndexmUserFromOrganizations = com_ralvenex_collaboration_chat_models_locations_organizations_UserFromOrganizationRealmProxy.insertOrUpdate(realm, mUserFromOrganizationsItem, cache);
                        }
                        mUserFromOrganizationsOsList.setRow(i, cacheItemIndexmUserFromOrganizations);
                    }
                } else {
                    // User entries are rebuilt the same way when lengths differ.
                    mUserFromOrganizationsOsList.removeAll();
                    if (mUserFromOrganizationsList != null) {
                        for (UserFromOrganization mUserFromOrganizationsItem : mUserFromOrganizationsList) {
                            Long cacheItemIndexmUserFromOrganizations = cache.get(mUserFromOrganizationsItem);
                            if (cacheItemIndexmUserFromOrganizations == null) {
                                cacheItemIndexmUserFromOrganizations = com_ralvenex_collaboration_chat_models_locations_organizations_UserFromOrganizationRealmProxy.insertOrUpdate(realm, mUserFromOrganizationsItem, cache);
                            }
                            mUserFromOrganizationsOsList.addRow(cacheItemIndexmUserFromOrganizations);
                        }
                    }
                }

                OsList deviceAddressesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.deviceAddressesColKey);
                RealmList<DeviceAddressFromOrganization> deviceAddressesList = object.realmGet$deviceAddresses();
                if (deviceAddressesList != null && deviceAddressesList.size() == deviceAddressesOsList.size()) {
                    // For lists of equal lengths, set each element in place.
                    int objectCount = deviceAddressesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        DeviceAddressFromOrganization deviceAddressesItem = deviceAddressesList.get(i);
                        Long cacheItemIndexdeviceAddresses = cache.get(deviceAddressesItem);
                        if (cacheItemIndexdeviceAddresses == null) {
                            cacheItemIndexdeviceAddresses = com_ralvenex_collaboration_chat_models_locations_organizations_DeviceAddressFromOrganizationRealmProxy.insertOrUpdate(realm, deviceAddressesItem, cache);
                        }
                        deviceAddressesOsList.setRow(i, cacheItemIndexdeviceAddresses);
                    }
                } else {
                    // Address entries are rebuilt the same way when lengths differ.
                    deviceAddressesOsList.removeAll();
                    if (deviceAddressesList != null) {
                        for (DeviceAddressFromOrganization deviceAddressesItem : deviceAddressesList) {
                            Long cacheItemIndexdeviceAddresses = cache.get(deviceAddressesItem);
                            if (cacheItemIndexdeviceAddresses == null) {
                                cacheItemIndexdeviceAddresses = com_ralvenex_collaboration_chat_models_locations_organizations_DeviceAddressFromOrganizationRealmProxy.insertOrUpdate(realm, deviceAddressesItem, cache);
                            }
                            deviceAddressesOsList.addRow(cacheItemIndexdeviceAddresses);
                        }
                    }
                }

                String realmGet$timestamp = object.realmGet$timestamp();
                if (realmGet$timestamp != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timestampColKey, rowIndex, realmGet$timestamp, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timestampColKey, rowIndex, false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                String realmGet$comment = object.realmGet$comment();
                if (realmGet$comment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.commentColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links down to maxDepth. With
     * maxDepth 0, the scalars are copied and the lists are set to null. With maxDepth 1, the lists
     * are filled with copies of their items, whose own lists are null. The cache maps each managed
     * object to its copy and the shallowest depth where it was reached.
     */
    public static OrganizationForLocation createDetachedCopy(OrganizationForLocation realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Null input, or a depth past the limit, yields null, which the list loops then add as a
        // null element.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        OrganizationForLocation unmanagedObject;
        // First visit: a new unmanaged object is cached with its depth before the fields are
        // filled, so a cycle back to it returns this same copy.
        if (cachedObject == null) {
            unmanagedObject = new OrganizationForLocation();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // An object reached again at the same or a greater depth returns its earlier copy,
                // with no further work.
                return (OrganizationForLocation)cachedObject.object;
            }
            // Reached now at a shallower depth than before, the existing copy is refilled so it
            // gets more levels. For example, an object first met at depth 3 and now at depth 1 is
            // refilled with two more levels of links.
            unmanagedObject = (OrganizationForLocation)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        OrganizationForLocation realmObjectSource = (OrganizationForLocation) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Scalars are copied through the getters, which read the current values from the row.
        unmanagedObject.realmSet$parentId(realmObjectSource.realmGet$parentId());
        unmanagedObject.realmSet$kind(realmObjectSource.realmGet$kind());
        unmanagedObject.realmSet$siteId(realmObjectSource.realmGet$siteId());

        // Deep copy of locations
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than to an empty list.
            unmanagedObject.realmSet$locations(null);
        } else {
            // The getter on a managed proxy creates its wrapper when needed, so the size read
            // below does not meet a null list.
            RealmList<Location> managedlocationsList = realmObjectSource.realmGet$locations();
            RealmList<Location> unmanagedlocationsList = new RealmList<Location>();
            // The new list is attached to the copy before it is filled, and later adds go into
            // this same list.
            unmanagedObject.realmSet$locations(unmanagedlocationsList);
            int nextDepth = currentDepth + 1;
            int size = managedlocationsList.size();
            for (int i = 0; i < size; i++) {
                Location item = managedlocationsList.get(i);
                // Items are copied at the next depth through the Location proxy and share this
                // cache, so an item linked from two places becomes one shared copy.
                Location unmanagedItem = com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                unmanagedlocationsList.add(unmanagedItem);
            }
        }

        // Deep copy of children
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$children(null);
        } else {
            // Children are deep-copied one level further down, sharing the same cache and depth
            // limit.
            RealmList<Child> managedchildrenList = realmObjectSource.realmGet$children();
            RealmList<Child> unmanagedchildrenList = new RealmList<Child>();
            unmanagedObject.realmSet$children(unmanagedchildrenList);
            int nextDepth = currentDepth + 1;
            int size = managedchildrenList.size();
            for (int i = 0; i < size; i++) {
                Child item = managedchildrenList.get(i);
                Child unmanagedItem = com_ralvenex_collaboration_chat_models_locations_organizations_ChildRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                unmanagedchildrenList.add(unmanagedItem);
            }
        }

        // Deep copy of mUserFromOrganizations
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$mUserFromOrganizations(null);
        } else {
            // User entries are deep-copied one level further down with the shared cache.
            RealmList<UserFromOrganization> managedmUserFromOrganizationsList = realmObjectSource.realmGet$mUserFromOrganizations();
            RealmList<UserFromOrganization> unmanagedmUserFromOrganizationsList = new RealmList<UserFromOrganization>();
            unmanagedObject.realmSet$mUserFromOrganizations(unmanagedmUserFromOrganizationsList);
            int nextDepth = currentDepth + 1;
            int size = managedmUserFromOrganizationsList.size();
            for (int i = 0; i < size; i++) {
                UserFromOrganization item = managedmUserFromOrganizationsList.get(i);
                UserFromOrganization unmanagedItem = com_ralvenex_collaboration_chat_models_locations_organizations_UserFromOrganizationRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                unmanagedmUserFromOrganizationsList.add(unmanagedItem);
            }
        }

        // Deep copy of deviceAddresses
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$deviceAddresses(null);
        } else {
            // Address entries are deep-copied one level further down with the shared cache.
            RealmList<DeviceAddressFromOrganization> manageddeviceAddressesList = realmObjectSource.realmGet$deviceAddresses();
            RealmList<DeviceAddressFromOrganization> unmanageddeviceAddressesList = new RealmList<DeviceAddressFromOrganization>();
            unmanagedObject.realmSet$deviceAddresses(unmanageddeviceAddressesList);
            int nextDepth = currentDepth + 1;
            int size = manageddeviceAddressesList.size();
            for (int i = 0; i < size; i++) {
                DeviceAddressFromOrganization item = manageddeviceAddressesList.get(i);
                DeviceAddressFromOrganization unmanagedItem = com_ralvenex_collaboration_chat_models_locations_organizations_DeviceAddressFromOrganizationRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                unmanageddeviceAddressesList.add(unmanagedItem);
            }
        }

        // On the unmanaged copy the id setter stores the value, so the copy carries the same
        // primary key as the row.
        unmanagedObject.realmSet$id(realmObjectSource.realmGet$id());
        unmanagedObject.realmSet$timestamp(realmObjectSource.realmGet$timestamp());
        unmanagedObject.realmSet$name(realmObjectSource.realmGet$name());
        unmanagedObject.realmSet$comment(realmObjectSource.realmGet$comment());
        return unmanagedObject;
    }

    /**
     * Overwrites an existing row with every field of newObject and returns the proxy passed in.
     * The scalars and primary key go into an OsObjectBuilder, and each list is rebuilt from cached
     * or newly copied items. updateExistingTopLevelObject then writes it all to the row.
     */
    static OrganizationForLocation update(Realm realm, OrganizationForLocationColumnInfo columnInfo, OrganizationForLocation realmObject, OrganizationForLocation newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        OrganizationForLocation realmObjectSource = newObject;
        Table table = realm.getTable(OrganizationForLocation.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.parentIdColKey, realmObjectSource.realmGet$parentId());
        builder.addString(columnInfo.kindColKey, realmObjectSource.realmGet$kind());
        builder.addInteger(columnInfo.siteIdColKey, realmObjectSource.realmGet$siteId());

        // A null source list becomes an empty list in the builder, so the stored links are removed
        // rather than left as they were.
        RealmList<Location> locationsList = realmObjectSource.realmGet$locations();
        if (locationsList != null) {
            RealmList<Location> locationsManagedCopy = new RealmList<Location>();
            for (int i = 0; i < locationsList.size(); i++) {
                Location locationsItem = locationsList.get(i);
                // Cached items are linked directly, such as the proxy that copyOrUpdate cached for
                // this object when a list links back to it.
                Location cachelocations = (Location) cache.get(locationsItem);
                if (cachelocations != null) {
                    locationsManagedCopy.add(cachelocations);
                } else {
                    // Nested items are always copied with update set to true on this path,
                    // whatever flag the top-level call received.
                    locationsManagedCopy.add(com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxy.LocationColumnInfo) realm.getSchema().getColumnInfo(Location.class), locationsItem, true, cache, flags));
                }
            }
            // The builder receives managed objects, so every element in this list already has a
            // row.
            builder.addObjectList(columnInfo.locationsColKey, locationsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.locationsColKey, new RealmList<Location>());
        }

        RealmList<Child> childrenList = realmObjectSource.realmGet$children();
        if (childrenList != null) {
            RealmList<Child> childrenManagedCopy = new RealmList<Child>();
            for (int i = 0; i < childrenList.size(); i++) {
                Child childrenItem = childrenList.get(i);
                Child cachechildren = (Child) cache.get(childrenItem);
                if (cachechildren != null) {
                    childrenManagedCopy.add(cachechildren);
                } else {
                    // Children not yet cached are copied or updated through the Child proxy with
                    // update set to true.
                    childrenManagedCopy.add(com_ralvenex_collaboration_chat_models_locations_organizations_ChildRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_locations_organizations_ChildRealmProxy.ChildColumnInfo) realm.getSchema().getColumnInfo(Child.class), childrenItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.childrenColKey, childrenManagedCopy);
        } else {
            builder.addObjectList(columnInfo.childrenColKey, new RealmList<Child>());
        }

        RealmList<UserFromOrganization> mUserFromOrganizationsList = realmObjectSource.realmGet$mUserFromOrganizations();
        if (mUserFromOrganizationsList != null) {
            RealmList<UserFromOrganization> mUserFromOrganizationsManagedCopy = new RealmList<UserFromOrganization>();
            for (int i = 0; i < mUserFromOrganizationsList.size(); i++) {
                UserFromOrganization mUserFromOrganizationsItem = mUserFromOrganizationsList.get(i);
                UserFromOrganization cachemUserFromOrganizations = (UserFromOrganization) cache.get(mUserFromOrganizationsItem);
                if (cachemUserFromOrganizations != null) {
                    mUserFromOrganizationsManagedCopy.add(cachemUserFromOrganizations);
                } else {
                    // User entries not yet cached are copied or updated with update set to true.
                    mUserFromOrganizationsManagedCopy.add(com_ralvenex_collaboration_chat_models_locations_organizations_UserFromOrganizationRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_locations_organizations_UserFromOrganizationRealmProxy.UserFromOrganizationColumnInfo) realm.getSchema().getColumnInfo(UserFromOrganization.class), mUserFromOrganizationsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.mUserFromOrganizationsColKey, mUserFromOrganizationsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.mUserFromOrganizationsColKey, new RealmList<UserFromOrganization>());
        }

        RealmList<DeviceAddressFromOrganization> deviceAddressesList = realmObjectSource.realmGet$deviceAddresses();
        if (deviceAddressesList != null) {
            RealmList<DeviceAddressFromOrganization> deviceAddressesManagedCopy = new RealmList<DeviceAddressFromOrganization>();
            for (int i = 0; i < deviceAddressesList.size(); i++) {
                DeviceAddressFromOrganization deviceAddressesItem = deviceAddressesList.get(i);
                DeviceAddressFromOrganization cachedeviceAddresses = (DeviceAddressFromOrganization) cache.get(deviceAddressesItem);
                if (cachedeviceAddresses != null) {
                    deviceAddressesManagedCopy.add(cachedeviceAddresses);
                } else {
                    // Address entries not yet cached are copied or updated with update set to
                    // true.
                    deviceAddressesManagedCopy.add(com_ralvenex_collaboration_chat_models_locations_organizations_DeviceAddressFromOrganizationRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_locations_organizations_DeviceAddressFromOrganizationRealmProxy.DeviceAddressFromOrganizationColumnInfo) realm.getSchema().getColumnInfo(DeviceAddressFromOrganization.class), deviceAddressesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.deviceAddressesColKey, deviceAddressesManagedCopy);
        } else {
            builder.addObjectList(columnInfo.deviceAddressesColKey, new RealmList<DeviceAddressFromOrganization>());
        }

        // The id goes into the builder alongside the other columns.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.timestampColKey, realmObjectSource.realmGet$timestamp());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.commentColKey, realmObjectSource.realmGet$comment());

        // The row is written only here, after all nested objects have been stored, so every list
        // link points to a row that exists.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns the state object itself rather than a copy; other proxies read its realm and row
        // to link to this object.
        return proxyState;
    }

    /**
     * Two proxies are equal only when they are of the same class and share realm path, frozen
     * state, realm version, table name and object key. A frozen and a live proxy of the same row
     * are not equal, and neither are proxies at different versions.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxy aOrganizationForLocation = (com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aOrganizationForLocation.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // The path check tolerates null paths on both sides; a null path equals only another null
        // path.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing version IDs makes the same row seen at two different versions unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aOrganizationForLocation.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Object keys are compared as primitive longs, so equal keys in the same table and realm
        // settle equality.
        if (proxyState.getRow$realm().getObjectKey() != aOrganizationForLocation.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Combines realm path, table name and object key with the usual 31 multiplier. It leaves out
     * frozen state and version, so objects that equals treats as equal always share a hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long key is folded into an int by XORing its halves. For example, key 4294967301
        // (2^32 + 5) gives (2^32 + 5) XOR 1 = 2^32 + 4, which becomes 4 after the cast.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Invalid objects are reported without touching the row, since the getters below would
        // throw on an invalid realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("OrganizationForLocation = proxy[");
        stringBuilder.append("{parentId:");
        // Each nullable getter is called twice, once for the test and once for the value, so each
        // field is read from the row twice.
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
        // Lists are shown only by type and element count, for example RealmList<Location>[3],
        // never by their contents, so linked objects are not printed.
        stringBuilder.append("RealmList<Location>[").append(realmGet$locations().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{children:");
        stringBuilder.append("RealmList<Child>[").append(realmGet$children().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mUserFromOrganizations:");
        stringBuilder.append("RealmList<UserFromOrganization>[").append(realmGet$mUserFromOrganizations().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceAddresses:");
        stringBuilder.append("RealmList<DeviceAddressFromOrganization>[").append(realmGet$deviceAddresses().size()).append("]");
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
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comment:");
        stringBuilder.append(realmGet$comment() != null ? realmGet$comment() : "null");
        stringBuilder.append("}");
        // The closing bracket ends the proxy text; the fields appear in schema order, each wrapped
        // in braces and separated by commas.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
