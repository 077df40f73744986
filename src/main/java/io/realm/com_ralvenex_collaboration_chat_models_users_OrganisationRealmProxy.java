/*
 * Backs the Organisation model with a row in a Realm table, with three nullable columns: two
 * strings and one integer. Getters and setters read and write that row through a ProxyState, using
 * column keys held in an OrganisationColumnInfo. A proxy is built only through newProxyInstance,
 * which fills the thread-local object context before construction so that
 * realm$injectObjectContext can take the realm, row and column info from it. Static helpers move
 * data the other way: rows from JSON objects or streams, copies of unmanaged objects, bulk native
 * inserts, and detached unmanaged copies. Each helper passes an identity cache along, so an object
 * met twice maps to one row or one copy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenex.collaboration_chat.models.users.Organisation;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy extends Organisation
    implements RealmObjectProxy, com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface {

    /**
     * Holds the native column key for each persisted field, resolved once from the schema by
     * property name. The copy methods let Realm clone a snapshot of these keys, mutable or not.
     */
    static final class OrganisationColumnInfo extends ColumnInfo {
        long mDepartmentNameColKey;
        long mIdColKey;
        long mNameColKey;

        OrganisationColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity 3 matches the three columns added below; adding a field means raising
            // this count and adding a key here, in the copy method and in the schema builder.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Organisation");
            // addColumnDetails looks the column up in the Organisation schema and returns its key;
            // the Java field name and the column name are the same for all three fields.
            this.mDepartmentNameColKey = addColumnDetails("mDepartmentName", "mDepartmentName", objectSchemaInfo);
            this.mIdColKey = addColumnDetails("mId", "mId", objectSchemaInfo);
            this.mNameColKey = addColumnDetails("mName", "mName", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base constructor copies the shared state, then copy(src,
         * this) carries over the three keys, which the base class does not know about.
         */
        OrganisationColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override // io.realm.internal.ColumnInfo
        protected final ColumnInfo copy(boolean mutable) {
            return new OrganisationColumnInfo(this, mutable);
        }

        @Override // io.realm.internal.ColumnInfo
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            OrganisationColumnInfo src = (OrganisationColumnInfo) rawSrc;
            OrganisationColumnInfo dst = (OrganisationColumnInfo) rawDst;
            dst.mDepartmentNameColKey = src.mDepartmentNameColKey;
            dst.mIdColKey = src.mIdColKey;
            dst.mNameColKey = src.mNameColKey;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance
     * each time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final String NO_ALIAS = "";
    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them, so a proxy made without that call throws NullPointerException on first use.
     */
    private OrganisationColumnInfo columnInfo;
    private ProxyState<Organisation> proxyState;

    @Override // io.realm.internal.RealmObjectProxy
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (OrganisationColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        this.proxyState.setRealm$realm(context.getRealm());
        this.proxyState.setRow$realm(context.getRow());
        this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy() {
        // proxyState must already be injected at this point. Marking construction finished
        // switches the setters from the default-value path to direct row writes.
        this.proxyState.setConstructionFinished();
    }

    @Override // com.ralvenex.collaboration_chat.models.users.Organisation, io.realm.com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface
    public String realmGet$mDepartmentName() {
        // The owning realm is checked before the row is read, so a read never reaches the row of a
        // realm that fails this check.
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.mDepartmentNameColKey);
    }

    @Override // com.ralvenex.collaboration_chat.models.users.Organisation, io.realm.com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface
    public void realmSet$mDepartmentName(String value) {
        // The setter has two modes. After construction it writes straight to the row, with null
        // mapped to setNull. During construction it writes only when acceptDefaultValue is on, and
        // then through the Table with the default flag set. Otherwise the value is dropped, so
        // initial values set while the object is being built do not overwrite the row.
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.mDepartmentNameColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.mDepartmentNameColKey, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks the write as a default value rather than a normal
                // update.
                row$realm.getTable().setNull(this.columnInfo.mDepartmentNameColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(this.columnInfo.mDepartmentNameColKey, row$realm.getObjectKey(), value, true);
            }
        }
    }

    @Override // com.ralvenex.collaboration_chat.models.users.Organisation, io.realm.com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface
    public Integer realmGet$mId() {
        this.proxyState.getRealm$realm().checkIfValid();
        // mId is a nullable INTEGER column, so the null flag is checked first and an empty cell
        // comes back as null, not as a number.
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.mIdColKey)) {
            return null;
        }
        // The stored long is narrowed to int, so a stored value outside int range wraps:
        // 4294967297 reads back as 1.
        return Integer.valueOf((int) this.proxyState.getRow$realm().getLong(this.columnInfo.mIdColKey));
    }

    @Override // com.ralvenex.collaboration_chat.models.users.Organisation, io.realm.com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface
    public void realmSet$mId(Integer value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.mIdColKey);
            } else {
                // An int widened to long always fits, so any value written here reads back
                // unchanged through realmGet$mId.
                this.proxyState.getRow$realm().setLong(this.columnInfo.mIdColKey, (long) value.intValue());
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(this.columnInfo.mIdColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setLong(this.columnInfo.mIdColKey, row$realm.getObjectKey(), (long) value.intValue(), true);
            }
        }
    }

    @Override // com.ralvenex.collaboration_chat.models.users.Organisation, io.realm.com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface
    public String realmGet$mName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.mNameColKey);
    }

    @Override // com.ralvenex.collaboration_chat.models.users.Organisation, io.realm.com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface
    public void realmSet$mName(String value) {
        // Follows the same two-mode write as realmSet$mDepartmentName, against the mName column.
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.mNameColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.mNameColKey, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(this.columnInfo.mNameColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(this.columnInfo.mNameColKey, row$realm.getObjectKey(), value, true);
            }
        }
    }

    @Override // io.realm.internal.RealmObjectProxy
    public ProxyState<?> realmGet$proxyState() {
        // Other helpers in this class use this to reach an object's realm and row, for example in
        // copyOrUpdate and insert.
        return this.proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static OrganisationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OrganisationColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // This name must match the class name used in the schema builder and in the
        // OrganisationColumnInfo lookup; the three strings have to change together.
        return "Organisation";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Organisation";
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The counts 3 and 0 size the builder for three persisted properties and no computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Organisation", false, 3, 0);
        RealmFieldType realmFieldType = RealmFieldType.STRING;
        // The three false flags mean no column is a primary key, indexed or required, so all three
        // accept null; each setter has a null path for this reason.
        builder.addPersistedProperty("", "mDepartmentName", realmFieldType, false, false, false);
        builder.addPersistedProperty("", "mId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "mName", realmFieldType, false, false, false);
        return builder.build();
    }

    public static Organisation createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // The managed object is created first with default values allowed, then filled. A key
        // missing from the JSON leaves that column as created, while an explicit JSON null writes
        // null.
        Organisation obj = (Organisation) realm.createObjectInternal(Organisation.class, true, Collections.<String>emptyList());
        if (json.has("mDepartmentName")) {
            if (json.isNull("mDepartmentName")) {
                ((com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface) obj).realmSet$mDepartmentName(null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface) obj).realmSet$mDepartmentName(json.getString("mDepartmentName"));
            }
        }
        // json.getInt accepts a number or a numeric string and throws JSONException otherwise; a
        // fractional value such as 7.9 becomes 7.
        if (json.has("mId")) {
            if (json.isNull("mId")) {
                ((com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface) obj).realmSet$mId(null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface) obj).realmSet$mId(Integer.valueOf(json.getInt("mId")));
            }
        }
        if (json.has("mName")) {
            if (json.isNull("mName")) {
                ((com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface) obj).realmSet$mName(null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface) obj).realmSet$mName(json.getString("mName"));
            }
        }
        return obj;
    }

    @TargetApi(11)
    public static Organisation createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // An unmanaged Organisation collects the values first and is copied into the realm only
        // after the whole JSON object has been read.
        Organisation obj = new Organisation();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Each field name is tested in turn; a name such as "mId" fails the first test and
            // reaches the second, and any unknown name is skipped with its value.
            if (!name.equals("mDepartmentName")) {
                if (!name.equals("mId")) {
                    if (!name.equals("mName")) {
                        reader.skipValue();
                    } else if (reader.peek() != JsonToken.NULL) {
                        ((com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface) obj).realmSet$mName(reader.nextString());
                    } else {
                        // The null token has to be consumed before setting null, or the next
                        // nextName call would meet an unread value and fail.
                        reader.skipValue();
                        ((com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface) obj).realmSet$mName(null);
                    }
                } else if (reader.peek() != JsonToken.NULL) {
                    ((com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface) obj).realmSet$mId(Integer.valueOf(reader.nextInt()));
                } else {
                    reader.skipValue();
                    ((com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface) obj).realmSet$mId(null);
                }
            } else if (reader.peek() != JsonToken.NULL) {
                ((com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface) obj).realmSet$mDepartmentName(reader.nextString());
            } else {
                reader.skipValue();
                ((com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface) obj).realmSet$mDepartmentName(null);
            }
        }
        // endObject consumes the closing brace. The method then returns the managed copy from
        // copyToRealm, not obj, which stays unmanaged.
        reader.endObject();
        return (Organisation) realm.copyToRealm(obj);
    }

    public static Organisation copyOrUpdate(Realm realm, OrganisationColumnInfo columnInfo, Organisation object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only an unfrozen proxy can short-circuit here; frozen objects and plain Organisation
        // instances are always copied.
        if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    // A managed object owned by a realm on another thread is refused before any
                    // copying starts.
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (otherRealm.getPath().equals(realm.getPath())) {
                    // The object already lives in this realm file on this thread, so it is
                    // returned as is, with no copy.
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit returns the earlier copy, so an object met twice in one call is copied only
        // once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        return cachedRealmObject != null ? (Organisation) cachedRealmObject : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static Organisation copy(Realm realm, OrganisationColumnInfo columnInfo, Organisation newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache is checked again because copy can be called directly, not only through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Organisation) cachedRealmObject;
        }
        Table table = realm.getTable(Organisation.class);
        // The builder collects all three values and createNewObject inserts them as one new row; a
        // null value becomes a null cell.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.mDepartmentNameColKey, newObject.realmGet$mDepartmentName());
        builder.addInteger(columnInfo.mIdColKey, newObject.realmGet$mId());
        builder.addString(columnInfo.mNameColKey, newObject.realmGet$mName());
        com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // The mapping is recorded so later lookups of newObject in the same call reuse this proxy.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    public static long insert(Realm realm, Organisation object, Map<RealmModel, Long> cache) {
        // If the object is already managed by a realm with the same path, its existing object key
        // is returned and nothing is written.
        if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (!(proxy.realmGet$proxyState().getRealm$realm() == null || !proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Organisation.class);
        long tableNativePtr = table.getNativePtr();
        OrganisationColumnInfo columnInfo = (OrganisationColumnInfo) realm.getSchema().getColumnInfo(Organisation.class);
        long rowIndex = OsObject.createRow(table);
        // The cache entry is made before the fields are written, so the new row is known to the
        // rest of the call from this point on.
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$mDepartmentName = object.realmGet$mDepartmentName();
        // A null field is skipped, so that column of the new row is left as createRow made it.
        if (realmGet$mDepartmentName != null) {
            // The final false means this is an ordinary write, not a default value.
            Table.nativeSetString(tableNativePtr, columnInfo.mDepartmentNameColKey, rowIndex, realmGet$mDepartmentName, false);
        }
        Integer realmGet$mId = object.realmGet$mId();
        if (realmGet$mId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.mIdColKey, rowIndex, realmGet$mId.longValue(), false);
        }
        String realmGet$mName = object.realmGet$mName();
        if (realmGet$mName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mNameColKey, rowIndex, realmGet$mName, false);
        }
        return rowIndex;
    }

    /**
     * The table, native pointer and column info are resolved once for the whole iterator. An
     * object already in the cache is skipped, so an object appearing twice gets one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> cache) {
        RealmObjectProxy objProxy;
        Table table = realm.getTable(Organisation.class);
        long tableNativePtr = table.getNativePtr();
        OrganisationColumnInfo columnInfo = (OrganisationColumnInfo) realm.getSchema().getColumnInfo(Organisation.class);
        while (it.hasNext()) {
            Organisation object = (Organisation) it.next();
            if (!cache.containsKey(object)) {
                // objProxy is assigned inside this condition; the else branch runs only for an
                // unfrozen proxy managed by a realm of the same path, where objProxy is always
                // set.
                if (!(object instanceof RealmObjectProxy) || RealmObject.isFrozen(object) || (objProxy = (RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() == null || !objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    long rowIndex = OsObject.createRow(table);
                    cache.put(object, Long.valueOf(rowIndex));
                    String realmGet$mDepartmentName = object.realmGet$mDepartmentName();
                    if (realmGet$mDepartmentName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.mDepartmentNameColKey, rowIndex, realmGet$mDepartmentName, false);
                    }
                    Integer realmGet$mId = object.realmGet$mId();
                    if (realmGet$mId != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.mIdColKey, rowIndex, realmGet$mId.longValue(), false);
                    }
                    String realmGet$mName = object.realmGet$mName();
                    if (realmGet$mName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.mNameColKey, rowIndex, realmGet$mName, false);
                    }
                } else {
                    // An object already managed here gets no new row; its existing key is recorded
                    // so later lookups find it.
                    cache.put(object, Long.valueOf(objProxy.realmGet$proxyState().getRow$realm().getObjectKey()));
                }
            }
        }
    }

    /**
     * As in insert, a new row is made for each object not managed by this realm, but here a null
     * field is written as an explicit null rather than skipped.
     */
    public static long insertOrUpdate(Realm realm, Organisation object, Map<RealmModel, Long> cache) {
        if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (!(proxy.realmGet$proxyState().getRealm$realm() == null || !proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Organisation.class);
        long tableNativePtr = table.getNativePtr();
        OrganisationColumnInfo columnInfo = (OrganisationColumnInfo) realm.getSchema().getColumnInfo(Organisation.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$mDepartmentName = object.realmGet$mDepartmentName();
        if (realmGet$mDepartmentName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mDepartmentNameColKey, rowIndex, realmGet$mDepartmentName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mDepartmentNameColKey, rowIndex, false);
        }
        Integer realmGet$mId = object.realmGet$mId();
        if (realmGet$mId != null) {
            // intValue widened to long gives the same number as longValue; for example 42 is
            // stored as 42.
            Table.nativeSetLong(tableNativePtr, columnInfo.mIdColKey, rowIndex, (long) realmGet$mId.intValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mIdColKey, rowIndex, false);
        }
        String realmGet$mName = object.realmGet$mName();
        if (realmGet$mName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mNameColKey, rowIndex, realmGet$mName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mNameColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * This is the bulk version of insertOrUpdate, with the same cache and same-realm rules as the
     * bulk insert and explicit nulls for empty fields.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> cache) {
        RealmObjectProxy objProxy;
        Table table = realm.getTable(Organisation.class);
        long tableNativePtr = table.getNativePtr();
        OrganisationColumnInfo columnInfo = (OrganisationColumnInfo) realm.getSchema().getColumnInfo(Organisation.class);
        while (it.hasNext()) {
            Organisation object = (Organisation) it.next();
            if (!cache.containsKey(object)) {
                if (!(object instanceof RealmObjectProxy) || RealmObject.isFrozen(object) || (objProxy = (RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() == null || !objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    long rowIndex = OsObject.createRow(table);
                    cache.put(object, Long.valueOf(rowIndex));
                    String realmGet$mDepartmentName = object.realmGet$mDepartmentName();
                    if (realmGet$mDepartmentName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.mDepartmentNameColKey, rowIndex, realmGet$mDepartmentName, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.mDepartmentNameColKey, rowIndex, false);
                    }
                    Integer realmGet$mId = object.realmGet$mId();
                    if (realmGet$mId != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.mIdColKey, rowIndex, (long) realmGet$mId.intValue(), false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.mIdColKey, rowIndex, false);
                    }
                    String realmGet$mName = object.realmGet$mName();
                    if (realmGet$mName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.mNameColKey, rowIndex, realmGet$mName, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.mNameColKey, rowIndex, false);
                    }
                } else {
                    cache.put(object, Long.valueOf(objProxy.realmGet$proxyState().getRow$realm().getObjectKey()));
                }
            }
        }
    }

    public static Organisation createDetachedCopy(Organisation realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        Organisation unmanagedObject;
        // A null source, or a depth past maxDepth, yields null rather than a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed object to its unmanaged copy and the shallowest depth at
        // which it has been copied.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new Organisation();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else if (currentDepth >= cachedObject.minDepth) {
            return (Organisation) cachedObject.object;
        } else {
            unmanagedObject = (Organisation) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Both sides are used through the accessor interface, which Organisation implements, so
        // values pass through realmGet$ and realmSet$ and not through field access.
        com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface unmanagedCopy = unmanagedObject;
        com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface realmSource = realmObject;
        // All three fields are plain values, so depth limits affect only the cache here, not which
        // fields are copied.
        unmanagedCopy.realmSet$mDepartmentName(realmSource.realmGet$mDepartmentName());
        unmanagedCopy.realmSet$mId(realmSource.realmGet$mId());
        unmanagedCopy.realmSet$mName(realmSource.realmGet$mName());
        return unmanagedObject;
    }

    static com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The order matters: the context must be set before the constructor, whose injection reads
        // it, and cleared afterwards so a later construction on this thread cannot pick up this
        // row. Default values are turned off for proxies made here.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Organisation.class), false, Collections.emptyList());
        com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy obj = new com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Two proxies are equal when they share realm path, frozen state, version, table name and
     * object key.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy aOrganisation = (com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxy) o;
        BaseRealm realm = this.proxyState.getRealm$realm();
        BaseRealm otherRealm = aOrganisation.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) {
            return false;
        }
        // Frozen snapshots at different versions are unequal even when they point at the same row.
        if (realm.isFrozen() != otherRealm.isFrozen() || !realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        String otherTableName = aOrganisation.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) {
            return false;
        }
        if (this.proxyState.getRow$realm().getObjectKey() == aOrganisation.proxyState.getRow$realm().getObjectKey()) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getObjectKey();
        // Starts from 17 * 31 = 527 and mixes in the path, table name and object key, with the
        // 64-bit key folded to int by XOR of its halves; key 5 folds to 5. The version is left
        // out, so objects equal under equals always hash alike.
        return ((((527 + (realmName != null ? realmName.hashCode() : 0)) * 31) + (tableName != null ? tableName.hashCode() : 0)) * 31) + ((int) ((rowIndex >>> 32) ^ rowIndex));
    }

    public String toString() {
        // For an object that is not valid, fixed text is returned instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces text such as Organisation = proxy[{mDepartmentName:null},{mId:7},{mName:HQ}],
        // with null fields shown as the word null.
        StringBuilder stringBuilder = new StringBuilder("Organisation = proxy[");
        stringBuilder.append("{mDepartmentName:");
        stringBuilder.append(realmGet$mDepartmentName() != null ? realmGet$mDepartmentName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mId:");
        stringBuilder.append(realmGet$mId() != null ? realmGet$mId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mName:");
        stringBuilder.append(realmGet$mName() != null ? realmGet$mName() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
