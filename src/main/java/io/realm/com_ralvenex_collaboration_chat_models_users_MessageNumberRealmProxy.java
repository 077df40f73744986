/*
 * Connects MessageNumber objects to rows of the "MessageNumber" table: each getter and setter
 * reads or writes one column of a row through column keys held in MessageNumberColumnInfo. A
 * managed instance gets its Realm, row and column keys from the thread-local object context, which
 * newProxyInstance fills just before it calls the constructor and clears just after. The static
 * methods move data in: from JSON, by copying unmanaged objects, or by writing rows directly by
 * object key. createDetachedCopy moves data out into plain unmanaged objects. The cache maps
 * passed to these methods let each source object produce only one row or copy within a single
 * call.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenex.collaboration_chat.models.users.MessageNumber;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy extends MessageNumber
    implements RealmObjectProxy, com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface {

    /**
     * Holds the native column key of each of the three MessageNumber columns, so accessors do not
     * look columns up by name on every read or write.
     */
    static final class MessageNumberColumnInfo extends ColumnInfo {
        long mCapabilityColKey;
        long mNoCacheColKey;
        long mNumberColKey;

        MessageNumberColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 sizes the base for exactly three columns; each addColumnDetails call looks up
            // a property in the "MessageNumber" schema and returns the key that the accessors
            // later use.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MessageNumber");
            this.mCapabilityColKey = this.addColumnDetails("mCapability", "mCapability", objectSchemaInfo);
            this.mNoCacheColKey = this.addColumnDetails("mNoCache", "mNoCache", objectSchemaInfo);
            this.mNumberColKey = this.addColumnDetails("mNumber", "mNumber", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info and copies its three keys over. The mutable flag is
         * passed to the base constructor unchanged.
         */
        MessageNumberColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new MessageNumberColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume the two arguments are MessageNumberColumnInfo; any other
            // ColumnInfo subclass throws ClassCastException here.
            final MessageNumberColumnInfo src = (MessageNumberColumnInfo) rawSrc;
            final MessageNumberColumnInfo dst = (MessageNumberColumnInfo) rawDst;
            dst.mCapabilityColKey = src.mCapabilityColKey;
            dst.mNoCacheColKey = src.mNoCacheColKey;
            dst.mNumberColKey = src.mNumberColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads. The same instance is returned by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private MessageNumberColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs. Every accessor dereferences it, so calling
     * them before injection fails.
     */
    private ProxyState<MessageNumber> proxyState;

    com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy() {
        // Needs proxyState to be set already by the time this body runs. It ends the construction
        // phase, and from then on setters write through the validated row path and no longer check
        // the default-value flag.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Injection happens only once; later calls keep the first state and column info rather
        // than reading a context that may already have been cleared.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MessageNumberColumnInfo) context.getColumnInfo();

        this.proxyState = new ProxyState<MessageNumber>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$mCapability() {
        // The owning Realm is validated before every read, so a read through a closed or otherwise
        // unusable Realm fails here rather than reaching the native row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mCapabilityColKey);
    }

    @Override
    public void realmSet$mCapability(String value) {
        // While the constructor is running, for example when field initializers assign values,
        // writes go straight to the table by object key. If the context said not to accept default
        // values, they are dropped, which keeps an existing row from being overwritten when it is
        // wrapped.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mCapabilityColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.mCapabilityColKey, row.getObjectKey(), value, true);
            return;
        }
        // After construction, a write first validates the Realm. Null becomes setNull because the
        // column is nullable; setString has no null case.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mCapabilityColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mCapabilityColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$mNoCache() {
        proxyState.getRealm$realm().checkIfValid();
        // The null check comes first because getBoolean returns a primitive and cannot represent a
        // missing value. Without it a null column would read back as a plain boolean.
        if (proxyState.getRow$realm().isNull(columnInfo.mNoCacheColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mNoCacheColKey);
    }

    @Override
    public void realmSet$mNoCache(Boolean value) {
        // Follows the same construction-time rules as the mCapability setter. A non-null Boolean
        // is unboxed into setBoolean.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mNoCacheColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.mNoCacheColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mNoCacheColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.mNoCacheColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$mNumber() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mNumberColKey);
    }

    @Override
    public void realmSet$mNumber(String value) {
        // Follows the same construction and null handling as realmSet$mCapability, applied to the
        // mNumber column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mNumberColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.mNumberColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mNumberColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mNumberColKey, value);
    }

    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes the schema the code expects: a class named "MessageNumber", sized for three
        // persisted properties and no computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "MessageNumber", false, 3, 0);
        // All three properties use the same flag triple, all false. Together with the null
        // handling in the accessors, this leaves every column able to hold null.
        builder.addPersistedProperty(NO_ALIAS, "mCapability", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mNoCache", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mNumber", RealmFieldType.STRING, false, false, false);

        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static MessageNumberColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MessageNumberColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "MessageNumber";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "MessageNumber";
    }

    @SuppressWarnings("cast")
    public static MessageNumber createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        MessageNumber obj = realm.createObjectInternal(MessageNumber.class, true, excludeFields);

        final com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface objProxy = (com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface) obj;
        if (json.has("mCapability")) {
            if (json.isNull("mCapability")) {
                objProxy.realmSet$mCapability(null);
            } else {
                objProxy.realmSet$mCapability((String) json.getString("mCapability"));
            }
        }
        if (json.has("mNoCache")) {
            if (json.isNull("mNoCache")) {
                objProxy.realmSet$mNoCache(null);
            } else {
                // JSON getBoolean throws JSONException if the value cannot be read as a boolean,
                // and that exception reaches the caller.
                objProxy.realmSet$mNoCache((boolean) json.getBoolean("mNoCache"));
            }
        }
        if (json.has("mNumber")) {
            if (json.isNull("mNumber")) {
                objProxy.realmSet$mNumber(null);
            } else {
                objProxy.realmSet$mNumber((String) json.getString("mNumber"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static MessageNumber createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Fills a plain unmanaged MessageNumber from the stream and only then copies it into the
        // Realm. If parsing fails partway, nothing is written.
        MessageNumber obj = new MessageNumber();
        final com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface objProxy = (com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mCapability")) {
                // A JSON null still has to be consumed with skipValue; otherwise the reader would
                // stay on that token and nextName would fail on the next pass through the loop.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mCapability(null);
                } else {
                    objProxy.realmSet$mCapability((String) reader.nextString());
                }
            } else if (name.equals("mNoCache")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mNoCache(null);
                } else {
                    objProxy.realmSet$mNoCache((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mNumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mNumber(null);
                } else {
                    objProxy.realmSet$mNumber((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped along with their whole value, including nested objects
                // or arrays, so extra fields in the input are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    static com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Puts the Realm, the row and the column info into the thread-local context with default
        // values rejected, so the constructor binds to that row without any initializer
        // overwriting it.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        //noinspection unchecked
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(MessageNumber.class), false, Collections.<String> emptyList());
        io.realm.com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy obj = new io.realm.com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy();
        // Clearing right after construction keeps a later construction on this thread from binding
        // to the same row by mistake.
        objectContext.clear();
        return obj;
    }

    @SuppressWarnings("cast")
    public static MessageNumber copyOrUpdate(Realm realm, MessageNumberColumnInfo columnInfo, MessageNumber object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object that is already live and not frozen needs no copy when it belongs to a Realm
        // with the same path. It is returned as is. An object from another thread throws instead.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                io.realm.BaseRealm realm$realm = proxy.realmGet$proxyState().getRealm$realm();
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
        // Checks the per-call cache so that an unmanaged object reached twice, for example through
        // two references, maps to the single managed copy made the first time.
        Object realmModel = cache.get(object);
        if (realmModel != null) {
            return (MessageNumber) realmModel;
        }
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static MessageNumber copy(Realm realm, MessageNumberColumnInfo columnInfo, MessageNumber newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache is checked again here because copy can also be called directly, without
        // passing through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MessageNumber) cachedRealmObject;
        }

        Table table = realm.getTable(MessageNumber.class);
        // The builder gathers all three values and then creates the row with them in a single
        // createNewObject call; the new row's key is wrapped by newProxyInstance.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.mCapabilityColKey, newObject.realmGet$mCapability());
        builder.addBoolean(columnInfo.mNoCacheColKey, newObject.realmGet$mNoCache());
        builder.addString(columnInfo.mNumberColKey, newObject.realmGet$mNumber());

        com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Records the copy before returning, so any later reference to the same source object in
        // this call reuses it.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    public static long insert(Realm realm, MessageNumber object, Map<RealmModel,Long> cache) {
        // An object already managed by a Realm with the same path is not inserted again; its
        // existing object key is returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                io.realm.BaseRealm realm$realm = proxy.realmGet$proxyState().getRealm$realm();
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(MessageNumber.class);
        long tableNativePtr = table.getNativePtr();
        MessageNumberColumnInfo columnInfo = (MessageNumberColumnInfo) realm.getSchema().getColumnInfo(MessageNumber.class);
        long objKey = OsObject.createRow(table);
        // The key is cached as soon as the row exists, before the columns are filled, so a caller
        // can see that this object has already been given a row.
        cache.put(object, objKey);
        String realmGet$mCapability = ((com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface) object).realmGet$mCapability();
        // A null field is skipped, not written, so that column keeps whatever value createRow gave
        // it.
        if (realmGet$mCapability != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mCapabilityColKey, objKey, realmGet$mCapability, false);
        }
        Boolean realmGet$mNoCache = ((com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface) object).realmGet$mNoCache();
        if (realmGet$mNoCache != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.mNoCacheColKey, objKey, realmGet$mNoCache, false);
        }
        String realmGet$mNumber = ((com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface) object).realmGet$mNumber();
        if (realmGet$mNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mNumberColKey, objKey, realmGet$mNumber, false);
        }
        return objKey;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MessageNumber.class);
        long tableNativePtr = table.getNativePtr();
        MessageNumberColumnInfo columnInfo = (MessageNumberColumnInfo) realm.getSchema().getColumnInfo(MessageNumber.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RealmModel) objects.next();
            // An object met again in the iterator, or already handled earlier in this call, is
            // skipped, so duplicates produce only one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                        io.realm.BaseRealm realm$realm = proxy.realmGet$proxyState().getRealm$realm();
                        if (realm$realm.getPath().equals(realm.getPath())) {
                            // Managed objects from a Realm with the same path are recorded under
                            // their current key and get no new row.
                            cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                            continue;
                        }
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                String realmGet$mCapability = ((com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface) object).realmGet$mCapability();
                if (realmGet$mCapability != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mCapabilityColKey, objKey, realmGet$mCapability, false);
                }
                Boolean realmGet$mNoCache = ((com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface) object).realmGet$mNoCache();
                if (realmGet$mNoCache != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.mNoCacheColKey, objKey, realmGet$mNoCache, false);
                }
                String realmGet$mNumber = ((com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface) object).realmGet$mNumber();
                if (realmGet$mNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mNumberColKey, objKey, realmGet$mNumber, false);
                }
            }
        }
    }

    public static long insertOrUpdate(Realm realm, MessageNumber object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                io.realm.BaseRealm realm$realm = proxy.realmGet$proxyState().getRealm$realm();
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(MessageNumber.class);
        long tableNativePtr = table.getNativePtr();
        MessageNumberColumnInfo columnInfo = (MessageNumberColumnInfo) realm.getSchema().getColumnInfo(MessageNumber.class);
        // Like insert, this creates a fresh row for each object that is not managed; the lookups
        // and caching match insert.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$mCapability = ((com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface) object).realmGet$mCapability();
        if (realmGet$mCapability != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mCapabilityColKey, objKey, realmGet$mCapability, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mCapabilityColKey, objKey, false);
        }
        Boolean realmGet$mNoCache = ((com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface) object).realmGet$mNoCache();
        if (realmGet$mNoCache != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.mNoCacheColKey, objKey, realmGet$mNoCache, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mNoCacheColKey, objKey, false);
        }
        String realmGet$mNumber = ((com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface) object).realmGet$mNumber();
        if (realmGet$mNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mNumberColKey, objKey, realmGet$mNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mNumberColKey, objKey, false);
        }
        return objKey;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MessageNumber.class);
        long tableNativePtr = table.getNativePtr();
        MessageNumberColumnInfo columnInfo = (MessageNumberColumnInfo) realm.getSchema().getColumnInfo(MessageNumber.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RealmModel) objects.next();
            // Uses the same duplicate and same-Realm skipping as the batch insert, combined with
            // the explicit null writes of the single-object insertOrUpdate.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                        io.realm.BaseRealm realm$realm = proxy.realmGet$proxyState().getRealm$realm();
                        if (realm$realm.getPath().equals(realm.getPath())) {
                            cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                            continue;
                        }
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                String realmGet$mCapability = ((com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface) object).realmGet$mCapability();
                if (realmGet$mCapability != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mCapabilityColKey, objKey, realmGet$mCapability, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mCapabilityColKey, objKey, false);
                }
                Boolean realmGet$mNoCache = ((com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface) object).realmGet$mNoCache();
                if (realmGet$mNoCache != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.mNoCacheColKey, objKey, realmGet$mNoCache, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mNoCacheColKey, objKey, false);
                }
                String realmGet$mNumber = ((com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface) object).realmGet$mNumber();
                if (realmGet$mNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mNumberColKey, objKey, realmGet$mNumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mNumberColKey, objKey, false);
                }
            }
        }
    }

    public static MessageNumber createDetachedCopy(MessageNumber realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Stops recursion by depth. For example, with maxDepth 2 a call at currentDepth 3 returns
        // null, and a null source also gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MessageNumber unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MessageNumber();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (MessageNumber)cachedObject.object;
            }
            // Example: an object cached at minDepth 2 and reached again at depth 1 gets its cached
            // copy refilled and minDepth lowered to 1. If it is reached again at depth 3, the
            // cached copy is returned unchanged, because 3 >= 1.
            unmanagedObject = (MessageNumber)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        MessageNumber unmanagedCopy = unmanagedObject;
        com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface realmSource = (com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface) realmObject;
        com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface realmCopy = (com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface) unmanagedCopy;
        // Copies the three values through the interface methods; the unmanaged copy's setters just
        // store them in its fields.
        realmCopy.realmSet$mCapability(realmSource.realmGet$mCapability());
        realmCopy.realmSet$mNoCache(realmSource.realmGet$mNoCache());
        realmCopy.realmSet$mNumber(realmSource.realmGet$mNumber());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Returns "Invalid object" for a deleted or otherwise invalid object instead of reading
        // columns that would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // With mNoCache true and both strings null, the result reads MessageNumber =
        // proxy[{mCapability:null},{mNoCache:true},{mNumber:null}].
        StringBuilder stringBuilder = new StringBuilder("MessageNumber = proxy[");
        stringBuilder.append("{mCapability:");
        stringBuilder.append(realmGet$mCapability() != null ? realmGet$mCapability() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mNoCache:");
        stringBuilder.append(realmGet$mNoCache() != null ? realmGet$mNoCache() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mNumber:");
        stringBuilder.append(realmGet$mNumber() != null ? realmGet$mNumber() : "null");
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
        // The hash depends only on the Realm path, the table name and the object key, and not on
        // column values, so editing a field does not change it.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int. For example, key 0x100000002 gives 0x100000002 ^ 0x1 =
        // 0x100000003, which truncates to 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of this proxy class can be equal. An unmanaged MessageNumber with
        // the same values is never equal.
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy aMessageNumber = (io.realm.com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxy)o;

        BaseRealm otherRealm = aMessageNumber.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String otherRealmPath = otherRealm.getPath();
        String realmPath = thisRealm.getPath();

        if (realmPath != null ? !realmPath.equals(otherRealmPath) : otherRealmPath != null) return false;
        // Two proxies on the same row still differ if one is frozen and the other is not, or if
        // their Realms are at different versions.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMessageNumber.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal only when, besides the checks above, both proxies point to the same object key in
        // a table with the same name.
        if (proxyState.getRow$realm().getObjectKey() != aMessageNumber.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
