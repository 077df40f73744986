// Stand-in for the identity provider (the common services app, a sign-in service on the phone),
// which cannot be had here: its content provider, answering every path the app queries from
// identity.json beside this file, its account, and its login / logout broadcasts.
// Set-up: install(context, serverUrl) with the collaboration-server stand-in's address (it picks a
// free port on 127.0.0.1), and register this provider under ProviderHelper.AUTHORITY (under
// Robolectric: Robolectric.buildContentProvider(IdentityProviderStandIn.class).create(ProviderHelper.AUTHORITY)).
package standin.identity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.ralvenex.uniteidentityprovider.ProviderHelper;
import com.ralvenex.uniteidentityprovider.models.ApplicationParameters;
import com.ralvenex.uniteidentityprovider.models.FeatureModel;
import com.ralvenex.uniteidentityprovider.models.Parameter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class IdentityProviderStandIn extends ContentProvider {
    /** Written as a value in identity.json, it stands for the address given to install. */
    private static final String SERVER_URL = "${serverUrl}";
    private static final String PREFIX = "com.ralvenex.unitecommonservicesapp.";

    private static String serverUrl = "";
    /** While signed out the provider has no "userServers" row. */
    private static boolean signedIn;
    private static JSONObject settings;

    /**
     * Sets the phone up as the identity provider would have it after a sign-in: the account of
     * the settings' user exists and the provider's server addresses point at serverUrl (e.g.
     * "http://127.0.0.1:8080/").
     */
    public static void install(Context context, String serverUrl) throws JSONException {
        IdentityProviderStandIn.serverUrl = serverUrl;
        signedIn = true;
        String userName = (String) value(user(), "userName");
        AccountManager.get(context).addAccountExplicitly(new Account(userName, ProviderHelper.ACCOUNT_TYPE), null, null);
    }

    /** Signs the user in and sends the user_logIn broadcast with the session and settings. */
    public static void sendLogin(Context context) throws JSONException {
        signedIn = true;
        JSONObject user = user();
        Intent intent = new Intent(PREFIX + "user_logIn").setPackage(context.getPackageName());
        for (String key : new String[]{"userName", "sessionId", "axess", "axess_site_version", "axess_unite_ps_version",
                "uniteAm", "sessionToken", "userMessagingCapabilities", "organizationIdFromOpenIdConnect"}) {
            intent.putExtra(key, (String) value(user, key));
        }
        intent.putExtra("id", user.getInt("id"));
        intent.putExtra("axess_api_version", user.getInt("axess_api_version"));
        intent.putExtra("user_show_notification_content", user.getBoolean("user_show_notification_content"));
        intent.putExtra("testEnvironment", user.getInt("testEnvironment") == 1);
        intent.putExtra("ignoreAssignedUnits", user.getInt("ignoreAssignedUnits") == 1);

        ArrayList<Parameter> axessParameters = new ArrayList<>();
        JSONArray rows = settings().getJSONArray("axessParameters");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            axessParameters.add(new Parameter(row.getString("key"), row.getString("value"), row.getString("type")));
        }
        intent.putParcelableArrayListExtra("axessParametersExtra", axessParameters);

        ArrayList<FeatureModel> features = new ArrayList<>();
        rows = settings().getJSONArray("applicationFeatures");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            FeatureModel feature = new FeatureModel();
            feature.setPrimaryKey(row.getString("featurePrimaryKey"));
            feature.setReceiver(row.getString("featureReceiver"));
            feature.setFeatureId(row.getString("featureId"));
            feature.setLicensed(row.getBoolean("featureLicensed"));
            features.add(feature);
        }
        Bundle featuresBundle = new Bundle();
        featuresBundle.putParcelableArrayList("applicationFeaturesExtra", features);
        intent.putExtra("applicationFeaturesExtra", featuresBundle);

        ArrayList<ApplicationParameters> parameters = new ArrayList<>();
        rows = settings().getJSONArray("applicationParameters");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            parameters.add(new ApplicationParameters(row.getString("appParameterKey"), row.getString("appParameterValue")));
        }
        Bundle parametersBundle = new Bundle();
        parametersBundle.putParcelableArrayList("applicationParametersExtra", parameters);
        intent.putExtra("applicationParametersExtra", parametersBundle);
        context.sendBroadcast(intent);
    }

    /** Signs the user out and sends the user_logged_out broadcast. */
    public static void sendLogout(Context context) {
        signedIn = false;
        context.sendBroadcast(new Intent(PREFIX + "user_logged_out").setPackage(context.getPackageName()));
    }

    /** Sends a message push as the provider relays it: details is the JSON {"T":type,"D":{...}}. */
    public static void sendMessagePush(Context context, String details) {
        context.sendBroadcast(new Intent(PREFIX + "message").setPackage(context.getPackageName())
                .putExtra(PREFIX + "message_details", details));
    }

    /** The settings file, read once. */
    private static synchronized JSONObject settings() throws JSONException {
        if (settings == null) {
            try (InputStream in = IdentityProviderStandIn.class.getResourceAsStream("identity.json")) {
                settings = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("identity.json cannot be read", e);
            }
        }
        return settings;
    }

    private static JSONObject user() throws JSONException {
        return settings().getJSONArray("userServers").getJSONObject(0);
    }

    /** The value in the settings, with null for JSON null and the server address filled in. */
    private static Object value(JSONObject row, String key) {
        Object value = row.opt(key);
        if (value == JSONObject.NULL) {
            return null;
        }
        return value instanceof String ? ((String) value).replace(SERVER_URL, serverUrl) : value;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Answers a path with its rows from the settings; the columns are the keys of those rows. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            String path = uri.getLastPathSegment();
            JSONArray rows = settings().optJSONArray(path);
            if (rows == null) {
                return null;
            }
            Set<String> columns = new LinkedHashSet<>();
            for (int i = 0; i < rows.length(); i++) {
                for (Iterator<String> keys = rows.getJSONObject(i).keys(); keys.hasNext(); ) {
                    columns.add(keys.next());
                }
            }
            MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
            if (!"userServers".equals(path) || signedIn) {
                for (int i = 0; i < rows.length(); i++) {
                    MatrixCursor.RowBuilder row = cursor.newRow();
                    for (String column : columns) {
                        row.add(column, value(rows.getJSONObject(i), column));
                    }
                }
            }
            return cursor;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The identity provider is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The identity provider is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The identity provider is read-only");
    }
}
