package pinlock

import android.content.Context

/** The PIN lock of the suite. There is none until one is set up, so [getInstance] gives null. */
class PinLockManager private constructor() {

    /** Locks the app: the PIN is asked for again before the next screen. */
    fun lock(context: Context) {
        context.getSharedPreferences("pin_lock", Context.MODE_PRIVATE).edit().putBoolean("locked", true).apply()
    }

    companion object {
        private var instance: PinLockManager? = null

        @JvmStatic
        fun getInstance(): PinLockManager? = instance
    }
}
