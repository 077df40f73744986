/*
 * A lazily created singleton over one private SharedPreferences file opened with the application
 * context, so the Context passed in only matters on the first call. Getters read single keys with
 * fixed defaults. The save methods write many keys in one editor and apply() them asynchronously.
 * Some keys, such as userName, userId and serverUrl, are written by more than one save method, so
 * the last save wins.
 */
package com.ralvenex.unitecollaboratecommon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The app's settings and session store: login data, servers and their versions, claims and
 * feature flags, kept in one SharedPreferences file. {@link #clear()} wipes it on logout.
 */
public class CommonSharedPreferencesManager {
    private static CommonSharedPreferencesManager instance;
    private final SharedPreferences prefs;

    private CommonSharedPreferencesManager(Context context) {
        // Using the application context keeps an Activity passed in from being held by the static
        // instance.
        prefs = context.getApplicationContext().getSharedPreferences("common_shared_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized CommonSharedPreferencesManager getInstance(Context context) {
        if (instance == null) {
            instance = new CommonSharedPreferencesManager(context);
        }
        return instance;
    }

    /**
     * Returns null when the key is absent.
     */
    private String str(String key) {
        return prefs.getString(key, null);
    }

    private boolean flag(String key, boolean byDefault) {
        return prefs.getBoolean(key, byDefault);
    }

    public void clear() {
        // The voice setting outlives the session, so voice commands can tell a logged-out user.
        prefs.edit().clear().putBoolean("voiceCommandsEnabled", isVoiceEnabled()).apply();
    }

    /** A session from the login broadcast or a token from the identity provider is saved. */
    public boolean isLoggedIn() {
        // Either a non-empty sessionId or a non-empty access token counts. TextUtils.isEmpty
        // treats a null token as empty.
        return !TextUtils.isEmpty(str("sessionId")) || !TextUtils.isEmpty(getAuthToken());
    }

    public int getUserId() {
        return prefs.getInt("userId", 0);
    }

    /** The login (user) name, fully qualified as the identity provider gives it. */
    public String getFullyQualifiedName() {
        // Written by all three save methods, so the latest login path decides it.
        return str("userName");
    }

    /** Empty, not null, when no session is saved. */
    public String getSessionId() {
        return prefs.getString("sessionId", "");
    }

    public String getAuthToken() {
        return str("accessToken");
    }

    public String getServerUrl() {
        // Set by setServerAddress, saveLoginInfo and saveUserAndServers, and null until one of
        // them runs.
        return str("serverUrl");
    }

    public String getSecondaryServerUrl() {
        // Written by saveLoginInfo from its messaging server argument and by saveUserAndServers.
        return str("secondaryServerUrl");
    }

    /** The server API level (4 when the provider does not say). */
    public int getApiVersion() {
        // A missing key gives 4; saveLoginData stores the level it receives.
        return prefs.getInt("apiVersion", 4);
    }

    /** The site version, e.g. "6.12". */
    public String getServerVersion() {
        return prefs.getString("serverVersion", "0");
    }

    /** The platform service version, e.g. "4.19". */
    public String getSecondaryServerVersion() {
        return prefs.getString("secondaryServerVersion", "0");
    }

    public String getLanguage() {
        return str("language");
    }

    /** "ehr_is_available" when the EHR integration answered as available; null until queried. */
    public String getEhrStatus() {
        return str("ehrStatus");
    }

    public void setEhrStatus(String ehrStatus) {
        prefs.edit().putString("ehrStatus", ehrStatus).apply();
    }

    /**
     * Flag defaults differ. Teams, extended messaging, selection, auto download and attachments
     * count as on until set, and the others as off.
     */
    public boolean isTestEnvironment() {
        return flag("testEnvironment", false);
    }

    public boolean isTeamsEnabled() {
        return flag("teamsEnabled", true);
    }

    public boolean isExtendedMessagingEnabled() {
        return flag("extendedMessagingEnabled", true);
    }

    public boolean isOrganizationFeedEnabled() {
        return flag("organizationFeedEnabled", false);
    }

    public boolean isOverlayPermissionRequired() {
        return flag("overlayPermissionRequired", false);
    }

    public boolean isServicePlatformSilenced() {
        return flag("servicePlatformSilenced", false);
    }

    public boolean isSelectionEnabled() {
        return flag("selectionEnabled", true);
    }

    public boolean isAutoDownloadEnabled() {
        return flag("autoDownloadEnabled", true);
    }

    public boolean isAttachmentsEnabled() {
        return flag("attachmentsEnabled", true);
    }

    public boolean isEhrEnabled() {
        return flag("ehrEnabled", false);
    }

    public boolean isUserHidden() {
        return flag("userHidden", false);
    }

    public boolean isEmptyMessageEnabled() {
        return flag("emptyMessageEnabled", false);
    }

    public int getAppMode() {
        return prefs.getInt("appMode", 0);
    }

    /** Users with "Advanced" messaging capabilities (the provider's default). */
    public boolean isAdvancedUser() {
        // A missing key counts as Advanced. The comparison ignores case, so "advanced" also
        // matches, and any other stored value is not advanced.
        return "Advanced".equalsIgnoreCase(prefs.getString("messagingCapabilities", "Advanced"));
    }

    /** Chat is enabled unless the provider said the user lacks the Collaboration claim. */
    public boolean isChatEnabled() {
        return flag("collaborationClaim", true);
    }

    public boolean isVoiceEnabled() {
        return flag("voiceCommandsEnabled", false);
    }

    public void setVoiceCommandsEnabled(boolean enabled) {
        // This setting survives clear(), which wipes every other key.
        prefs.edit().putBoolean("voiceCommandsEnabled", enabled).apply();
    }

    /** Presence refresh interval in milliseconds. */
    public long getRefreshInterval() {
        // Stored as an int and widened to long. With nothing saved the interval is 30000 ms, that
        // is 30 s.
        return prefs.getInt("presenceRefreshInterval", 30000);
    }

    public void setPresenceRefreshInterval(int milliseconds) {
        prefs.edit().putInt("presenceRefreshInterval", milliseconds).apply();
    }

    /** The store the logger keeps its own settings in. */
    public SharedPreferences getLoggerSettings() {
        // Hands out this same store, so the logger's keys live in this file too and are removed by
        // clear().
        return prefs;
    }

    public void setServerAddress(String address) {
        prefs.edit().putString("serverUrl", address).apply();
    }

    public void setByodServerAddress(String address) {
        prefs.edit().putString("byodServerUrl", address).apply();
    }

    public void setCollaborationClaim(boolean hasClaim) {
        // isChatEnabled reads this back, and false turns chat off.
        prefs.edit().putBoolean("collaborationClaim", hasClaim).apply();
    }

    public void setCollaborationByodClaim(boolean hasClaim) {
        prefs.edit().putBoolean("collaborationByodClaim", hasClaim).apply();
    }

    public void setStaffDirectoryDefaultFilter(int filter) {
        prefs.edit().putInt("staffDirectoryDefaultFilter", filter).apply();
    }

    /** Saves the session sent with the login broadcast. */
    public void saveLoginData(String userName, String sessionId, int id, String axess, int axessApiVersion,
                              String axessSiteVersion, String axessUnitePsVersion, String uniteAm, String sessionToken,
                              boolean showNotificationContent, String messagingCapabilities, boolean testEnvironment,
                              String organizationIdFromOpenIdConnect, boolean ignoreAssignedUnits) {
        // All keys land in one apply. A null string removes its key, since SharedPreferences
        // treats putString(key, null) as remove; a null messagingCapabilities therefore makes
        // isAdvancedUser fall back to Advanced.
        prefs.edit().putString("userName", userName).putString("sessionId", sessionId).putInt("userId", id)
                .putString("axess", axess).putInt("apiVersion", axessApiVersion)
                .putString("serverVersion", axessSiteVersion).putString("secondaryServerVersion", axessUnitePsVersion)
                .putString("uniteAm", uniteAm).putString("sessionToken", sessionToken)
                .putBoolean("showNotificationContent", showNotificationContent)
                .putString("messagingCapabilities", messagingCapabilities).putBoolean("testEnvironment", testEnvironment)
                .putString("organizationId", organizationIdFromOpenIdConnect)
                .putBoolean("ignoreAssignedUnits", ignoreAssignedUnits).apply();
    }

    /** Saves the user, tokens and servers read from the identity provider. */
    public void saveLoginInfo(String userName, String accessToken, String refreshToken, String collaborationServer,
                              String commonServicesServer, String identityServer, String messagingServer, int userId,
                              String tenantId, long tokenExpiration, String firstName, String lastName, String email,
                              String deviceId) {
        // The access token saved here is what isLoggedIn and getAuthToken read. serverUrl gets the
        // collaboration server and secondaryServerUrl gets the messaging server.
        prefs.edit().putString("userName", userName).putString("accessToken", accessToken)
                .putString("refreshToken", refreshToken).putString("serverUrl", collaborationServer)
                .putString("commonServicesServer", commonServicesServer).putString("identityServerUrl", identityServer)
                .putString("secondaryServerUrl", messagingServer).putInt("userId", userId).putString("tenantId", tenantId)
                .putLong("tokenExpiration", tokenExpiration).putString("firstName", firstName)
                .putString("lastName", lastName).putString("email", email).putString("deviceId", deviceId).apply();
    }

    /** Saves the user and servers again when the server URL was found empty. */
    public void saveUserAndServers(String serverUrl, String secondaryServerUrl, String identityServerUrl, int userId,
                                   String userName, String firstName, String lastName, String sessionId,
                                   String accessToken, String refreshToken, String organizationId, String tenantId,
                                   String language, String deviceId) {
        // Unlike saveLoginInfo, this leaves commonServicesServer, tokenExpiration and email as
        // they were, and it also writes sessionId, organizationId and language.
        prefs.edit().putString("serverUrl", serverUrl).putString("secondaryServerUrl", secondaryServerUrl)
                .putString("identityServerUrl", identityServerUrl).putInt("userId", userId)
                .putString("userName", userName).putString("firstName", firstName).putString("lastName", lastName)
                .putString("sessionId", sessionId).putString("accessToken", accessToken)
                .putString("refreshToken", refreshToken).putString("organizationId", organizationId)
                .putString("tenantId", tenantId).putString("language", language).putString("deviceId", deviceId).apply();
    }
}
