package com.ralvenex.unitecollaboratecommon.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.text.Html
import android.text.format.DateUtils
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.resources.DrawableRes
import app.resources.StringResources
import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralvenex.uniteidentityprovider.IdentityProviderQueries
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import resources.NotificationChannels
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Static helpers shared by the screens, receivers and loaders: login state, messages, keyboard,
 * notifications, Realm set-up, formatting, files and staff-search request bodies.
 */
object UiUtils {

    /** False once the user has logged out in this process. */
    @JvmField
    var sessionActive = false

    /** Notification id of each notified message, so seen messages can take theirs away. */
    private val notifiedMessages = HashMap<Int, Int>()

    // region App, session and Realm

    @JvmStatic
    fun getAppVersion(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    @JvmStatic
    fun isLoggedIn(context: Context?): Boolean =
        context != null && CommonSharedPreferencesManager.getInstance(context).isLoggedIn()

    /** Opens the Realm store: the given file, schema version and migration become the default. */
    @JvmStatic
    fun initRealm(context: Context, fileName: String, schemaVersion: Int, migration: RealmMigration) {
        Realm.init(context)
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder().name(fileName).schemaVersion(schemaVersion.toLong())
                .migration(migration).build()
        )
    }

    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /** Starts the activity as the root of a new task, as after a fresh start. */
    @JvmStatic
    fun restartWithActivity(context: Context, activityClass: Class<*>) {
        context.startActivity(
            Intent(context, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /** Applies a language tag (e.g. "de") to the activity's resources; null or empty keeps the system one. */
    @JvmStatic
    fun applyLanguage(activity: Activity, language: String?) {
        if (language.isNullOrEmpty()) return
        val resources = activity.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(Locale.forLanguageTag(language))
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /** Leaves no keyboard open behind a screen that pauses or closes. */
    @JvmStatic
    fun cleanUp(activity: Activity?) = hideKeyboard(activity)

    /** Forgets the in-process session state. */
    @JvmStatic
    fun clearUserSession(context: Context) {
        sessionActive = false
        synchronized(notifiedMessages) { notifiedMessages.clear() }
        AttachmentCacheUtils.clear()
    }

    /** Deletes cached files and the camera's temporary images. */
    @JvmStatic
    fun clearCachedData(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        cleanTempImages(context)
    }

    @JvmStatic
    fun clearUserData(context: Context) {
        clearUserSession(context)
        clearCachedData(context)
    }

    @JvmStatic
    fun isDeviceLocked(context: Context): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked

    @JvmStatic
    fun isScreenOff(context: Context): Boolean =
        !(context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive

    /** Turns the screen on for ten seconds. */
    @JvmStatic
    fun wakeUpScreen(context: Context) {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        @Suppress("DEPRECATION")
        powerManager.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "chat:wakeUpScreen"
        ).acquire(10_000L)
    }

    @JvmStatic
    fun isMyco2(): Boolean = Build.MODEL.contains("Myco 2", ignoreCase = true)

    /** Shows who is signed in to the managed session. */
    @JvmStatic
    fun showManagedProfileInfo(activity: Activity?) {
        if (activity == null) return
        AlertDialog.Builder(activity)
            .setMessage(CommonSharedPreferencesManager.getInstance(activity).fullyQualifiedName)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    @JvmStatic
    fun canResolveActivity(activity: Activity?, intent: Intent): Boolean =
        activity != null && intent.resolveActivity(activity.packageManager) != null

    @JvmStatic
    fun hasPermissions(context: Context?, permissions: Array<String>): Boolean = context != null &&
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** Asks for camera and microphone, and storage when file attachments are enabled. */
    @JvmStatic
    fun requestAttachmentPermissions(activity: Activity?, attachmentsEnabled: Boolean) {
        if (activity == null) return
        val permissions = mutableListOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        if (attachmentsEnabled) permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), 101)
    }

    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        @Suppress("DEPRECATION")
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }

    /** True when the sign-in goes through the identity provider's OpenID Connect. */
    @JvmStatic
    fun isIdentityProviderEnabled(context: Context): Boolean = IdentityProviderQueries.isOpenIdConnectEnabled(context)

    /** The chat-enum availability setting comes with site 6.12 and platform 4.19. */
    @JvmStatic
    fun supportsChatEnum(context: Context): Boolean {
        val prefs = CommonSharedPreferencesManager.getInstance(context)
        return isVersionSupported("6.12", prefs.serverVersion) && isVersionSupported("4.19", prefs.secondaryServerVersion)
    }

    /** Compares dotted versions part by part: "6.12" is supported by "6.12" and "7.0", not by "6.9" or null. */
    @JvmStatic
    fun isVersionSupported(minimum: String, actual: String?): Boolean {
        if (actual.isNullOrEmpty()) return false
        val have = actual.split('.')
        val need = minimum.split('.')
        for (i in 0 until maxOf(have.size, need.size)) {
            val a = have.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val b = need.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (a != b) return a > b
        }
        return true
    }

    // endregion

    // region Messages and keyboard

    /** A long Toast, shown on the main thread. */
    @JvmStatic
    fun showMessage(context: Context?, message: String?) {
        if (context == null || message == null) return
        val appContext = context.applicationContext
        val show = Runnable { Toast.makeText(appContext, message, Toast.LENGTH_LONG).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
    }

    /** Tells the user why a request failed: code 0 means no connection, otherwise the HTTP code. */
    @JvmStatic
    fun handleRequestError(context: Context?, code: Int) {
        if (context == null) return
        val text = when {
            code == 0 -> StringResources.no_internet_connection
            code == 401 -> StringResources.unauthorized_error_message
            code == 403 -> StringResources.forbidden_error_message
            code >= 500 -> StringResources.general_server_error_message
            else -> StringResources.general_error_message
        }
        showMessage(context, context.getString(text))
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: activity?.window?.decorView ?: return
        hideKeyboardForToken(activity, view.windowToken)
    }

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) = hideKeyboardForToken(context, view?.windowToken)

    @JvmStatic
    fun hideKeyboardForToken(context: Context?, token: IBinder?) {
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (token != null) inputMethodManager?.hideSoftInputFromWindow(token, 0)
    }

    @JvmStatic
    fun showKeyboard(editText: EditText, context: Context?) {
        editText.requestFocus()
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Sending is possible with text or an attachment. */
    @JvmStatic
    fun updateSendButtonState(input: EditText, attachmentData: String?, sendButton: View) {
        sendButton.isEnabled = input.text.toString().isNotBlank() || attachmentData != null
    }

    // endregion

    // region Text and formatting

    /** Renders the HTML markup the callers build (e.g. <b> around search hits). */
    @JvmStatic
    fun toStyledText(text: String?): CharSequence =
        if (text == null) "" else Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun formatDateTime(context: Context, timeMillis: Long): String = DateUtils.formatDateTime(
        context, timeMillis,
        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_NUMERIC_DATE
    )

    /** The time for today, the date for earlier days. */
    @JvmStatic
    fun formatTime(context: Context, timeMillis: Long): String = DateUtils.formatDateTime(
        context, timeMillis,
        if (DateUtils.isToday(timeMillis)) DateUtils.FORMAT_SHOW_TIME
        else DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NUMERIC_DATE
    )

    /** The number in an id string, 0 when there is none. */
    @JvmStatic
    fun parseId(id: String?): Int = id?.trim()?.toIntOrNull() ?: 0

    /** A JSON array of the ids (numbers stay numbers). */
    @JvmStatic
    fun formatIds(ids: Collection<Any?>?): JsonArray {
        val array = JsonArray()
        ids?.forEach { if (it is Number) array.add(it) else if (it != null) array.add(it.toString()) }
        return array
    }

    // endregion

    // region Avatars and availability

    /** Loads the user's photo from the server, showing the placeholder meanwhile and on failure. */
    @JvmStatic
    fun loadUserAvatar(context: Context?, userId: Int?, imageView: ImageView, placeholder: Drawable?) {
        val prefs = CommonSharedPreferencesManager.getInstance(context ?: imageView.context)
        val server = prefs.secondaryServerUrl
        if (userId == null || server.isNullOrEmpty()) {
            imageView.setImageDrawable(placeholder)
            return
        }
        val url = server + String.format("UserManagerService.svc/GetUserImage?SessionId=%s&id=%s", prefs.sessionId, userId)
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    /** Availability codes: 0 available, 1 busy, 3 do not disturb, any other offline; null clears the icon. */
    @JvmStatic
    fun setAvailabilityIcon(availability: Int?, imageView: ImageView?) {
        if (imageView == null) return
        if (availability == null) {
            imageView.setImageDrawable(null)
            return
        }
        imageView.setImageResource(
            when (availability) {
                0 -> DrawableRes.ic_status_available_24px
                1 -> DrawableRes.ic_status_busy_24px
                3 -> DrawableRes.ic_status_dnd_24px
                else -> DrawableRes.ic_status_offlne_24px
            }
        )
    }

    // endregion

    // region Notifications

    @JvmStatic
    fun createNotificationChannel(context: Context, id: String, name: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager(context).createNotificationChannel(
                NotificationChannels.create(id, name, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }

    private fun notificationManager(context: Context) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Shows (or replaces) the notification of one conversation on the app's channel, whose id is
     * the package name. Notification ids: the team id, the group's [getGroupNotificationId], the
     * negated role id for role chats, else the user id. Tapping opens [activity] with [action] and
     * the extras it reads ("teamId"/"teamName", "groupId" or "userId", and "notificationId").
     */
    @JvmStatic
    fun showMessageNotification(
        context: Context, isGroup: Boolean, title: String?, text: String?, userId: Int,
        contentType: String?, activity: Class<*>, action: String?, smallIcon: Int,
        entityId: String?, entityName: String?, teamId: Int, teamName: String?, appName: String?,
        messageId: Int, recalled: Boolean, isTeam: Boolean, silent: Boolean, ongoing: Boolean,
        urgent: Boolean, roleId: Int
    ) {
        val notificationId = when {
            isTeam -> teamId
            isGroup -> getGroupNotificationId(entityId)
            roleId != 0 -> -roleId
            else -> userId
        }
        val intent = Intent(context, activity).setAction(action)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("notificationId", notificationId)
        when {
            isTeam -> intent.putExtra("teamId", entityId).putExtra("teamName", teamName ?: entityName)
            isGroup -> intent.putExtra("groupId", entityId)
            else -> intent.putExtra("userId", userId)
        }
        val pendingIntent = PendingIntent.getActivity(
            context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, context.packageName)
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(if (text.isNullOrEmpty()) contentType else text)
            .setSubText(entityName ?: appName)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setPriority(if (urgent) NotificationCompat.PRIORITY_MAX else NotificationCompat.PRIORITY_HIGH)
            .setSilent(silent || recalled)
            .setOngoing(ongoing)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        synchronized(notifiedMessages) { notifiedMessages[messageId] = notificationId }
        notificationManager(context).notify(notificationId, notification)
    }

    /** The notification (and conversation) id of a group. */
    @JvmStatic
    fun getGroupNotificationId(groupId: String?): Int = groupId?.hashCode() ?: 0

    @JvmStatic
    fun cancelNotification(context: Context, notificationId: Int) {
        synchronized(notifiedMessages) { notifiedMessages.values.removeAll { it == notificationId } }
        notificationManager(context).cancel(notificationId)
    }

    @JvmStatic
    fun cancelAllNotifications(context: Context) {
        synchronized(notifiedMessages) { notifiedMessages.clear() }
        notificationManager(context).cancelAll()
    }

    /** A conversation was read (here or elsewhere): its notification goes. */
    @JvmStatic
    fun sendReadReceipt(context: Context, conversationId: Int) = cancelNotification(context, conversationId)

    @JvmStatic
    fun onConversationDeleted(context: Context, conversationId: Int) = cancelNotification(context, conversationId)

    /** Opening the chats overview from a notification dismisses all chat notifications. */
    @JvmStatic
    fun handleChatsNotification(activity: Activity) = cancelAllNotifications(activity)

    /** Takes away each notification whose notified messages have all been seen. */
    @JvmStatic
    fun updateSeenNotifications(
        messageIds: JsonArray, context: Context, action: String?, smallIcon: Int, appName: String?, socketType: Int
    ) {
        val done = mutableSetOf<Int>()
        synchronized(notifiedMessages) {
            messageIds.forEach { id -> notifiedMessages.remove(id.asInt)?.let { done.add(it) } }
            done.removeAll(notifiedMessages.values.toSet())
        }
        done.forEach { notificationManager(context).cancel(it) }
    }

    // endregion

    // region Files and images

    @JvmStatic
    fun readFileBytes(path: String?): ByteArray? = try {
        path?.let { File(it).readBytes() }
    } catch (e: IOException) {
        null
    }

    @JvmStatic
    fun encodeFileToBase64(path: String?): String? = readFileBytes(path)?.let { Base64.encodeToString(it, Base64.DEFAULT) }

    @JvmStatic
    fun deleteFile(path: String?) {
        if (path != null) File(path).delete()
    }

    private fun imagesDir(context: Context): File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

    /** A new, empty file for a camera picture. */
    @JvmStatic
    @Throws(IOException::class)
    fun createImageFile(context: Context): File =
        File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", imagesDir(context))

    @JvmStatic
    fun cleanTempImages(context: Context) {
        imagesDir(context)?.listFiles { file -> file.name.startsWith("JPEG_") }?.forEach { it.delete() }
    }

    /** Turns the picture upright as its EXIF orientation says. */
    @JvmStatic
    @Throws(IOException::class)
    fun rotateImageIfRequired(bitmap: Bitmap, uri: Uri): Bitmap {
        val degrees = when (ExifInterface(uri.path ?: return bitmap)
            .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    // endregion

    // region Staff search request bodies

    /** Adds what a staff search returns and which page (100 entries from [index]). */
    @JvmStatic
    fun applyStaffSearchOptions(
        body: JsonObject, includeAnyMatches: Boolean, index: Int,
        includeVoiceAndMessagingNumbers: Boolean, includeAssignmentRoles: Boolean
    ) {
        body.addProperty("IncludeAnyMatches", includeAnyMatches)
        body.addProperty("IncludeUsers", true)
        body.addProperty("IncludeDevices", true)
        body.addProperty("IncludeAssignmentInformation", true)
        body.addProperty("IncludeAssignmentRoles", includeAssignmentRoles)
        body.addProperty("IncludeTeamInformation", false)
        body.addProperty("IncludeTeamAncestors", false)
        body.addProperty("IncludeVoiceAndMessagingNumbers", includeVoiceAndMessagingNumbers)
        body.addProperty("IncludeAvailabilityDetails", true)
        body.addProperty("IncludeUserCapabilities", true)
        body.addProperty("Index", index)
        body.addProperty("BatchCount", 100)
    }

    /** A staff search for the given user ids and assignment role ids. */
    @JvmStatic
    fun buildUserOrRoleSearch(userIds: Collection<Any?>?, roleIds: Collection<Any?>?, index: Int): JsonObject {
        val body = JsonObject()
        val filter = JsonObject()
        filter.add("UserIds", formatIds(userIds))
        filter.add("AssignmentRoleIds", formatIds(roleIds))
        body.add("UserFilter", filter)
        applyStaffSearchOptions(body, false, index, true, true)
        return body
    }

    // endregion
}
