/*
 * Supplies request parameters from stored preferences, fixed constants, the keys object and a
 * device identifier. The language comes from a stored ISO code that must already be saved, or
 * reads throw. The country id is held in memory after setCountryId and is otherwise read from
 * preferences with a default. The device id is computed on first use and then reused by this
 * instance.
 */
package org.melvorix.client1.new_arch.data.data_sources

import android.content.Context
import android.provider.Settings
import java.util.UUID
import org.melvorix.client.one.secret.api.Keys
import wc.RequestParamsDataSource
import z82.PublicPreferencesWrapper

class RequestParamsDataSourceImpl(
    context: Context,
    private val publicPreferencesWrapper: PublicPreferencesWrapper,
    private val keys: Keys,
) : RequestParamsDataSource {

    // In-memory copy of the country id last set via setCountryId
    private var cachedCountryId: Int? = null

    override fun getLanguage(): String = getIsoCode()

    /**
     * Computed only on first access, so a random fallback UUID stays the same for this instance.
     */
    private val androidIdentifier: Lazy<String> = lazy {
        initAndroidIdentifier(context)
    }

    fun getAndroidIdentifier(): String = androidIdentifier.value

    fun getIsoCode(): String {
        // An empty stored value counts as missing, so both cases throw.
        val isoCode = publicPreferencesWrapper.getString(ISO_CODE_KEY, "")?.takeIf { it.isNotEmpty() }
            ?: throw IllegalStateException("Language has not been initialized")
        return isoCode
    }

    override fun getMinLength(): Int = MIN_LENGTH

    override fun getMaxLength(): Int = LENGTH

    /**
     * LENGTH is 36, which is above 1, so this always returns 36 and never null.
     */
    override fun getMaxLengthOrNull(): Int? = LENGTH.takeIf { it > 1 }

    /**
     * The match ignores case, so "RU" also counts; like getIsoCode, this throws when no code is
     * stored.
     */
    override fun isRussianLanguage(): Boolean = getIsoCode().equals("ru", true)

    override fun isGeoIpSupported(): Boolean = true

    override fun getCountryId(): Int {
        // The cached value wins; before any setCountryId call this reads preferences and falls
        // back to 225.
        return cachedCountryId ?: publicPreferencesWrapper.getInt(COUNTRY_ID_PREFS_KEY, DEFAULT_COUNTRY_ID)
    }

    override fun getFatmanToken(): String {
        return keys.getFatmanToken()
    }

    override fun getGroupId(): Int {
        return GROUP_ID
    }

    override fun getDeviceId(): String {
        return getAndroidIdentifier()
    }

    override fun setCountryId(geoIp: Int) {
        cachedCountryId = geoIp
        publicPreferencesWrapper.putInt(COUNTRY_ID_PREFS_KEY, geoIp)
    }

    private fun initAndroidIdentifier(context: Context): String {
        // A null or empty value, the one rejected fixed value, or any exception all yield a fresh
        // random UUID.
        return try {
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ).takeIf { it != null && it != "9774d56d682e549c" && it.isNotEmpty() }
                ?: UUID.randomUUID().toString()
        } catch (e: Exception) {
            UUID.randomUUID().toString()
        }
    }

    companion object {
        private const val COUNTRY_ID_PREFS_KEY = "COUNTRY_ID_PREFS_KEY"
        private const val ISO_CODE_KEY = "ISO_CODE_KEY"
        private const val DEFAULT_COUNTRY_ID = 225
        private const val GROUP_ID = 666
        private const val MIN_LENGTH = 22
        private const val LENGTH = 36
    }
}
