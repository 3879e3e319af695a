/*
 * Requests hints for a country in the app's language and turns each one into a HintItem.
 */
package popularsearch

import hints.HintItem
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import network.ServiceGenerator
import rx.applySchedulers
import settings.AppSettingsManager

/** What the users of a country search most, offered as hints under a search field. */
class PopularSearchInteractor(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    /**
     * A null id or text becomes empty, and a null value falls back to the text, so text "goal"
     * with no value yields value "goal".
     */
    fun getHints(countryId: String, count: Int): Observable<List<HintItem>> =
        serviceGenerator.getService(PopularSearchService::class)
            .getHints(countryId, count, appSettingsManager.getLang())
            .map { response -> response.extractValue().map { HintItem(it.id.orEmpty(), it.text.orEmpty(), it.value ?: it.text.orEmpty()) } }

    /**
     * Lets callers attach applySchedulers through compose, for any element type.
     */
    fun <T : Any> schedulers() = ObservableTransformer<T, T> { it.applySchedulers() }
}
