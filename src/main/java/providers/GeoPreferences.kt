package providers

import android.content.Context
import com.melvorix.onexuser.domain.entity.CheckBlock

/**
 * The last geo answers of the server, kept so the start can decide on blocking when the server
 * cannot be reached.
 */
class GeoPreferences(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The country of the last geo IP answer, empty before the first. */
    var countryCode: String
        get() = prefs.getString(KEY_COUNTRY_CODE, "").orEmpty()
        set(value) = prefs.edit().putString(KEY_COUNTRY_CODE, value).apply()

    /** The verdict and the blocked countries of one block check, kept together. */
    fun saveBlockInfo(checkBlock: CheckBlock, blockedCountries: Set<String>) {
        prefs.edit()
            .putBoolean(KEY_REF_ALLOWED, checkBlock.refAllowed)
            .putBoolean(KEY_LOCATION_ALLOWED, checkBlock.locationAllowed)
            .putStringSet(KEY_BLOCKED_COUNTRIES, blockedCountries)
            .apply()
    }

    /** The last block verdict, null before the first. */
    fun checkBlock(): CheckBlock? =
        if (prefs.contains(KEY_REF_ALLOWED)) {
            CheckBlock(
                refAllowed = prefs.getBoolean(KEY_REF_ALLOWED, true),
                locationAllowed = prefs.getBoolean(KEY_LOCATION_ALLOWED, true),
            )
        } else {
            null
        }

    /** ISO codes of the countries the app may not be used from, as the last block check sent them. */
    fun blockedCountries(): Set<String> = prefs.getStringSet(KEY_BLOCKED_COUNTRIES, null).orEmpty().toSet()

    private companion object {
        const val PREFS_NAME = "geo"
        const val KEY_COUNTRY_CODE = "country_code"
        const val KEY_REF_ALLOWED = "ref_allowed"
        const val KEY_LOCATION_ALLOWED = "location_allowed"
        const val KEY_BLOCKED_COUNTRIES = "blocked_countries"
    }
}
