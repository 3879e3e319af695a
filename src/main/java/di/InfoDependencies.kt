/*
 * Lists what the info menu's component takes from the app; Dagger turns each no-argument method
 * into a binding of its return type in that component's graph.
 */
package di

import com.garretia.domain.info.rules.interactors.PdfRuleInteractor
import hiddenbetting.HiddenBettingInteractor
import infointeractor.SearchQueryHandler
import infotypes.InfoTypeModelsProvider
import org.melvorix.analytics.domain.scope.InfoAnalytics
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.utils.ErrorHandler

/** What the info menu takes from the app. */
interface InfoDependencies {
    fun infoTypeModelsProvider(): InfoTypeModelsProvider
    /**
     * Dagger keys this binding by its return type, SearchQueryHandler, so the method's name plays
     * no part in injection.
     */
    fun infoInteractor(): SearchQueryHandler
    fun pdfRuleInteractor(): PdfRuleInteractor
    fun infoAnalytics(): InfoAnalytics
    fun appScreensProvider(): AppScreensProvider
    fun hiddenBettingInteractor(): HiddenBettingInteractor
    fun errorHandler(): ErrorHandler
}
