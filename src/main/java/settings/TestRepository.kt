package settings

import android.content.Context
import io.reactivex.Single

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

    /** The country the test section chose: its id, name and ISO code; id 0 and empty texts when none. */
    fun takeFakeCountry(): Single<Triple<Int, String, String>> = Single.fromCallable {
        Triple(prefs.getInt(KEY_FAKE_COUNTRY_ID, 0), prefs.getString(KEY_FAKE_COUNTRY_NAME, "").orEmpty(), fakeCountryCode())
    }

    fun saveCountry(country: Triple<Int, String, String>) = prefs.edit().putInt(KEY_FAKE_COUNTRY_ID, country.first)
        .putString(KEY_FAKE_COUNTRY_NAME, country.second).putString(KEY_FAKE_COUNTRY_CODE, country.third).apply()

    /** Back to the released behaviour: every switch and the chosen country forgotten. */
    fun clearData() = prefs.edit().clear().apply()

    var overrideUpdate: Boolean
        get() = flag("override_update")
        set(value) = set("override_update", value)

    private fun flag(key: String) = prefs.getBoolean(key, false)

    private fun set(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun isLoginEnabled() = flag("login")
    fun setLoginEnabled(state: Boolean) = set("login", state)
    fun isSaveLogs() = flag("save_logs")
    fun setSaveLogs(state: Boolean) = set("save_logs", state)
    fun isProxyEnabled() = flag("proxy")
    fun setProxyEnabled(state: Boolean) = set("proxy", state)
    fun isFakeBalance() = flag("fake_balance")
    fun setFakeBalance(state: Boolean) = set("fake_balance", state)
    fun isFakeGeo() = flag("fake_geo")
    fun setFakeGeo(state: Boolean) = set("fake_geo", state)
    fun isAnalyticsEnabled() = flag("analytics")
    fun setAnalytics(state: Boolean) = set("analytics", state)
    fun isPushEnabled() = flag("push")
    fun setPushEnabled(state: Boolean) = set("push", state)
    fun isBannersVisible() = flag("banners")
    fun isFakeDocs() = flag("fake_docs")
    fun setFakeDocs(state: Boolean) = set("fake_docs", state)
    fun isFreeRegistration() = flag("free_registration")
    fun setFreeRegistration(state: Boolean) = set("free_registration", state)
    fun isMaintenance() = flag("maintenance")
    fun setMaintenance(state: Boolean) = set("maintenance", state)
    fun isFakeCaptcha() = flag("fake_captcha")
    fun setFakeCaptcha(state: Boolean) = set("fake_captcha", state)
    fun isSocketEnabled() = flag("socket")
    fun setSocketEnabled(state: Boolean) = set("socket", state)
    fun isTimerEnabled() = flag("timer")
    fun setTimerEnabled(state: Boolean) = set("timer", state)
    fun isFastBet() = flag("fast_bet")
    fun setFastBet(state: Boolean) = set("fast_bet", state)
    fun isDebugBanner() = flag("debug_banner")
    fun setDebugBanner(state: Boolean) = set("debug_banner", state)
    fun isOnboarding() = flag("onboarding")
    fun setOnboarding(state: Boolean) = set("onboarding", state)
    fun isFakeWallet() = flag("fake_wallet")
    fun setFakeWallet(state: Boolean) = set("fake_wallet", state)
    fun isFakeBonus() = flag("fake_bonus")
    fun setFakeBonus(state: Boolean) = set("fake_bonus", state)
    fun isNewUi() = flag("new_ui")
    fun setNewUi(state: Boolean) = set("new_ui", state)
    fun isFakeSport() = flag("fake_sport")
    fun setFakeSport(state: Boolean) = set("fake_sport", state)
    fun isAutoTest() = flag("auto_test")
    fun setAutoTest(state: Boolean) = set("auto_test", state)
    fun isCountryLock() = flag("country_lock")
    fun setCountryLock(state: Boolean) = set("country_lock", state)
    fun isDebugging() = flag("debugging")
    fun setDebugging(state: Boolean) = set("debugging", state)
    fun isSplash() = flag("splash")
    fun setSplash(state: Boolean) = set("splash", state)

    /** The API domain a tester typed, empty for the build's own. */
    fun getDomain(): String = prefs.getString("domain", "").orEmpty()
    fun setDomain(value: String) = prefs.edit().putString("domain", value).apply()

    /** The version the app reports instead of its own, empty for its own; nothing sets it in this build. */
    fun getVersion(): String = prefs.getString("version", "").orEmpty()

    /** The requests' timeout in seconds a tester set, 0 for the build's own; nothing sets it in this build. */
    fun getTimeout(): Int = prefs.getInt("timeout", 0)

    companion object {
        const val PREFS_NAME = "test_settings"
        const val KEY_GEO_BLOCKING = "geo_blocking_enabled"
        const val KEY_FAKE_COUNTRY_CODE = "fake_country_code"
        const val KEY_FAKE_COUNTRY_ID = "fake_country_id"
        const val KEY_FAKE_COUNTRY_NAME = "fake_country_name"
    }
}
