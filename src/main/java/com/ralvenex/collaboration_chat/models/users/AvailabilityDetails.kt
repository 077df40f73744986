package com.ralvenex.collaboration_chat.models.users

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/**
 * AvailabilityDetails extends RealmObject to be stored in Realm. Simple attributes like Boolean and Integer are automatically persisted.
 * Complex attributes, like the delegate, need a RealmObject implementation. Fields are mapped from JSON via SerializedName.
 */
open class AvailabilityDetails(
    @SerializedName("AlertPriorityThreshold")
    var alertPriorityTreshold: Int = 0,
    @SerializedName("AllowChat")
    var allowChat: Boolean = false,
    @SerializedName("AllowChatEnum")
    var allowChatEnum: Int = 0,
    @SerializedName("AllowVoiceCall")
    var allowVoiceCall: Boolean = true,
    @SerializedName("Delegate")
    var delegate: Delegate? = Delegate(),
    @SerializedName("ExpireTime")
    var expireTime: String? = "",
    @SerializedName("ProfileId")
    var profileId: Int = 0,
    @SerializedName("ReasonText")
    var reasonText: String? = ""
) : RealmObject(), Serializable {


    /**
     * Whether urgent messages can be received, based on the chat settings.
     */
    fun canReceivedUrgentMessages(): Boolean{
        // allowChatEnum 1 allows urgent messages whatever allowChat says. With 0, the result
        // follows allowChat. Any other value, such as 2, returns false. For example,
        // allowChat=false with enum 0 gives false.
        return (allowChat && allowChatEnum == AvailabilityChatConstants.ALLOW_CHAT_ALL) || (allowChatEnum == AvailabilityChatConstants.ALLOW_CHAT_URGENT)
    }
}
