package com.ralvenex.uniteidentityprovider.models.staffsearch

/**
 * A user as the staff search returns it; the chat User is built from it.
 */
class StaffSearchUser(
    val id: Int? = null,
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val initials: String? = null,
    val hasImageOrImageUrl: Boolean? = null,
    val messagingCapability: String? = null,
    val competenceTitle: CompetenceTitle? = null,
    val availabilityInfo: AvailabilityInfo = AvailabilityInfo(),
    val availabilityDetails: AvailabilityInfoDetails? = null,
    val messagingNumbers: List<MessagingNumber> = emptyList(),
    val voiceNumbers: List<VoiceNumber> = emptyList(),
    val staffSearchOrganizations: List<StaffSearchOrganization> = emptyList(),
    val userCapabilities: UserCapabilities? = null,
    val assignmentInformation: AssignmentInformation? = null
)

/** The user's title and its abbreviation. */
class CompetenceTitle(val name: String? = null, val abbreviation: String? = null)

/** The availability code and the time it was set (ISO 8601). */
class AvailabilityInfo(val availabilityInfo: Int? = null, val time: String? = null)

/** What the user's current availability allows, and the delegate if one is set. */
class AvailabilityInfoDetails(
    val alertPriorityThreshold: Int? = null,
    val allowChat: Boolean = false,
    val allowChatEnum: Int = 0,
    val allowVoiceCall: Boolean = true,
    val delegate: Delegate? = null,
    val expireTime: String? = null,
    val profileId: Int? = null,
    val reasonText: String? = null
) {
    /** The user who takes the calls and messages meanwhile. */
    class Delegate(val firstName: String? = null, val lastName: String? = null, val userId: Int = 0)
}

/** A number the user can be messaged on. */
class MessagingNumber(val messagingCapability: String? = null, val volatile: Boolean = false, val number: String? = null)

/** A number the user can be called on. */
class VoiceNumber(
    val volatile: Boolean = false,
    val number: String? = null,
    val type: String? = null,
    val unitRoleName: String? = null,
    val isDefault: Boolean = false
)
