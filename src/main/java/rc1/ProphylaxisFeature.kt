package rc1

import android.content.Context

/** Entry to the prophylaxis (maintenance) state of the app. */
class ProphylaxisFeature(context: Context) {

    private val store = ProphylaxisStore(context)

    fun prophylaxisStore(): ProphylaxisStore = store
}
