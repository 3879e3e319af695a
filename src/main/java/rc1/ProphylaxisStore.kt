package rc1

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The prophylaxis flag, kept in SharedPreferences so every part of the app reads one value. */
class ProphylaxisStore(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Callers launch this on the main thread; the write itself runs on the IO pool. */
    suspend fun setProphylaxis(enabled: Boolean) {
        withContext(Dispatchers.IO) {
            prefs.edit().putBoolean(KEY_PROPHYLAXIS, enabled).commit()
        }
    }

    private companion object {
        const val PREFS_NAME = "prophylaxis"
        const val KEY_PROPHYLAXIS = "prophylaxis"
    }
}
