package logging

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Date
import java.util.Locale

/**
 * The app's logger. Each line goes to logcat while console output is on, and the last
 * bufferSize lines are kept in memory (see [lines]). Java calls the static methods; Kotlin may
 * also go through `AppLogger.instance` or `AppLogger.logger`, which are this companion.
 */
class AppLogger {

    /** Collects the logger configuration; [build] makes it the logger's. */
    class Builder {
        private var enabled = true
        private var bufferSize = 64
        private var consoleOutput = false
        private var prefix = ""
        private var application = "AppLogger"

        fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun setBufferSize(bufferSize: Int) = apply { this.bufferSize = bufferSize }
        fun setConsoleOutput(consoleOutput: Boolean) = apply { this.consoleOutput = consoleOutput }
        fun setPrefix(prefix: String) = apply { this.prefix = prefix }
        fun setApplication(name: String, version: String?) = apply { application = "$name $version" }

        fun build() {
            Companion.enabled = enabled
            Companion.bufferSize = bufferSize
            Companion.consoleOutput = consoleOutput
            Companion.prefix = prefix
            Companion.application = application
        }
    }

    /** The logger settings screen: logging and console output switches, saved as they change. */
    class SettingsDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val layout = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
            fun option(text: String, checked: Boolean, set: (Boolean) -> Unit) = layout.addView(
                CheckBox(requireContext()).apply {
                    this.text = text
                    isChecked = checked
                    setOnCheckedChangeListener { _, on -> set(on); saveSettings() }
                })
            option("Logging", enabled) { enabled = it }
            option("Console output", consoleOutput) { consoleOutput = it }
            return AlertDialog.Builder(requireContext()).setTitle("Logger settings").setView(layout).setPositiveButton(android.R.string.ok, null).create()
        }
    }

    companion object {
        private var enabled = true
        private var bufferSize = 64
        private var consoleOutput = false
        private var prefix = ""
        private var application = "AppLogger"
        private var preferences: SharedPreferences? = null
        private val buffer = ArrayDeque<String>()

        /** The logger, for `AppLogger.instance.warn(...)`. */
        val instance get() = this

        /** The logger, for `logger.error(...)`. */
        val logger get() = this

        /** The server the log belongs to (the secondary server address). */
        var serverUrl: String? = null

        /**
         * Loads the settings saved by the settings screen in the app's logger settings store over
         * the built ones; with [resetSettings] the built ones are saved there instead.
         */
        @JvmStatic
        fun init(context: Context, resetSettings: Boolean) {
            val prefs = CommonSharedPreferencesManager.getInstance(context).loggerSettings
            preferences = prefs
            if (resetSettings || !prefs.contains("logger_enabled")) {
                saveSettings()
            } else {
                enabled = prefs.getBoolean("logger_enabled", enabled)
                consoleOutput = prefs.getBoolean("logger_console_output", consoleOutput)
            }
        }

        private fun saveSettings() {
            preferences?.edit()?.putBoolean("logger_enabled", enabled)?.putBoolean("logger_console_output", consoleOutput)?.apply()
        }

        /** The settings screen needs the settings store opened by [init]. */
        @JvmStatic
        fun isLoggerSettingsAvailable(activity: Activity?) = activity != null && preferences != null

        /** Opens the settings screen, which saves its changes in [settings]. */
        @JvmStatic
        fun showLoggerSettings(fragmentManager: FragmentManager, settings: SharedPreferences) {
            preferences = settings
            SettingsDialog().show(fragmentManager, "LoggerSettings")
        }

        /** The lines kept so far, oldest first. */
        fun lines(): List<String> = synchronized(buffer) { buffer.toList() }

        private fun write(priority: Int, tag: String?, message: String?) {
            if (!enabled) return
            val text = prefix + message
            val logTag = tag ?: application
            if (consoleOutput) Log.println(priority, logTag, text)
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
            synchronized(buffer) {
                buffer.addLast("$time ${"VDIWE"[priority - Log.VERBOSE]} $logTag: $text")
                while (buffer.size > bufferSize.coerceAtLeast(0)) buffer.removeFirst()
            }
        }

        @JvmStatic fun verbose(message: String?) = write(Log.VERBOSE, null, message)
        @JvmStatic fun debug(message: String?) = write(Log.DEBUG, null, message)
        @JvmStatic fun d(tag: String?, message: String?) = write(Log.DEBUG, tag, message)
        @JvmStatic fun info(message: String?) = write(Log.INFO, null, message)
        @JvmStatic fun log(message: String?) = write(Log.INFO, null, message)
        @JvmStatic fun log(tag: String?, message: String?) = write(Log.INFO, tag, message)
        @JvmStatic fun warn(message: String?) = write(Log.WARN, null, message)
        @JvmStatic fun warn(tag: String?, message: String?) = write(Log.WARN, tag, message)
        @JvmStatic fun w(message: String?) = write(Log.WARN, null, message)
        @JvmStatic fun error(message: String?) = write(Log.ERROR, null, message)
        @JvmStatic fun e(message: String?) = write(Log.ERROR, null, message)
    }
}
