package com.ralvenex.uniteidentityprovider.models

/**
 * The signed-in user, the session and the server addresses, as the identity provider's
 * "userServers" row holds them.
 */
class UserAndServers {
    var userMutingCapabilities = false
    var userMuteSetting = false
    var uniteAm: String? = null
    var axess: String? = null
    var axessApiVersion = 4
    var axessSiteVersion: String? = null
    var axessUnitePsVersion: String? = null
    var userName: String? = null
    var id = 0
    var callId: String? = null
    var sessionId: String? = null
    var sessionToken: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var showNotificationContent = false
    var messagingCapabilities: String? = null
    var testEnvironment = false
    var organizationIdFromOpenIdConnect: String? = null
    var ignoreAssignedUnits = false
    var accessToken: String? = null
    var refreshToken: String? = null
    /** Expiry time of the access token, in milliseconds since the epoch. */
    var tokenExpiration = 0L
    var tenantId: String? = null
    var email: String? = null
    var deviceId: String? = null
    var language: String? = null
    var collaborationServer: String? = null
    var commonServicesServer: String? = null
    var identityServer: String? = null
    var messagingServer: String? = null

    /** The user's id, the same value as [id]. */
    val userId: Int
        get() = id
}
