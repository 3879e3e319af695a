package settings

import android.content.Context
import android.telephony.TelephonyManager
import com.melvorix.onexuser.data.user.UserPreferences
import core.DomainResolver
import eventrepositories.CoefViewPrefsRepository
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import org.melvorix.client.R

/**
 * What the app knows about its own install: the build's partner and name, the device, the
 * language. Values the app learns at run time are kept in SharedPreferences.
 */
class AppSettingsManager(private val context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The mobile operator's name, empty without a SIM. */
    fun getNetworkName(): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.networkOperatorName
            .orEmpty()

    /** A random id made on first use, so it names this install and needs no permission. */
    @Synchronized
    fun getDeviceId(): String =
        prefs.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_DEVICE_ID, it).apply()
        }

    fun getLang(): String = Locale.getDefault().language

    fun getProjectName(): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /** The partner (referral) id this build is distributed under. */
    fun getRefId(): Int = context.resources.getInteger(R.integer.ref_id)

    /** This installation's id, made once; the server keeps a constructor's data under it. */
    fun getAppGuid(): String {
        val prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        return prefs.getString("app_guid", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("app_guid", it).apply() }
    }

    /** Where a games request comes from: the partner this build is distributed under. */
    fun getWhence(): Int = getRefId()

    /** The signed-in user's session token, "" when nobody is signed in. */
    fun getToken(): String = UserPreferences(context).token

    /** The API's address, without a closing slash: the server keeps the games' pictures under it. */
    fun serviceUrl(): String = DomainResolver(context).checkTxtDomain().blockingGet().orEmpty().trimEnd('/')

    fun getLanguageId(): Int = context.resources.getInteger(R.integer.language_id)

    fun getCountryId(): Int = context.resources.getInteger(R.integer.country_id)

    /** The device's offset from UTC in whole hours, as the statistic requests take it. */
    fun timeZone(): Int = TimeZone.getDefault().rawOffset / 3_600_000

    fun getAppId(): Int = context.resources.getInteger(R.integer.app_id)

    /** The partner group the build belongs to; the server picks what it offers by it. */
    fun getGroupId(): Int = context.resources.getInteger(R.integer.group_id)

    /** The currency the build offers a new account first; 0 lets the server choose by the country. */
    fun getCurrencyId(): Long = context.resources.getInteger(R.integer.currency_id).toLong()

    /** The currency the build's sums are shown in where the user has none. */
    fun getCommonCurrencyId(): Long = context.resources.getInteger(R.integer.common_currency_id).toLong()

    /** The coefficient view the user chose, as the server numbers it. */
    fun getCfView(): Int = CoefViewPrefsRepository(context).getCoefViewType().ordinal

    /** (vendor, model) as saved by [saveDeviceName]; both empty before that. */
    fun getSavedDeviceName(): Pair<String, String> =
        prefs.getString(KEY_DEVICE_VENDOR, "").orEmpty() to prefs.getString(KEY_DEVICE_MODEL, "").orEmpty()

    fun saveDeviceName(vendor: String, model: String) {
        prefs.edit().putString(KEY_DEVICE_VENDOR, vendor).putString(KEY_DEVICE_MODEL, model).apply()
    }

    /** Whether the login screen offers its secondary button; this build has none. */
    fun secondaryButtonEnabled(): Boolean = context.resources.getBoolean(R.bool.login_secondary_button_enabled)

    private companion object {
        const val PREFS_NAME = "app_settings"
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_DEVICE_VENDOR = "device_vendor"
        const val KEY_DEVICE_MODEL = "device_model"
    }
}
