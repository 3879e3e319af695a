package settings

import android.content.Context

/**
 * Developer switches, set from the test section and kept in SharedPreferences. With nothing set
 * the app behaves as released.
 */
class TestRepository(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Whether the app's own list of blocked countries applies; on unless a developer turned it off. */
    fun geoBlockingEnabled(): Boolean = prefs.getBoolean(KEY_GEO_BLOCKING, true)

    /** The ISO code of the country a tester chose to appear from, empty when none. */
    fun fakeCountryCode(): String = prefs.getString(KEY_FAKE_COUNTRY_CODE, "").orEmpty()

    companion object {
        const val PREFS_NAME = "test_settings"
        const val KEY_GEO_BLOCKING = "geo_blocking_enabled"
        const val KEY_FAKE_COUNTRY_CODE = "fake_country_code"
    }
}
