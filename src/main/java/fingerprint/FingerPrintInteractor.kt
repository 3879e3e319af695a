package fingerprint

import android.content.Context
import io.reactivex.Single

/**
 * The app lock: a PIN, optionally unlocked by fingerprint as well. The settings screen stores the
 * PIN and the switch in SharedPreferences; this class reads them and tracks whether a lock screen
 * is up, so it needs one instance for the whole app.
 */
class FingerPrintInteractor(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** True from [lock] or [initFingerprint] until the lock screen is passed or closed. */
    @Volatile
    private var lockShown = false

    /** Whether the user turned the app lock on. */
    fun isFingerprintEnabled(): Boolean = prefs.getBoolean(KEY_ENABLED, false)

    /** The stored PIN, empty when none was set. */
    fun getPassword(): String = prefs.getString(KEY_PASSWORD, "").orEmpty()

    /** Whether the lock can authorize the user, i.e. a PIN to check against is stored. */
    fun getFingerprintAuthorized(): Single<Boolean> = Single.fromCallable { getPassword().isNotEmpty() }

    /** Whether a lock screen can be opened now: the lock is on, has a PIN, and none is up already. */
    fun isLockAvailable(): Boolean = isFingerprintEnabled() && getPassword().isNotEmpty() && !lockShown

    /** Called just before the lock screen is opened, so a second request does not stack another. */
    fun lock() {
        lockShown = true
    }

    /** The lock screen is up, however it was opened. */
    fun initFingerprint() {
        lockShown = true
    }

    /** The user passed the lock (PIN or fingerprint). */
    fun resetFingerprint() {
        lockShown = false
    }

    /** The lock screen is gone, passed or not, so a later request may open it again. */
    fun stopFingerprint() {
        lockShown = false
    }

    companion object {
        const val PREFS_NAME = "fingerprint"
        const val KEY_PASSWORD = "password"
        const val KEY_ENABLED = "fingerprint_enabled"
    }
}
