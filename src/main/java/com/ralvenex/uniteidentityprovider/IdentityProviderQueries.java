/*
 * Reads identity and configuration data from a content provider and turns cursor rows into model
 * objects or plain values. Each public query builds its URI from a path name through
 * ProviderHelper and acquires its own ContentProviderClient. It then runs a query with no
 * projection or selection, walks the cursor, and closes the cursor before the client. The class
 * keeps no mutable state, so the queries can run in any order. Most methods close what they opened
 * and rethrow on failure, while getCallSettings, getOrganizationIds and isOpenIdConnectEnabled log
 * the error and return a fallback value.
 */
package com.ralvenex.uniteidentityprovider;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ralvenex.uniteidentityprovider.models.ApplicationParameters;
import com.ralvenex.uniteidentityprovider.models.AvailabilityStatusInformation;
import com.ralvenex.uniteidentityprovider.models.CallSettings;
import com.ralvenex.uniteidentityprovider.models.FeatureModel;
import com.ralvenex.uniteidentityprovider.models.Parameter;
import com.ralvenex.uniteidentityprovider.models.UserAndServers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class to perform query over the identity provider.
 */
public abstract class IdentityProviderQueries {

    private static final String TAG = IdentityProviderQueries.class.toString();

    /**
     * Provide a list of all application parameters
     * @param context this shall be the context of the caller
     * @return list of application parameter
     */
    public static List<ApplicationParameters> getApplicationParameters(Context context) throws RemoteException {
        // ProviderHelper.buildProviderUri turns the path segment into a full provider URI, which
        // is parsed once. The same Uri is used both to acquire the client and to query it.
        Uri parameterUri = Uri.parse(ProviderHelper.buildProviderUri("applicationParameters"));
        // acquireContentProviderClient returns null when no provider serves the URI. In that case
        // the query is skipped and an empty list is returned.
        ContentProviderClient contentProviderClient =  context.getContentResolver().acquireContentProviderClient(parameterUri);
        Cursor parameter = null;
        try {
            List<ApplicationParameters> params = new ArrayList<>();
            if (contentProviderClient != null) {
                // No projection, selection or arguments are passed, so the provider decides which
                // rows and columns come back. The sort order is left empty.
                parameter = contentProviderClient.query(parameterUri, null, null, null, "");
                if (parameter != null) {
                    // moveToFirst both positions the cursor on the first row and reports whether
                    // any row exists. That is why the loop is a do-while: a while(moveToNext()) at
                    // this point would skip the first row.
                    if (parameter.moveToFirst()) {
                        do {
                            // Both columns are read without the -1 check used for optional columns
                            // elsewhere in this class, so they are treated as required.
                            String key = parameter.getString(parameter.getColumnIndex("appParameterKey"));
                            String value = parameter.getString(parameter.getColumnIndex("appParameterValue"));
                            params.add(new ApplicationParameters(key, value));
                        } while (parameter.moveToNext());
                    }
                    // The cursor is closed before the client that produced it. The catch block
                    // repeats both closes on the failure path, and it uses isClosed so that a
                    // cursor already closed is not closed again.
                    parameter.close();
                }
                contentProviderClient.close();
            }
            return params;
        }catch (Exception e){
            e.printStackTrace();
            if (parameter != null && !parameter.isClosed()) {
                parameter.close();
            }
            if (contentProviderClient != null) {
                contentProviderClient.close();
            }
            // This is a precise rethrow. The try block can only throw RemoteException or unchecked
            // exceptions, so rethrowing the caught Exception still matches the throws clause.
            throw e;
        }
    }

    /**
     * Provide a list of all application features
     * @param context this shall be the context of the caller
     * @return list of features
     */
    public static List<FeatureModel> getApplicationFeatures(Context context) throws RemoteException {
        Uri featureUri = Uri.parse(ProviderHelper.buildProviderUri("applicationFeatures"));
        ContentProviderClient contentProviderClient =  context.getContentResolver().acquireContentProviderClient(featureUri);
        Cursor feature = null;
        try {
            List<FeatureModel> features = new ArrayList<>();
            if (contentProviderClient != null) {
                feature = contentProviderClient.query(featureUri, null, null, null, "");
                if (feature != null) {
                    if (feature.moveToFirst()) {
                        do {
                            FeatureModel tempFeature = new FeatureModel();
                            tempFeature.setPrimaryKey(feature.getString(feature.getColumnIndex("featurePrimaryKey")));
                            tempFeature.setReceiver(feature.getString(feature.getColumnIndex("featureReceiver")));
                            tempFeature.setFeatureId(feature.getString(feature.getColumnIndex("featureId")));
                            // A feature counts as licensed only for a non-empty value equal to
                            // "true", ignoring case. "TRUE" gives true, while null, "" or "1" give
                            // false. TextUtils.isEmpty keeps the second getString result from
                            // reaching equalsIgnoreCase when it is null.
                            tempFeature.setLicensed(!TextUtils.isEmpty(feature.getString(feature.getColumnIndex("featureLicensed"))) && feature.getString(feature.getColumnIndex("featureLicensed")).equalsIgnoreCase("true"));
                            features.add(tempFeature);
                        } while (feature.moveToNext());
                    }
                    feature.close();
                }
                // The client is closed on the success path as well as in the catch block, and no
                // client is shared between methods.
                contentProviderClient.close();
            }
            return features;
        }catch (Exception e){
            e.printStackTrace();
            if (feature != null && !feature.isClosed()) {
                feature.close();
            }
            if (contentProviderClient != null) {
                contentProviderClient.close();
            }
            throw e;
        }
    }

    /**
     * Provide a list of all axess parameters
     * @param context this shall be the context of the caller
     * @return list of parameters, empty if the provider is not available
     */
    public static List<Parameter> getAxessParameters(Context context) throws RemoteException{
        Uri axessParametersUri = Uri.parse(ProviderHelper.buildProviderUri("axessParameters"));
        ContentProviderClient contentProviderClient =  context.getContentResolver().acquireContentProviderClient(axessParametersUri);
        Cursor response = null;
        try{
            // Unlike the two methods above, the list is created only once a client exists. With no
            // client the method returns Collections.emptyList(), which is immutable, whereas a
            // successful query returns a mutable ArrayList.
            if (contentProviderClient != null) {
                response = contentProviderClient.query(axessParametersUri, null, null, null,
                        "");
                List<Parameter> parameters = new ArrayList<>();

                if (response != null) {
                    if (response.moveToFirst()) {
                        do {

                            String key = response.getString(response.getColumnIndex("key"));
                            String value = response.getString(response.getColumnIndex("value"));
                            // Each row becomes one Parameter. Duplicate keys are kept as separate
                            // entries, in the order the cursor returns them.
                            String type = response.getString(response.getColumnIndex("type"));
                            parameters.add(new Parameter(key, value, type));
                        } while (response.moveToNext());
                    }
                    response.close();
                }

                contentProviderClient.close();
                return parameters;
            }
            return Collections.emptyList();
        }catch (Exception e){
            e.printStackTrace();
            if (response != null && !response.isClosed()) {
                response.close();
            }
            if (contentProviderClient != null) {
                contentProviderClient.close();
            }
            throw e;
        }
    }

    /**
     * Get the call API configured
     * @return the call settings, or null if not available
     */
    public static CallSettings getCallSettings(Context context){
        Uri callApiUri = Uri.parse(ProviderHelper.buildProviderUri("getCallSettings"));
        // With no client available, no query runs and the method returns null.
        ContentProviderClient contentProviderClientConfiguration = context.getContentResolver().acquireContentProviderClient(callApiUri);
        if (contentProviderClientConfiguration != null) {
            Cursor response = null;
            try {
                response = contentProviderClientConfiguration.query(callApiUri, null, null, null, null);
                if (response != null) {
                    // Only the first row is read, and any extra rows are ignored. No row, a null
                    // cursor or a failure all end in a null result.
                    if (response.moveToFirst()) {
                        int callApiValue = response.getInt(response.getColumnIndex("callApi"));
                        String callUri = response.getString(response.getColumnIndex("callUri"));
                        CallSettings callSettings = new CallSettings();
                        callSettings.setCallApiType(CallSettings.CallApiType.Companion.fromValue(callApiValue));
                        callSettings.setCallUri(callUri);
                        // The cursor and client are closed here because this early return skips
                        // the closes after the if.
                        response.close();
                        contentProviderClientConfiguration.close();
                        return callSettings;
                    }
                    response.close();
                }
                contentProviderClientConfiguration.close();
            }
            catch (Exception e){
                e.printStackTrace();
                if (response != null && !response.isClosed()) {
                    response.close();
                }
                contentProviderClientConfiguration.close();
            }
        }
        return null;
    }

    /**
     * Get the organization ids from the access token
     * @return list of organization ids
     */
    public static List<Integer> getOrganizationIds(Context context){
        // The list is created before the query so that, if reading fails midway, the ids already
        // added are still returned. For example, a failure on the third row yields the first two
        // ids.
        List<Integer>  organizationIds = new ArrayList<>();
        Uri organizationsUri = Uri.parse(ProviderHelper.buildProviderUri("getOrganizationIdsFromAmToken"));
        ContentProviderClient contentProviderClient = context.getContentResolver().acquireContentProviderClient(organizationsUri);
        if (contentProviderClient != null) {
            Cursor organizationCursor = null;
            try {
                organizationCursor = contentProviderClient.query(organizationsUri, null, null, null, "");
                if (organizationCursor != null) {
                    if (organizationCursor.moveToFirst()){
                        do {
                            // Each organizationId cell is read with getInt and boxed into the
                            // list. Duplicates are kept.
                            organizationIds.add(organizationCursor.getInt(organizationCursor.getColumnIndex("organizationId")));
                        } while (organizationCursor.moveToNext());
                    }
                    organizationCursor.close();
                }
                contentProviderClient.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (organizationCursor != null && !organizationCursor.isClosed()) {
                    organizationCursor.close();
                }
                contentProviderClient.close();
            }
        }
        return organizationIds;
    }

    /**
     * Get the user and server information
     * @return user and servers, or null if not available
     */
    public static UserAndServers getUserAndServers(Context context) throws RemoteException {
        Uri axessUrlUri = Uri.parse(ProviderHelper.buildProviderUri("userServers"));
        ContentProviderClient contentProviderClient = context.getContentResolver().acquireContentProviderClient(axessUrlUri);

        if (contentProviderClient != null) {
            Cursor userCursor = null;
            try {
                userCursor = contentProviderClient.query(axessUrlUri, null, null, null, "");
                if (userCursor != null) {
                    // Only the first row is read. With no row the cursor is closed and the method
                    // falls through to return null.
                    if(userCursor.moveToFirst()){
                        UserAndServers userAndServers = new UserAndServers();
                        // Optional columns are tested with getColumnIndex != -1 before reading, so
                        // a cursor without them still yields a result. Flags default to false and
                        // are true only for the integer 1; for example, a value of 2 reads as
                        // false.
                        userAndServers.setUserMutingCapabilities(userCursor.getColumnIndex("userMutingCapabilities") != -1 && userCursor.getInt(userCursor.getColumnIndex("userMutingCapabilities")) == 1);
                        userAndServers.setUserMuteSetting(userCursor.getColumnIndex("userMuteSetting") != -1 && userCursor.getInt(userCursor.getColumnIndex("userMuteSetting")) == 1);
                        userAndServers.setUniteAm(userCursor.getString(userCursor.getColumnIndex("uniteAm")));
                        userAndServers.setAxess(userCursor.getString(userCursor.getColumnIndex("axess")));
                        // Defaults when a column is absent: API version 4, site and PS versions
                        // "0", messaging capabilities "Advanced", and a null OpenID Connect
                        // organization id.
                        userAndServers.setAxessApiVersion(userCursor.getColumnIndex("axess_api_version") != -1 ? userCursor.getInt(userCursor.getColumnIndex("axess_api_version")) : 4);
                        userAndServers.setAxessSiteVersion(userCursor.getColumnIndex("axess_site_version") != -1 ? userCursor.getString(userCursor.getColumnIndex("axess_site_version")) : "0");
                        userAndServers.setAxessUnitePsVersion(userCursor.getColumnIndex("axess_unite_ps_version") != -1 ? userCursor.getString(userCursor.getColumnIndex("axess_unite_ps_version")) : "0");
                        // userName, id, callId, the session columns, the name columns, uniteAm and
                        // axess are read without the -1 check, so they are treated as required.
                        userAndServers.setUserName(userCursor.getString(userCursor.getColumnIndex("userName")));
                        userAndServers.setId(userCursor.getInt(userCursor.getColumnIndex("id")));
                        userAndServers.setCallId(userCursor.getString(userCursor.getColumnIndex("callId")));
                        userAndServers.setSessionId(userCursor.getString(userCursor.getColumnIndex("sessionId")));
                        userAndServers.setSessionToken(userCursor.getString(userCursor.getColumnIndex("sessionToken")));
                        userAndServers.setFirstName(userCursor.getString(userCursor.getColumnIndex("firstName")));
                        userAndServers.setLastName(userCursor.getString(userCursor.getColumnIndex("lastName")));
                        // Boolean.parseBoolean yields true only for "true" in any letter case.
                        // null or any other text sets the flag to false.
                        userAndServers.setShowNotificationContent(Boolean.parseBoolean(userCursor.getString(userCursor.getColumnIndex("user_show_notification_content"))));
                        userAndServers.setMessagingCapabilities(userCursor.getColumnIndex("userMessagingCapabilities") != -1 ? userCursor.getString(userCursor.getColumnIndex("userMessagingCapabilities")) : "Advanced");
                        userAndServers.setTestEnvironment(userCursor.getColumnIndex("testEnvironment") != -1 && userCursor.getInt(userCursor.getColumnIndex("testEnvironment")) == 1);
                        userAndServers.setOrganizationIdFromOpenIdConnect(userCursor.getColumnIndex("organizationIdFromOpenIdConnect") != -1 ? userCursor.getString(userCursor.getColumnIndex("organizationIdFromOpenIdConnect")) : null);
                        userAndServers.setIgnoreAssignedUnits(userCursor.getColumnIndex("ignoreAssignedUnits") != -1 && userCursor.getInt(userCursor.getColumnIndex("ignoreAssignedUnits")) == 1);
                        // Token, tenant and server columns are optional too: a missing one leaves null (0 for the expiry).
                        userAndServers.setAccessToken(optString(userCursor, "accessToken"));
                        userAndServers.setRefreshToken(optString(userCursor, "refreshToken"));
                        userAndServers.setTokenExpiration(userCursor.getColumnIndex("tokenExpiration") != -1 ? userCursor.getLong(userCursor.getColumnIndex("tokenExpiration")) : 0);
                        userAndServers.setTenantId(optString(userCursor, "tenantId"));
                        userAndServers.setEmail(optString(userCursor, "email"));
                        userAndServers.setDeviceId(optString(userCursor, "deviceId"));
                        userAndServers.setLanguage(optString(userCursor, "language"));
                        userAndServers.setCollaborationServer(optString(userCursor, "collaborationServer"));
                        userAndServers.setCommonServicesServer(optString(userCursor, "commonServicesServer"));
                        userAndServers.setIdentityServer(optString(userCursor, "identityServer"));
                        userAndServers.setMessagingServer(optString(userCursor, "messagingServer"));

                        userCursor.close();
                        contentProviderClient.close();
                        return userAndServers;
                    }else{
                        userCursor.close();
                    }
                }
                contentProviderClient.close();

            } catch (Exception e) {
                e.printStackTrace();
                if (userCursor != null && !userCursor.isClosed()) {
                    userCursor.close();
                }
                contentProviderClient.close();
                // Unlike in getCallSettings, failures here propagate after cleanup, so callers can
                // tell an error apart from a missing user, which returns null.
                throw e;
            }
        }
        return null;
    }


    /** The string in the column, or null when the cursor has no such column. */
    private static String optString(Cursor cursor, String column) {
        // Used by getUserAndServers for columns a provider may omit. The index is looked up once
        // and reused for the read.
        int index = cursor.getColumnIndex(column);
        return index != -1 ? cursor.getString(index) : null;
    }

    /**
     * Get the address of a server
     * @param context this shall be the context of the caller
     * @param serverName name of the server, e.g. "Collaboration" or "CollaborationBYOD"
     * @return the server's address, or null if the provider does not list it
     */
    public static String getServerAddress(Context context, String serverName) throws RemoteException {
        Uri serverAddressUri = Uri.parse(ProviderHelper.buildProviderUri("getServerAddress"));
        ContentProviderClient contentProviderClient = context.getContentResolver().acquireContentProviderClient(serverAddressUri);
        // Stays null unless a matching row with an address is found. That null is also the result
        // when there is no client or no cursor.
        String address = null;
        if (contentProviderClient != null) {
            Cursor response = null;
            try {
                response = contentProviderClient.query(serverAddressUri, null, null, null, "");
                if (response != null) {
                    // The first row with the given name wins.
                    while (address == null && response.moveToNext()) {
                        // equals is called on the argument, so serverName must not be null. A null
                        // value in the serverName column simply fails to match.
                        if (serverName.equals(response.getString(response.getColumnIndex("serverName")))) {
                            address = response.getString(response.getColumnIndex("serverAddress"));
                        }
                    }
                    response.close();
                }
                contentProviderClient.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (response != null && !response.isClosed()) {
                    response.close();
                }
                contentProviderClient.close();
                throw e;
            }
        }
        return address;
    }

    /**
     * Get Availability
     * @return the availability status information
     */
    public static AvailabilityStatusInformation getAvailabilityStatus(Context context) throws RemoteException{
        Uri availabilityStatusUri = Uri.parse(ProviderHelper.buildProviderUri("getAvailabilityStatus"));
        ContentProviderClient contentProviderClient =  context.getContentResolver().acquireContentProviderClient(availabilityStatusUri);
        Cursor availabilityStatus = null;
        try {
            // The object is created before the query, so with no client, a null cursor or no rows
            // the caller still gets an object holding whatever defaults
            // AvailabilityStatusInformation sets.
            AvailabilityStatusInformation availabilityStatusInformation = new AvailabilityStatusInformation();
            if (contentProviderClient != null) {
                availabilityStatus = contentProviderClient.query(availabilityStatusUri, null, null, null, "");

                if (availabilityStatus != null) {
                    if (availabilityStatus.moveToFirst()) {
                        // Each row overwrites the same object, so with several rows the values of
                        // the last one are returned.
                        do {
                            // The status, timestamp and allow-chats columns are read without the
                            // -1 check, so they are required. Only availabilityAllowChatEnum is
                            // optional.
                            availabilityStatusInformation.setAvailabilityStatus(availabilityStatus.getInt(availabilityStatus.getColumnIndex("availabilityStatus")));
                            availabilityStatusInformation.setAvailabilityTimestamp(availabilityStatus.getLong(availabilityStatus.getColumnIndex("availabilityTimestamp")));
                            // Chats are allowed only when the column holds exactly 1.
                            // allowChatEnum falls back to 0 when its column is absent.
                            availabilityStatusInformation.setAllowChats(availabilityStatus.getInt(availabilityStatus.getColumnIndex("availabilityAllowChats")) == 1);
                            availabilityStatusInformation.setAllowChatEnum(availabilityStatus.getColumnIndex("availabilityAllowChatEnum") != -1 ? availabilityStatus.getInt(availabilityStatus.getColumnIndex("availabilityAllowChatEnum")) : 0);

                        } while (availabilityStatus.moveToNext());
                    }
                    availabilityStatus.close();
                }
                contentProviderClient.close();
            }
            return availabilityStatusInformation;
        }catch (Exception e){
            e.printStackTrace();
            if (availabilityStatus != null && !availabilityStatus.isClosed()) {
                availabilityStatus.close();
            }
            if (contentProviderClient != null) {
                contentProviderClient.close();
            }
            throw e;
        }
    }

    /**
     * Check if a specific claim exists. the result will either be true or false
     * @param context this shall be the context of the caller
     * @param claimValue Claim value to be validated
     * @return true if the claim exists
     */
    public static boolean hasClaim(Context context, String claimValue) throws RemoteException{
        Uri userClaimsUri = Uri.parse(ProviderHelper.buildProviderUri("checkClaim"));
        ContentProviderClient contentProviderClient =  context.getContentResolver().acquireContentProviderClient(userClaimsUri);
        Cursor response = null;
        try{
            if(contentProviderClient != null){
                response = contentProviderClient.query(userClaimsUri, null, null, null, "");
                if (response != null) {
                    // Rows are scanned in order, and the first decisive row ends the search. A
                    // null claim returns false at once, so for rows ("a", null, "b") a search for
                    // "b" returns false, while a search for "a" returns true.
                    if (response.moveToFirst()) {
                        do {
                            String value = response.getString(response.getColumnIndex("user_claim"));
                            if(value == null)
                            {
                                response.close();
                                contentProviderClient.close();
                                return false;
                            }
                            // The comparison is exact and case-sensitive through String.equals. A
                            // null claimValue never matches, so the scan runs to the end or to a
                            // null row.
                            if (value.equals(claimValue)) {
                                response.close();
                                contentProviderClient.close();
                                return true;
                            }
                        } while (response.moveToNext());
                    }
                    response.close();
                }
                contentProviderClient.close();
            }
            // Reached when there is no client, no cursor, no rows or no match.
            return false;
        }catch (Exception e){
            e.printStackTrace();
            if (response != null && !response.isClosed()) {
                response.close();
            }
            if (contentProviderClient != null) {
                contentProviderClient.close();
            }
            throw e;
        }
    }

    /**
     * Returns the openIdConnectEnabled flag from the provider, which is true only for the integer
     * 1. With several rows the last one decides, and false is returned when there is no client,
     * cursor or row.
     */
    public static boolean isOpenIdConnectEnabled(Context context)
    {
        Uri isOpenIdConnectEnabledUri = Uri.parse(ProviderHelper.buildProviderUri("isOpenIdConnectEnabled"));
        ContentProviderClient contentProviderClient =  context.getContentResolver().acquireContentProviderClient(isOpenIdConnectEnabledUri);
        if(contentProviderClient != null){
            boolean isOpenIdConnect = false;
            Cursor response = null;
            try {
                response = contentProviderClient.query(isOpenIdConnectEnabledUri, null, null, null, "");
                if (response != null) {
                    if (response.moveToFirst()) {
                        do {
                            isOpenIdConnect = response.getInt(response.getColumnIndex("openIdConnectEnabled")) == 1;
                        } while (response.moveToNext());
                    }
                    response.close();
                }
                contentProviderClient.close();
                return isOpenIdConnect;
            }
            catch (Exception e){
                e.printStackTrace();
                if (response != null && !response.isClosed()) {
                    response.close();
                }
                contentProviderClient.close();
                return isOpenIdConnect;
            }
        }
        return false;
    }
}
