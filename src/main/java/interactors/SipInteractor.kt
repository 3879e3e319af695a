/*
 * getLanguages fetches the call config, stores it in a volatile field, and picks the current
 * operator language: the saved one if it is still offered, else the first. getDomains,
 * getServerDomain, getPeerUri and getUserName read that stored config, so they only see real
 * values after getLanguages has succeeded. The speaker, mute and three timer settings are plain
 * reads and asynchronous apply writes on the private preferences file.
 */
package interactors

import android.content.Context
import com.garretia.domain.info.sip.models.SipLanguage
import com.melvorix.onexuser.domain.user.UserInteractor
import io.reactivex.Single
import network.ServiceGenerator
import settings.AppSettingsManager

/**
 * The support call's settings: the servers, lines and languages from the backend (asked once,
 * then kept, since the call reads them synchronously while it switches servers), and the user's
 * choices and the language-change timers, kept on the device so that they outlive the screen.
 */
class SipInteractor(
    context: Context,
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
    private val userInteractor: UserInteractor,
) {

    /**
     * One private preferences file holds the chosen language id, the speaker and mute flags, and
     * the three timer values.
     */
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Starts as a config whose lists are all null, so the getters return empty lists or throw
     * until getLanguages replaces it. Being volatile, a value stored on the response's thread is
     * seen by the thread that later reads it.
     */
    @Volatile
    private var config = SipConfigResponse()

    fun getLanguages(): Single<Pair<List<SipLanguage>, SipLanguage>> =
        serviceGenerator.getService(SipService::class).getConfig(appSettingsManager.getLang())
            .map { response ->
                config = response
                val languages = response.languages.orEmpty()
                // With no saved id, 0 is looked up. If the saved id is no longer offered, the
                // first language is used: a saved 7 with languages 3 and 5 gives 3. An empty list
                // throws, which fails the Single.
                val currentId = languages.firstOrNull { it.id == prefs.getInt(KEY_LANGUAGE, 0) }?.id
                    ?: languages.firstOrNull()?.id
                    ?: throw NoSuchElementException("No operator languages")
                val list = languages.map { SipLanguage(it.id, it.name.orEmpty(), it.id == currentId) }
                // first always finds a match here, because currentId was taken from this same
                // list.
                list to list.first { it.current }
            }

    /** Shown to the operator: the signed-in user's id, or nothing for a guest. */
    fun getUserId(): Single<String> = userInteractor.getUserId().map { it.toString() }.onErrorReturnItem(GUEST)

    /**
     * fromCallable reads the config at subscription, not when this method is called.
     */
    fun getUserName(): Single<String> = Single.fromCallable { config.userName.orEmpty() }

    fun getDomains(): List<String> = config.domains.orEmpty()

    /**
     * An index at or past the number of domains throws IndexOutOfBoundsException.
     */
    fun getServerDomain(index: Int): String = getDomains()[index]

    /**
     * Throws if no config is loaded yet, if the current language has no entry, or if the index is
     * past its peer URIs.
     */
    fun getPeerUri(index: Int): String =
        config.languages.orEmpty().first { it.id == currentLanguageId() }.peerUris.orEmpty()[index]

    fun saveLanguage(language: SipLanguage) = prefs.edit().putInt(KEY_LANGUAGE, language.id).apply()

    fun isSpeakerOn(): Boolean = prefs.getBoolean(KEY_SPEAKER, false)

    fun setSpeakerOn(on: Boolean) = prefs.edit().putBoolean(KEY_SPEAKER, on).apply()

    fun isMuted(): Boolean = prefs.getBoolean(KEY_MUTED, false)

    fun setMuted(muted: Boolean) = prefs.edit().putBoolean(KEY_MUTED, muted).apply()

    fun getDelayTime(): Long = prefs.getLong(KEY_DELAY_TIME, 0L)

    fun saveDelayTime(time: Long) = prefs.edit().putLong(KEY_DELAY_TIME, time).apply()

    fun getBlockTime(): Long = prefs.getLong(KEY_BLOCK_TIME, 0L)

    fun saveBlockTime(time: Long) = prefs.edit().putLong(KEY_BLOCK_TIME, time).apply()

    fun getTimeBlock(): Long = prefs.getLong(KEY_TIME_BLOCK, 0L)

    fun saveTimeBlock(time: Long) = prefs.edit().putLong(KEY_TIME_BLOCK, time).apply()

    /**
     * The same fallback as in getLanguages, but against the stored config; with no languages,
     * first() throws NoSuchElementException.
     */
    private fun currentLanguageId(): Int {
        val languages = config.languages.orEmpty()
        return languages.firstOrNull { it.id == prefs.getInt(KEY_LANGUAGE, 0) }?.id ?: languages.first().id
    }

    private companion object {
        const val PREFS = "sip_call"
        const val KEY_LANGUAGE = "language"
        const val KEY_SPEAKER = "speaker"
        const val KEY_MUTED = "muted"
        const val KEY_DELAY_TIME = "delay_time"
        const val KEY_BLOCK_TIME = "block_time"
        const val KEY_TIME_BLOCK = "time_block"
        const val GUEST = ""
    }
}
