/*
 * Supplies StarterComponent's StarterPresenter by calling 31 methods of StarterDependencies and
 * passing their results positionally.
 */
package di

import dagger.Module
import dagger.Provides
import org.melvorix.starter.presentation.starter.StarterPresenter

@Module
object StarterModule {

    @Provides
    fun starterPresenter(dependencies: StarterDependencies): StarterPresenter = with(dependencies) {
        // The arguments are positional, so reordering them, or the constructor's parameters, still
        // compiles only when the moved types match, and can then silently swap them.
        StarterPresenter(
            domainResolver(), subscriptionManager(), topMatchesInteractor(), dictionariesRepository(),
            testRepository(), balanceInteractor(), userInteractor(), appSettingsManager(), appUpdateDomainFactory(),
            targetStatsInteractor(), logger(), sysLog(), geoInteractorProvider(), fingerPrintInteractor(),
            blockedCountryInteractor(), authRegAnalytics(), appsFlyerLogger(), gameTypeInteractor(),
            firebasePushTokenProvider(), domainResolvedListener(), serviceModule(), appScreensProvider(),
            customerIOInteractor(), downloadAllowedSportIdsUseCase(), hiddenBettingInteractor(),
            authenticatorConfigInteractor(), lockingAggregator(), profileInteractor(), allowedSportIdsProvider(),
            eventConfigProvider(), configInteractor(),
        )
    }
}
