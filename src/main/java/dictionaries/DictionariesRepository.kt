package dictionaries

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import network.ServiceGenerator
import org.melvorix.client.R
import org.melvorix.starter.util.LoadType
import sport.Sport

/**
 * The dictionaries the app reads its names from, loaded from the server once the domain is known
 * and kept for the process. They come in the language [prepareLanguages] picks.
 */
class DictionariesRepository(
    private val context: Context,
    private val serviceGenerator: ServiceGenerator,
) {

    private val loadingSteps = PublishSubject.create<LoadType>()

    @Volatile
    private var language: String = DEFAULT_LANGUAGE

    @Volatile
    private var sports: List<Sport>? = null

    /**
     * Picks the dictionaries' language: the device's, when the app has dictionaries in it. It
     * needs no server, so it can run before the domain is resolved.
     */
    fun prepareLanguages(): Completable = Completable.fromAction {
        val supported = context.resources.getStringArray(R.array.dictionary_languages)
        val deviceLanguage = Locale.getDefault().language
        language = if (deviceLanguage in supported) deviceLanguage else DEFAULT_LANGUAGE
    }

    /** Each dictionary's [LoadType] once [loadDictionaryData] has it; only steps after subscribing. */
    fun getLoadingSteps(): Observable<LoadType> = loadingSteps

    fun loadDictionaryData(): Completable =
        Single.defer { service().getSports(language) }
            .doOnSuccess {
                sports = it
                loadingSteps.onNext(LoadType.SPORTS)
            }
            .ignoreElement()

    /** The loaded sports, or the server's when they are not loaded yet. */
    fun getSports(): Single<List<Sport>> = Single.defer {
        sports?.let { Single.just(it) }
            ?: service().getSports(language).doOnSuccess { sports = it }
    }

    private fun service(): DictionariesService = serviceGenerator.getService(DictionariesService::class)

    private companion object {
        const val DEFAULT_LANGUAGE = "en"
    }
}
