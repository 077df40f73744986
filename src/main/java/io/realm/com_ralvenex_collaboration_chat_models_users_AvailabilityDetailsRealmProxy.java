/*
 * Maps the AvailabilityDetails model onto a Realm table row. Each instance accessor checks the
 * owning Realm and then reads or writes one column of the proxy's row, using column keys that the
 * nested column-info class resolves once from the schema. The static methods bring data in from a
 * JSONObject, a streaming JsonReader or an unmanaged object, or write it straight into native
 * table cells, and createDetachedCopy copies it back out into plain objects up to a depth limit.
 * The identity maps passed through these calls make each source object, including a shared
 * Delegate, land on a single row. A proxy is built only through newProxyInstance, which fills the
 * thread-local object context that realm$injectObjectContext reads.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenex.collaboration_chat.models.users.AvailabilityDetails;
import com.ralvenex.collaboration_chat.models.users.Delegate;

import io.realm.internal.ColumnInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of AvailabilityDetails: field access goes through the realmGet$/realmSet$ methods
 * to the row held in proxyState rather than to Java fields, so a value is read fresh from storage
 * on every call.
 */
public class com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy extends AvailabilityDetails
    implements RealmObjectProxy, com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface {

    /**
     * Holds the numeric column key for each of the eight persisted properties. The instance
     * methods, the insert methods and copy all pass these keys to Row, Table and OsObjectBuilder
     * instead of looking columns up by name.
     */
    static final class AvailabilityDetailsColumnInfo extends ColumnInfo {
        /**
         * Every key below stays the value addColumnDetails returned for the matching property name
         * until copy(ColumnInfo, ColumnInfo) overwrites it from another instance.
         */
        long alertPriorityTresholdColKey;
        long allowChatColKey;
        long allowChatEnumColKey;
        long allowVoiceCallColKey;
        long delegateColKey;
        long expireTimeColKey;
        long profileIdColKey;
        long reasonTextColKey;

        /**
         * Resolves each key by property name from the schema entry named "AvailabilityDetails",
         * which has to match INTERNAL_CLASS_NAME and the name used in
         * createExpectedObjectSchemaInfo. The 8 given to super is the column count and matches the
         * eight addColumnDetails calls below.
         */
        AvailabilityDetailsColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AvailabilityDetails");
            this.alertPriorityTresholdColKey = this.addColumnDetails("alertPriorityTreshold", "alertPriorityTreshold", objectSchemaInfo);
            this.allowChatColKey = this.addColumnDetails("allowChat", "allowChat", objectSchemaInfo);
            this.allowChatEnumColKey = this.addColumnDetails("allowChatEnum", "allowChatEnum", objectSchemaInfo);
            this.allowVoiceCallColKey = this.addColumnDetails("allowVoiceCall", "allowVoiceCall", objectSchemaInfo);
            this.delegateColKey = this.addColumnDetails("delegate", "delegate", objectSchemaInfo);
            this.expireTimeColKey = this.addColumnDetails("expireTime", "expireTime", objectSchemaInfo);
            this.profileIdColKey = this.addColumnDetails("profileId", "profileId", objectSchemaInfo);
            this.reasonTextColKey = this.addColumnDetails("reasonText", "reasonText", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the base constructor takes the mutable flag, and
         * the keys are then carried over field by field through copy(src, this).
         */
        AvailabilityDetailsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new column-info object holding the same keys, with its mutability set by the
         * argument.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AvailabilityDetailsColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this class, so a ColumnInfo of another model type makes the
         * cast throw ClassCastException. A column added to the model needs a line here too, or
         * copies would keep that key at zero.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AvailabilityDetailsColumnInfo src = (AvailabilityDetailsColumnInfo) rawSrc;
            final AvailabilityDetailsColumnInfo dst = (AvailabilityDetailsColumnInfo) rawDst;
            dst.alertPriorityTresholdColKey = src.alertPriorityTresholdColKey;
            dst.allowChatColKey = src.allowChatColKey;
            dst.allowChatEnumColKey = src.allowChatEnumColKey;
            dst.allowVoiceCallColKey = src.allowVoiceCallColKey;
            dst.delegateColKey = src.delegateColKey;
            dst.expireTimeColKey = src.expireTimeColKey;
            dst.profileIdColKey = src.profileIdColKey;
            dst.reasonTextColKey = src.reasonTextColKey;
        }
    }

    /**
     * Holds the table name under which the schema stores this class; it agrees with the strings
     * passed in the column-info constructor, the schema builder and getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "AvailabilityDetails";
    }

    /**
     * Passed in the alias slot of every schema builder call in createExpectedObjectSchemaInfo, for
     * the class name and for each property.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and then shared; getExpectedObjectSchemaInfo
     * returns this same instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs; every accessor dereferences
     * them, so an accessor called before injection throws NullPointerException.
     */
    private AvailabilityDetailsColumnInfo columnInfo;
    private ProxyState<AvailabilityDetails> proxyState;

    /**
     * The constructor dereferences proxyState, so the object context has to be injected before
     * this body runs; marking construction finished switches every setter from its default-value
     * branch to its ordinary write branch.
     */
    com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * The early return makes injection run at most once per instance. The values come from the
     * thread-local context that newProxyInstance fills just before it calls the constructor and
     * clears right after, so called at any other time this would read whatever that context holds
     * then.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (AvailabilityDetailsColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<AvailabilityDetails>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the stored 64-bit integer and narrows it to int, keeping only the low 32 bits: a
     * stored 4294967301 comes back as 5. checkIfValid runs first so a closed or wrong-thread Realm
     * fails before the row is touched.
     */
    @SuppressWarnings("cast")
    public int realmGet$alertPriorityTreshold() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.alertPriorityTresholdColKey);
    }

    /**
     * While the proxy is still under construction a write is kept only if the context accepts
     * default values, and it then goes through the table with the final true flag marking it as a
     * default; when defaults are not accepted the value is dropped and the row keeps what it
     * already holds. After construction the value is written straight into the row.
     */
    public void realmSet$alertPriorityTreshold(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.alertPriorityTresholdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.alertPriorityTresholdColKey, value);
    }

    /**
     * Same validity check as the other getters, then a direct boolean read of the column.
     */
    public boolean realmGet$allowChat() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowChatColKey);
    }

    /**
     * Follows the same construction-time rule as realmSet$alertPriorityTreshold, using the boolean
     * variants of the row and table calls.
     */
    public void realmSet$allowChat(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.allowChatColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.allowChatColKey, value);
    }

    /**
     * Stored as a 64-bit integer column and narrowed to int on the way out, exactly as for
     * alertPriorityTreshold.
     */
    @SuppressWarnings("cast")
    public int realmGet$allowChatEnum() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.allowChatEnumColKey);
    }

    /**
     * Same two-phase write as the other int setters; the int is widened to long for storage, so
     * every int value fits.
     */
    public void realmSet$allowChatEnum(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.allowChatEnumColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.allowChatEnumColKey, value);
    }

    /**
     * Boolean read of the voice-call column after the Realm validity check.
     */
    public boolean realmGet$allowVoiceCall() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowVoiceCallColKey);
    }

    /**
     * Under construction the value is stored only as an accepted default; afterwards it is written
     * to the row directly.
     */
    public void realmSet$allowVoiceCall(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.allowVoiceCallColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.allowVoiceCallColKey, value);
    }

    /**
     * A null link gives null without creating a proxy; otherwise the linked object key is turned
     * into a managed Delegate in this same Realm, with default values not accepted and no excluded
     * fields, so a new Delegate proxy object is returned on each call.
     */
    public Delegate realmGet$delegate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.delegateColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Delegate.class, proxyState.getRow$realm().getLink(columnInfo.delegateColKey), false, Collections.<String>emptyList());
    }

    /**
     * The cast requires the owning Realm to be a Realm instance; any other BaseRealm subclass
     * makes it throw ClassCastException, and because the cast runs first this holds even when the
     * value is null.
     */
    public void realmSet$delegate(Delegate value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject lists "delegate" here when the JSON carries that key,
            // so a default set during construction is skipped and the link is written only once,
            // from the JSON value.
            if (proxyState.getExcludeFields$realm().contains("delegate")) {
                return;
            }
            // A link can only point at a managed row, so an unmanaged Delegate is first copied
            // into this Realm and the link then targets that copy's object key.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.delegateColKey);
                return;
            }
            // Rejects a Delegate that is invalid or belongs to a different Realm before its object
            // key is used as the link target.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.delegateColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // A null value clears the link rather than writing a key, and realmGet$delegate then
        // returns null.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.delegateColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.delegateColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Unlike the int and boolean columns this column is nullable, so null is a possible result.
     */
    public String realmGet$expireTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.expireTimeColKey);
    }

    /**
     * A null value is written with setNull rather than setString in both the construction and the
     * normal branch, since the column is declared optional in the expected schema.
     */
    public void realmSet$expireTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.expireTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.expireTimeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.expireTimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.expireTimeColKey, value);
    }

    /**
     * Narrowed from the stored long to int, so only the low 32 bits survive if a larger value was
     * ever stored.
     */
    @SuppressWarnings("cast")
    public int realmGet$profileId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.profileIdColKey);
    }

    /**
     * Same rule as the other int setters: dropped during construction unless defaults are
     * accepted, written directly afterwards.
     */
    public void realmSet$profileId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.profileIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.profileIdColKey, value);
    }

    /**
     * Nullable string column; returns whatever string or null the row holds.
     */
    public String realmGet$reasonText() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.reasonTextColKey);
    }

    /**
     * Null and non-null values take separate paths because the row and table need setNull for a
     * missing string rather than setString.
     */
    public void realmSet$reasonText(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.reasonTextColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.reasonTextColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.reasonTextColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.reasonTextColKey, value);
    }

    /**
     * Exposes the schema description built once at class load, to be compared with the schema of
     * an opened Realm.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Declares 8 persisted properties and 0 computed ones, in the same order as the column-info
     * keys. The last flag of each addPersistedProperty call marks the column as required: true for
     * the int and boolean columns, false for the two strings, which is why only the string setters
     * accept null. The delegate property is a link to the "Delegate" table.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "AvailabilityDetails", false, 8, 0);
        builder.addPersistedProperty(NO_ALIAS, "alertPriorityTreshold", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "allowChat", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "allowChatEnum", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "allowVoiceCall", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty(NO_ALIAS, "delegate", RealmFieldType.OBJECT, "Delegate");
        builder.addPersistedProperty(NO_ALIAS, "expireTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "profileId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "reasonText", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Makes a fresh column-info object whose keys come from the given schema, through the name
     * lookups in its constructor.
     */
    public static AvailabilityDetailsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AvailabilityDetailsColumnInfo(schemaInfo);
    }

    /**
     * Same string as INTERNAL_CLASS_NAME and the schema name used above.
     */
    public static String getSimpleClassName() {
        return "AvailabilityDetails";
    }

    /**
     * Always adds a new row through createObjectInternal and then copies over only the keys that
     * are present, so a missing key leaves the row's default. The update flag is only handed to
     * the nested Delegate call and does not affect this row. When "delegate" is present it is
     * excluded during creation so the link is set once, from the JSON value.
     */
    @SuppressWarnings("cast")
    public static AvailabilityDetails createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("delegate")) {
            excludeFields.add("delegate");
        }
        AvailabilityDetails obj = realm.createObjectInternal(AvailabilityDetails.class, true, excludeFields);
        if (json.has("alertPriorityTreshold")) {
            if (json.isNull("alertPriorityTreshold")) {
                // JSON null on a required column throws after createObjectInternal has already
                // added the row, so that row exists by the time the exception leaves this method.
                throw new IllegalArgumentException("Trying to set non-nullable field 'alertPriorityTreshold' to null.");
            } else {
                ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$alertPriorityTreshold((int) json.getInt("alertPriorityTreshold"));
            }
        }
        // getBoolean accepts a JSON boolean or the strings "true" and "false" in any case, and
        // throws JSONException for anything else.
        if (json.has("allowChat")) {
            if (json.isNull("allowChat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'allowChat' to null.");
            } else {
                ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$allowChat((boolean) json.getBoolean("allowChat"));
            }
        }
        // getInt coerces numbers and numeric strings, truncating a fractional value such as 2.9 to
        // 2, and throws JSONException when the value cannot be read as a number.
        if (json.has("allowChatEnum")) {
            if (json.isNull("allowChatEnum")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'allowChatEnum' to null.");
            } else {
                ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$allowChatEnum((int) json.getInt("allowChatEnum"));
            }
        }
        if (json.has("allowVoiceCall")) {
            if (json.isNull("allowVoiceCall")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'allowVoiceCall' to null.");
            } else {
                ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$allowVoiceCall((boolean) json.getBoolean("allowVoiceCall"));
            }
        }
        // A JSON null clears the link; an object value is turned into a Delegate by the Delegate
        // proxy's own JSON method, with the same update flag, and then linked.
        if (json.has("delegate")) {
            if (json.isNull("delegate")) {
                ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$delegate(null);
            } else {
                Delegate delegateObj = com_ralvenex_collaboration_chat_models_users_DelegateRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("delegate"), update);
                ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$delegate(delegateObj);
            }
        }
        // Optional string: JSON null stores null instead of throwing as the required columns do;
        // getString also turns a non-string value such as a number into its text.
        if (json.has("expireTime")) {
            if (json.isNull("expireTime")) {
                ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$expireTime(null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$expireTime((String) json.getString("expireTime"));
            }
        }
        // profileId is required, so an explicit JSON null is rejected like the other int and
        // boolean fields.
        if (json.has("profileId")) {
            if (json.isNull("profileId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'profileId' to null.");
            } else {
                ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$profileId((int) json.getInt("profileId"));
            }
        }
        // A JSON null clears reasonText, a string sets it, and a missing key leaves the new row's
        // default in place.
        if (json.has("reasonText")) {
            if (json.isNull("reasonText")) {
                ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$reasonText(null);
            } else {
                ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$reasonText((String) json.getString("reasonText"));
            }
        }
        return obj;
    }

    /**
     * Reads the fields into a plain unmanaged object and copies it into the Realm only after the
     * whole JSON object has been read. If reading fails midway, nothing from this object has been
     * written, though the nested Delegate call may already have written its part. Keys may come in
     * any order, and a repeated key overwrites the earlier value.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AvailabilityDetails createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final AvailabilityDetails obj = new AvailabilityDetails();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // skipValue consumes the null token before the exception so the reader is not left
            // pointing at it.
            if (name.equals("alertPriorityTreshold")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'alertPriorityTreshold' to null.");
                } else {
                    ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$alertPriorityTreshold((int) reader.nextInt());
                }
            } else if (name.equals("allowChat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'allowChat' to null.");
                } else {
                    ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$allowChat((boolean) reader.nextBoolean());
                }
            } else if (name.equals("allowChatEnum")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'allowChatEnum' to null.");
                } else {
                    ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$allowChatEnum((int) reader.nextInt());
                }
            } else if (name.equals("allowVoiceCall")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'allowVoiceCall' to null.");
                } else {
                    ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$allowVoiceCall((boolean) reader.nextBoolean());
                }
            } else if (name.equals("delegate")) {
                // A null token is consumed and the link cleared; any other value is handed, with
                // the reader at its start, to the Delegate proxy's stream method, which has to
                // consume the whole nested value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$delegate(null);
                } else {
                    Delegate delegateObj = com_ralvenex_collaboration_chat_models_users_DelegateRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$delegate(delegateObj);
                }
            } else if (name.equals("expireTime")) {
                // Null tokens are consumed explicitly because nextString would throw on them; the
                // field then holds null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$expireTime(null);
                } else {
                    ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$expireTime((String) reader.nextString());
                }
            } else if (name.equals("profileId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'profileId' to null.");
                } else {
                    ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$profileId((int) reader.nextInt());
                }
            } else if (name.equals("reasonText")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$reasonText(null);
                } else {
                    ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) obj).realmSet$reasonText((String) reader.nextString());
                }
            } else {
                // Names that match no property have their value skipped, including nested objects
                // and arrays, so unknown keys do not stop parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The unmanaged object is copied into the Realm here and the managed copy is what the
        // caller receives.
        return realm.copyToRealm(obj);
    }

    /**
     * Only way a proxy is wired to a row here: the context is filled with the row, this class's
     * column info, defaults not accepted and no excluded fields, then the constructor reads it,
     * then it is cleared so a later construction cannot pick up this row.
     */
    static com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Passes the object context to the proxy constructor through the thread-local
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(AvailabilityDetails.class), false, Collections.<String>emptyList());
        com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy obj = new com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Objects already managed by a Realm at the same path are returned unchanged; a live object
     * from a Realm on another thread is rejected; frozen objects skip these checks and are always
     * copied. Anything already copied during this call, as recorded in the cache, is reused
     * instead of creating a second row.
     */
    public static AvailabilityDetails copyOrUpdate(Realm realm, AvailabilityDetailsColumnInfo columnInfo, AvailabilityDetails object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AvailabilityDetails) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Copies the seven scalar columns into a new row through an OsObjectBuilder, registers the
     * copy in the cache and only then resolves the delegate link. Registering first means a
     * Delegate graph that leads back to newObject finds the managed copy instead of copying
     * newObject again.
     */
    public static AvailabilityDetails copy(Realm realm, AvailabilityDetailsColumnInfo columnInfo, AvailabilityDetails newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AvailabilityDetails) cachedRealmObject;
        }

        com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface unmanagedSource = (com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) newObject;

        Table table = realm.getTable(AvailabilityDetails.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Only non-link columns go through the builder; the delegate link is set on the managed
        // copy after the row exists.
        builder.addInteger(columnInfo.alertPriorityTresholdColKey, unmanagedSource.realmGet$alertPriorityTreshold());
        builder.addBoolean(columnInfo.allowChatColKey, unmanagedSource.realmGet$allowChat());
        builder.addInteger(columnInfo.allowChatEnumColKey, unmanagedSource.realmGet$allowChatEnum());
        builder.addBoolean(columnInfo.allowVoiceCallColKey, unmanagedSource.realmGet$allowVoiceCall());
        builder.addString(columnInfo.expireTimeColKey, unmanagedSource.realmGet$expireTime());
        builder.addInteger(columnInfo.profileIdColKey, unmanagedSource.realmGet$profileId());
        builder.addString(columnInfo.reasonTextColKey, unmanagedSource.realmGet$reasonText());

        // createNewObject inserts the row with all builder values at once, and newProxyInstance
        // wraps it in a proxy whose construction is already finished, so the realmSet$ calls below
        // take the normal write path.
        com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, managedCopy);

        // Links are set after the object is created
        Delegate delegateObj = unmanagedSource.realmGet$delegate();
        // A null delegate clears the link; a Delegate already copied in this call is reused from
        // the cache; any other one is copied or updated with the Delegate column info from the
        // schema and the same flags.
        if (delegateObj == null) {
            managedCopy.realmSet$delegate(null);
        } else {
            Delegate cachedDelegate = (Delegate) cache.get(delegateObj);
            if (cachedDelegate != null) {
                managedCopy.realmSet$delegate(cachedDelegate);
            } else {
                managedCopy.realmSet$delegate(com_ralvenex_collaboration_chat_models_users_DelegateRealmProxy.copyOrUpdate(realm, (com_ralvenex_collaboration_chat_models_users_DelegateRealmProxy.DelegateColumnInfo) realm.getSchema().getColumnInfo(Delegate.class), delegateObj, update, cache, flags));
            }
        }

        return managedCopy;
    }

    /**
     * Writes one object straight into native table cells without creating a proxy and returns its
     * object key. An object already managed by a Realm at the same path is not written again and
     * its existing key is returned. The final false on each native set marks the write as an
     * ordinary value rather than a default.
     */
    public static long insert(Realm realm, AvailabilityDetails object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(AvailabilityDetails.class);
        long tableNativePtr = table.getNativePtr();
        AvailabilityDetailsColumnInfo columnInfo = (AvailabilityDetailsColumnInfo) realm.getSchema().getColumnInfo(AvailabilityDetails.class);
        long objKey = OsObject.createRow(table);
        // The key is cached before the Delegate is inserted, so any reference back to this object
        // met while inserting the Delegate resolves to this row.
        cache.put(object, objKey);
        Table.nativeSetLong(tableNativePtr, columnInfo.alertPriorityTresholdColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$alertPriorityTreshold(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowChatColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$allowChat(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.allowChatEnumColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$allowChatEnum(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowVoiceCallColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$allowVoiceCall(), false);

        Delegate delegateObj = ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$delegate();
        // A Delegate seen earlier in the same cache reuses its row key; otherwise it is inserted
        // now. A null Delegate sets no link at all.
        if (delegateObj != null) {
            Long cachedDelegate = cache.get(delegateObj);
            if (cachedDelegate == null) {
                cachedDelegate = com_ralvenex_collaboration_chat_models_users_DelegateRealmProxy.insert(realm, delegateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.delegateColKey, objKey, cachedDelegate, false);
        }
        String expireTime = ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$expireTime();
        // Null strings are not written, leaving the new row with whatever the column holds on
        // creation; insertOrUpdate instead writes null explicitly.
        if (expireTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.expireTimeColKey, objKey, expireTime, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.profileIdColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$profileId(), false);
        String reasonText = ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$reasonText();
        if (reasonText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.reasonTextColKey, objKey, reasonText, false);
        }
        return objKey;
    }

    /**
     * Bulk form of insert: the table, its native pointer and the column info are looked up once
     * for the whole iterator. Every element has to be an AvailabilityDetails, or the cast throws
     * ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AvailabilityDetails.class);
        long tableNativePtr = table.getNativePtr();
        AvailabilityDetailsColumnInfo columnInfo = (AvailabilityDetailsColumnInfo) realm.getSchema().getColumnInfo(AvailabilityDetails.class);
        AvailabilityDetails object = null;
        while (objects.hasNext()) {
            object = (AvailabilityDetails) objects.next();
            // An object already in the cache was written earlier in this call, so duplicates in
            // the iterator produce a single row.
            if (cache.containsKey(object)) {
                continue;
            }
            // Objects managed by a Realm at the same path are recorded under their existing key
            // and not rewritten, so later links to them in this call point at that row.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // Same per-object writes as the single insert; the key is cached before the delegate
            // is resolved.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            Table.nativeSetLong(tableNativePtr, columnInfo.alertPriorityTresholdColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$alertPriorityTreshold(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowChatColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$allowChat(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.allowChatEnumColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$allowChatEnum(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowVoiceCallColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$allowVoiceCall(), false);

            Delegate delegateObj = ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$delegate();
            if (delegateObj != null) {
                Long cachedDelegate = cache.get(delegateObj);
                if (cachedDelegate == null) {
                    cachedDelegate = com_ralvenex_collaboration_chat_models_users_DelegateRealmProxy.insert(realm, delegateObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.delegateColKey, objKey, cachedDelegate, false);
            }
            String expireTime = ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$expireTime();
            if (expireTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.expireTimeColKey, objKey, expireTime, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.profileIdColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$profileId(), false);
            String reasonText = ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$reasonText();
            if (reasonText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.reasonTextColKey, objKey, reasonText, false);
            }
        }
    }

    /**
     * Differs from insert only in clearing the link and the two strings when they are null, and in
     * passing the Delegate through insertOrUpdate. An unmanaged object still always gets a fresh
     * row from createRow; no existing row is looked up and changed.
     */
    public static long insertOrUpdate(Realm realm, AvailabilityDetails object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(AvailabilityDetails.class);
        long tableNativePtr = table.getNativePtr();
        AvailabilityDetailsColumnInfo columnInfo = (AvailabilityDetailsColumnInfo) realm.getSchema().getColumnInfo(AvailabilityDetails.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Table.nativeSetLong(tableNativePtr, columnInfo.alertPriorityTresholdColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$alertPriorityTreshold(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowChatColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$allowChat(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.allowChatEnumColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$allowChatEnum(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowVoiceCallColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$allowVoiceCall(), false);

        Delegate delegateObj = ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$delegate();
        if (delegateObj != null) {
            // The cache is checked before calling into the Delegate proxy so one Delegate shared
            // by several objects maps to one row.
            Long cachedDelegate = cache.get(delegateObj);
            if (cachedDelegate == null) {
                cachedDelegate = com_ralvenex_collaboration_chat_models_users_DelegateRealmProxy.insertOrUpdate(realm, delegateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.delegateColKey, objKey, cachedDelegate, false);
        } else {
            // An absent delegate is cleared explicitly instead of being left as is.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.delegateColKey, objKey);
        }
        String expireTime = ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$expireTime();
        if (expireTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.expireTimeColKey, objKey, expireTime, false);
        } else {
            // Null strings are written as null, unlike insert, which skips them.
            Table.nativeSetNull(tableNativePtr, columnInfo.expireTimeColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.profileIdColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$profileId(), false);
        String reasonText = ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$reasonText();
        if (reasonText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.reasonTextColKey, objKey, reasonText, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.reasonTextColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Bulk insertOrUpdate: resolves the table and column info once, skips elements already cached,
     * records same-path managed objects by their existing key, and writes every other element as a
     * new row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AvailabilityDetails.class);
        long tableNativePtr = table.getNativePtr();
        AvailabilityDetailsColumnInfo columnInfo = (AvailabilityDetailsColumnInfo) realm.getSchema().getColumnInfo(AvailabilityDetails.class);
        AvailabilityDetails object = null;
        while (objects.hasNext()) {
            object = (AvailabilityDetails) objects.next();
            // Duplicates in the iterator, or objects already written by an earlier insert in this
            // call, are skipped.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // As in the single-object form, each remaining element gets a fresh row key that is
            // cached before links are resolved.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            Table.nativeSetLong(tableNativePtr, columnInfo.alertPriorityTresholdColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$alertPriorityTreshold(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowChatColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$allowChat(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.allowChatEnumColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$allowChatEnum(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowVoiceCallColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$allowVoiceCall(), false);

            Delegate delegateObj = ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$delegate();
            if (delegateObj != null) {
                Long cachedDelegate = cache.get(delegateObj);
                if (cachedDelegate == null) {
                    cachedDelegate = com_ralvenex_collaboration_chat_models_users_DelegateRealmProxy.insertOrUpdate(realm, delegateObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.delegateColKey, objKey, cachedDelegate, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.delegateColKey, objKey);
            }
            String expireTime = ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$expireTime();
            if (expireTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.expireTimeColKey, objKey, expireTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.expireTimeColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.profileIdColKey, objKey, ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$profileId(), false);
            String reasonText = ((com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) object).realmGet$reasonText();
            if (reasonText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.reasonTextColKey, objKey, reasonText, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.reasonTextColKey, objKey, false);
            }
        }
    }

    /**
     * Builds a plain object from a managed one, following the delegate link one level deeper each
     * time. With maxDepth 2, a call at currentDepth 3 returns null, so links past the limit come
     * out null. The cache keeps one copy per source object, so shared references stay shared in
     * the detached graph.
     */
    public static AvailabilityDetails createDetachedCopy(AvailabilityDetails realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each source object to its copy and the shallowest depth at which it has
        // been filled.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AvailabilityDetails unmanagedObject;
        if (cachedObject == null) {
            // Reference to an object we haven't cached yet
            unmanagedObject = new AvailabilityDetails();
            // The copy is cached before its fields are filled, so a link that leads back to this
            // object returns the copy in progress instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reference to an object we have cached already
            if (currentDepth >= cachedObject.minDepth) {
                // Already filled at this depth or a shallower one, so the existing copy is
                // complete enough. Reached again at a shallower depth, for example first at depth
                // 2 and now at depth 1, it is filled again below so that its delegate is copied
                // one level further.
                return (AvailabilityDetails)cachedObject.object;
            }
            unmanagedObject = (AvailabilityDetails) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface unmanagedCopy = (com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) unmanagedObject;
        com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface realmSource = (com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each getter on realmSource reads the live row, so the copy holds the values at the
        // moment of this call.
        unmanagedCopy.realmSet$alertPriorityTreshold(realmSource.realmGet$alertPriorityTreshold());
        unmanagedCopy.realmSet$allowChat(realmSource.realmGet$allowChat());
        unmanagedCopy.realmSet$allowChatEnum(realmSource.realmGet$allowChatEnum());
        unmanagedCopy.realmSet$allowVoiceCall(realmSource.realmGet$allowVoiceCall());

        // Deep copy of delegate
        unmanagedCopy.realmSet$delegate(com_ralvenex_collaboration_chat_models_users_DelegateRealmProxy.createDetachedCopy(realmSource.realmGet$delegate(), currentDepth + 1, maxDepth, cache));
        // Strings are copied as the same references, null included.
        unmanagedCopy.realmSet$expireTime(realmSource.realmGet$expireTime());
        unmanagedCopy.realmSet$profileId(realmSource.realmGet$profileId());
        unmanagedCopy.realmSet$reasonText(realmSource.realmGet$reasonText());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Returns a fixed text for an invalid object, since reading any column of a deleted row or
        // a closed Realm would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Lists the eight properties in schema order as "{name:value}" pieces joined by commas
        // inside "proxy[...]".
        StringBuilder stringBuilder = new StringBuilder("AvailabilityDetails = proxy[");
        stringBuilder.append("{alertPriorityTreshold:");
        stringBuilder.append(realmGet$alertPriorityTreshold());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowChat:");
        stringBuilder.append(realmGet$allowChat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowChatEnum:");
        stringBuilder.append(realmGet$allowChatEnum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowVoiceCall:");
        stringBuilder.append(realmGet$allowVoiceCall());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{delegate:");
        // The linked Delegate is shown only by its type name, so printing never walks into the
        // linked object.
        stringBuilder.append(realmGet$delegate() != null ? "Delegate" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expireTime:");
        // A null string prints as the word null, the same as a null delegate.
        stringBuilder.append(realmGet$expireTime() != null ? realmGet$expireTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{profileId:");
        stringBuilder.append(realmGet$profileId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reasonText:");
        stringBuilder.append(realmGet$reasonText() != null ? realmGet$reasonText() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Mixes the Realm path, table name and object key, the same three things equals compares apart
     * from the version and frozen checks, so objects that compare equal get the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key to 32 bits by XOR of its two halves; a key of 1 gives 1, and a key
        // of 4294967296 gives 4294967297, whose low 32 bits are also 1, so those two keys add the
        // same amount.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Only another proxy of exactly this class can be equal; an unmanaged AvailabilityDetails
        // or a subclass never is.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy aAvailabilityDetails = (com_ralvenex_collaboration_chat_models_users_AvailabilityDetailsRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aAvailabilityDetails.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Paths are compared null-tolerantly: two null paths match, but one null and one not do
        // not.
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        // A frozen object is never equal to a live one, even for the same row.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The two Realms also have to be at the same version, so the same row read through
        // instances at different versions compares unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aAvailabilityDetails.proxyState.getRow$realm().getTable().getName();
        // Table names are compared with the same null-tolerant check as the paths.
        if (tableName1 != null ? !tableName1.equals(tableName2) : tableName2 != null) return false;

        // Object keys identify the row within a table, so matching Realm, version, table and key
        // mean both proxies point at one stored row.
        if (proxyState.getRow$realm().getObjectKey() != aAvailabilityDetails.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
