/*
 * Offers contact helpers for the UI and for dialing through one shared instance. getInitials
 * builds up to two letters from a name. bindAvatar shows either the user's photo or a badge with
 * those initials, but only when the stored API version is at least 11. dialNumber chooses between
 * a configured call URI and a plain tel: call, based on the call settings from the identity
 * provider.
 */
package com.ralvenex.unitecollaboratecommon.utils

import core.ColorIds
import core.DrawableIds
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvenex.uniteidentityprovider.IdentityProviderQueries
import com.ralvenex.uniteidentityprovider.ProviderHelper
import com.ralvenex.uniteidentityprovider.models.CallSettings
import androidx.appcompat.content.res.AppCompatResources

class ContactHelper private constructor() {

    companion object {
        /** The one helper; callers use ContactHelper.instance. */
        @JvmField
        val instance = ContactHelper()
    }

    /**
     * Splits on single spaces and skips empty parts, keeping the letters' case: "ana  maria lopez"
     * gives "am", a single word gives one letter, and a name of only spaces gives "".
     */
    fun getInitials(name: String): String {
        var initials = ""
        if (name.isEmpty()) {
            return ""
        }
        // first letters of at most two non-empty words
        for (textPart in name.split(" ")) {
            if (TextUtils.isEmpty(textPart)) {
                continue
            }
            initials += textPart[0]
            if (initials.length == 2) {
                break
            }
        }

        return initials
    }

    /**
     * Falls back to ACTION_CALL with a tel: URI when the settings are null, the type is DEFAULT or
     * any type other than AVAYA or CUSTOM, or the device doesn't support the built URI.
     */
    fun dialNumber(context: Context, phoneNumber: String) {
        val callSettings = IdentityProviderQueries.getCallSettings(context)
        if (callSettings != null && callSettings.callApiType != CallSettings.CallApiType.DEFAULT) {
            if (callSettings.callApiType == CallSettings.CallApiType.AVAYA || callSettings.callApiType == CallSettings.CallApiType.CUSTOM) {
                var callUri: String? = callSettings.callUri
                if (callUri == null) {
                    callUri = ""
                }
                // Replaces every literal "[%callno%]" in the configured URI, so "sip:[%callno%]"
                // with 555 gives "sip:555"; a null URI is first turned into an empty string, which
                // holds no placeholder.
                val dialingUri = callUri.replace("[%callno%]", phoneNumber)
                if (ProviderHelper.isUriSupported(context, dialingUri)) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(dialingUri)))
                } else {
                    context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")))
                }
            } else {
                context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")))
            }
        } else {
            context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")))
        }
    }

    fun bindAvatar(
        context: Context,
        imageView: ImageView,
        teamChatIcon: TextView,
        drawable: Drawable?,
        userId: Int,
        userName: String,
        isImageAvatar: Boolean
    ) {

        // minimum version code accepted in order to support user avatars with initials

        if (CommonSharedPreferencesManager.getInstance(context).getApiVersion() >= 11) {
            // if the user has a photo, show it and hide the initials
            if (isImageAvatar) {
                // INVISIBLE keeps the initials view's space in the layout, whereas the other
                // branch hides the image view with GONE.
                teamChatIcon.visibility = View.INVISIBLE
                imageView.visibility = View.VISIBLE
                UiUtils.loadUserAvatar(context, userId, imageView, drawable)
            } else {
                imageView.visibility = View.GONE
                teamChatIcon.background =
                    AppCompatResources.getDrawable(
                        context,
                        DrawableIds.user_avatar_background_staff_directory
                    )

                val initials = getInitials(userName)
                teamChatIcon.text = initials
                teamChatIcon.setTextColor(context.resources.getColor(ColorIds.colorDark, null))
                teamChatIcon.visibility = View.VISIBLE
            }

        } else {
            // if user avatars with initials are not supported, only set the given drawable
            imageView.setImageDrawable(drawable)
        }
    }
}
