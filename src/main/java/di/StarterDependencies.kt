/*
 * Lists what the start screen's Dagger component takes from the app; each no-argument method
 * becomes a binding of its return type in StarterComponent. StarterModule calls the methods from
 * domainResolver() to configInteractor() in the order they are declared here and passes the
 * results positionally to StarterPresenter. The methods after those are not called by
 * StarterModule and stay available as bindings for anything else the component injects.
 */
package di

import analytics.AuthRegAnalytics
import appupdate.AppUpdateDomainFactory
import appupdate.AppUpdateFeature
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import com.melvorix.onexuser.domain.user.UserInteractor
import config.EventConfigProvider
import configs.ConfigInteractor
import core.AppsFlyerLogger
import core.DomainResolver
import core.SysLog
import customerio.CustomerIOInteractor
import dictionaries.AllowedSportIdsProvider
import dictionaries.DictionariesRepository
import dictionaries.TopMatchesInteractor
import domainresolving.DomainResolvedListener
import fingerprint.FingerPrintInteractor
import geoblocking.BlockedCountryInteractor
import hiddenbetting.HiddenBettingInteractor
import logging.Logger
import network.ServiceModuleProvider
import org.melvorix.analytics.domain.TargetStatsInteractor
import org.melvorix.analytics.domain.scope.NotificationAnalytics
import org.melvorix.client1.util.starter.StarterUtils
import org.melvorix.starter.presentation.starter.StarterBrandResourcesProvider
import org.melvorix.ui_common.moxy.views.LockingAggregator
import org.melvorix.ui_common.providers.ForegroundProvider
import org.melvorix.ui_common.providers.ShortcutHelperProvider
import org.melvorix.ui_common.providers.StringUtils
import org.melvorix.ui_common.router.AppScreensProvider
import providers.AuthenticatorConfigInteractor
import providers.FirebasePushTokenProvider
import providers.GameTypeInteractor
import providers.GeoInteractorProvider
import providers.SubscriptionManagerProvider
import settings.AppSettingsManager
import settings.TestRepository
import sports.DownloadAllowedSportIdsUseCase
import utils.FirebaseMessagingServiceUtilsProvider

/** What the start takes from the app; the Application's single instances. */
interface StarterDependencies {
    /**
     * First of the 31 methods, through configInteractor(), that StarterModule passes to
     * StarterPresenter.
     */
    fun domainResolver(): DomainResolver
    /**
     * The return type is SubscriptionManagerProvider; Dagger keys by type, so injection sites ask
     * for that type, whatever the method is called.
     */
    fun subscriptionManager(): SubscriptionManagerProvider
    fun topMatchesInteractor(): TopMatchesInteractor
    fun dictionariesRepository(): DictionariesRepository
    fun testRepository(): TestRepository
    fun balanceInteractor(): BalanceInteractor
    fun userInteractor(): UserInteractor
    fun appSettingsManager(): AppSettingsManager
    fun appUpdateDomainFactory(): AppUpdateDomainFactory
    fun targetStatsInteractor(): TargetStatsInteractor
    /**
     * Logger and SysLog are separate types, so each is bound on its own.
     */
    fun logger(): Logger
    fun sysLog(): SysLog
    fun geoInteractorProvider(): GeoInteractorProvider
    fun fingerPrintInteractor(): FingerPrintInteractor
    fun blockedCountryInteractor(): BlockedCountryInteractor
    fun authRegAnalytics(): AuthRegAnalytics
    fun appsFlyerLogger(): AppsFlyerLogger
    fun gameTypeInteractor(): GameTypeInteractor
    fun firebasePushTokenProvider(): FirebasePushTokenProvider
    fun domainResolvedListener(): DomainResolvedListener
    /**
     * The binding's type is ServiceModuleProvider, not the shorter type the method name suggests.
     */
    fun serviceModule(): ServiceModuleProvider
    fun appScreensProvider(): AppScreensProvider
    fun customerIOInteractor(): CustomerIOInteractor
    fun downloadAllowedSportIdsUseCase(): DownloadAllowedSportIdsUseCase
    fun hiddenBettingInteractor(): HiddenBettingInteractor
    fun authenticatorConfigInteractor(): AuthenticatorConfigInteractor
    fun lockingAggregator(): LockingAggregator
    fun profileInteractor(): ProfileInteractor
    fun allowedSportIdsProvider(): AllowedSportIdsProvider
    fun eventConfigProvider(): EventConfigProvider
    /**
     * Last argument that StarterModule passes to StarterPresenter.
     */
    fun configInteractor(): ConfigInteractor
    /**
     * From here to the end, StarterModule does not call these methods; they remain bindings in
     * StarterComponent's graph for StarterActivity's other injected members.
     */
    fun foregroundProvider(): ForegroundProvider
    fun stringUtils(): StringUtils
    fun shortcutHelperProvider(): ShortcutHelperProvider
    fun notificationAnalytics(): NotificationAnalytics
    fun firebaseMessagingServiceUtilsProvider(): FirebaseMessagingServiceUtilsProvider
    fun starterUtils(): StarterUtils
    /**
     * AppUpdateFeature and appUpdateDomainFactory() above are separate bindings of different
     * types.
     */
    fun appUpdateFeature(): AppUpdateFeature
    fun starterBrandResourcesProvider(): StarterBrandResourcesProvider
}
