/*
 * Builds the objects the app's features share and hands them out through the many dependency
 * interfaces this class implements. Each object lives in one of three ways: a plain property is
 * made when the class is constructed, in declaration order; a `by lazy` property is made once, on
 * first read, under Kotlin's default synchronized lazy; and an override that calls a constructor
 * makes a new object on every call. Many objects are built on serviceGenerator, userPreferences,
 * appSettingsManager and userManager, so the first request for almost any interactor also builds
 * those. The history screen's two flags are read and written straight to a SharedPreferences file.
 */
package org.melvorix.client1.di

import com.drarorix.slot.gamesingle.di.SlotsDependencies
import com.drarorix.gamesui.di.OneXGamesDependencies
import di.GamesDependencies
import st0.CacheTrackInteractor
import database.AppDatabase
import gamevideo.GameVideoServiceFactory
import analytics.HistoryAnalytics
import bethistory.ScreenProvider
import com.melvorix.balance.change_balance.dialog.ChangeBalanceDialog
import com.melvorix.bethistory.di.casino_filter.CasinoFilterDependencies
import com.melvorix.bethistory.di.coupon_edit_event.CouponEditEventDependencies
import com.melvorix.bethistory.di.edit_coupon.EditCouponDependencies
import com.melvorix.bethistory.di.menu.HistoryMenuDependencies
import com.melvorix.bethistory.di.new_history.NewHistoryDependencies
import com.melvorix.bethistory.di.betinfo.BetInfoDependencies
import org.melvorix.client1.providers.GameScreensProviderImpl
import org.melvorix.analytics.domain.CyberAnalyticUseCase
import dispatchers.CoroutineDispatchers
import com.melvorix.bethistory.di.sale.confirm.ConfirmSaleDependencies
import com.melvorix.bethistory.di.sale.history.HistorySaleDependencies
import salecoupon.SaleCouponDependencies
import com.melvorix.bethistory.di.share_coupon.ShareCouponDependencies
import transactiondi.TransactionDependencies
import com.melvorix.domain.bethistory.interactor.TransactionHistoryInteractor
import qf.TransactionRepository
import com.melvorix.bethistory.di.insurance.InsuranceDependencies
import com.melvorix.domain.bethistory.interactor.InsuranceInteractor
import com.melvorix.config.data.MainConfig
import com.melvorix.domain.bethistory.interactor.BetHistoryInfoInteractor
import com.melvorix.domain.bethistory.interactor.BetHistoryInteractor
import com.melvorix.domain.bethistory.interactor.SaleCouponInteractor
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.LoginUtils
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import models.CasinoFilterParams
import org.melvorix.analytics.domain.scope.DepositAnalytics
import org.melvorix.analytics.domain.scope.AccountsAnalytics
import org.melvorix.analytics.domain.scope.TransactionsHistoryAnalytics
import org.melvorix.domain.transactionhistory.interactors.TransactionsHistoryInteractor
import org.melvorix.domain.transactionhistory.repositories.TransactionsHistoryRepository
import org.melvorix.feature.transactionhistory.di.TransactionsHistoryDependencies
import providers.BalanceProfileProvider
import providers.TransactionHistoryEnableProvider
import org.melvorix.client1.providers.BetHistoryScreenProviderImpl
import org.melvorix.domain.betting.coupon.interactors.EditCouponInteractor
import org.melvorix.domain.betting.interactors.BetSettingsInteractor
import org.melvorix.domain.betting.interactors.BetEventInteractor
import org.melvorix.domain.betting.interactors.CouponInteractor
import org.melvorix.tax.GetTaxTestOnUseCase
import org.melvorix.tax.TaxInteractor
import org.melvorix.ui_common.router.NavBarRouter
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import providers.BetHistoryDependenciesProvider
import com.melvorix.data.bethistory.repositories.AutoBetHistoryRepositoryImpl
import com.melvorix.data.bethistory.repositories.BetCacheItemsRepository
import alternativeinfo.AlternativeInfoInteractor
import alternativeinfo.AlternativeInfoMapper
import com.melvorix.data.bethistory.repositories.AlternativeInfoRepositoryImpl
import repositories.BetHistoryRepository
import repositories.BetInfoRepository
import repositories.BetSubscriptionRepository
import repositories.CouponDocumentsRepository
import repositories.CouponRepository
import repositories.StatusFilterRepository
import repositories.TimeFilterRepository
import analytics.AuthRegAnalytics
import android.net.sip.SipManager
import com.garretia.sip.di.SipDependencies
import interactors.SipInteractor
import interactors.SipTimeInteractor
import com.garretia.domain.info.banners.RulesRepository
import com.garretia.domain.info.rules.interactors.PdfRuleInteractor
import com.garretia.domain.info.rules.interactors.RulesInteractor
import com.garretia.feature.info.rules.di.RulesDependencies
import com.garretia.feature.info.rules.di.RulesWebDependencies
import di.InfoDependencies
import infointeractor.SearchQueryHandler
import org.melvorix.analytics.domain.scope.InfoAnalytics
import org.melvorix.analytics.domain.scope.NewsAnalytics
import org.melvorix.analytics.domain.scope.SocialNetworksAnalytics
import org.melvorix.client.R
import org.melvorix.client1.providers.ConnectionObserverImpl
import org.melvorix.client1.providers.ShareCouponProviderImpl
import org.melvorix.client1.providers.ShortcutsNavigationProviderImpl
import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import services.GamesServiceGenerator
import org.melvorix.client1.providers.InfoTypeModelsProviderImpl
import authenticator.AuthenticatorRepository
import com.google.gson.Gson
import injectors.InstanceInjector
import org.melvorix.client1.features.subscriptions.repositories.PushTokenRepository
import org.melvorix.client1.features.subscriptions.repositories.SubscriptionManager
import org.melvorix.client1.util.notification.FirebasePushInteractor
import org.melvorix.domain.toto.TotoInteractor
import analytics.BetAnalytics
import betconstructor.BetConstructorRepository
import com.melvorix.onexuser.domain.balance.model.RefreshType
import com.melvorix.onexuser.domain.interactors.UserSettingsInteractor
import currencies.UserCurrencyInteractor
import currencymodels.CurrencyModelMapper
import jw0.BetConstructorDependencies
import mappers.BetMapper
import org.melvorix.client1.providers.BlockPaymentNavigatorImpl
import org.melvorix.domain.betting.betconstructor.interactors.BetConstructorInteractor
import repositories.BetSettingsPrefsRepository
import repositories.EventGroupRepository as BetEventGroupRepository
import repositories.EventRepository as BetEventRepository
import org.melvorix.toto.di.TotoDependencies
import repositories.TotoRepository
import repositories.TotoTypesRepository
import org.melvorix.client1.util.notification.XbetFirebaseMessagingService
import org.melvorix.client1.util.notification.XbetFirebaseMessagingService_MembersInjector
import org.melvorix.client1.util.notification.XbetHmsMessagingService
import org.melvorix.client1.util.notification.XbetHmsMessagingServiceUtils
import org.melvorix.client1.util.notification.XbetHmsMessagingService_MembersInjector
import prefs.PrefsManager
import settings.SettingsPrefsRepository
import android.app.Activity
import android.content.Context
import appupdate.AppUpdateDomainFactory
import appupdate.AppUpdateFeature
import balancerepository.ScreenBalanceRepository
import com.melvorix.blocking.BlockedDependencies
import com.melvorix.bonuses.di.BonusesDependencies
import com.melvorix.favorites.di.FavoritesDependencies
import com.melvorix.favorites.data.FavoriteChampsRepository
import com.melvorix.favorites.data.FavoriteGamesRepository
import com.melvorix.onexuser.data.auth.TokenAuthRepository
import com.melvorix.onexuser.domain.repositories.SmsRepository
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import com.melvorix.onexuser.domain.user.UserInteractor
import com.melvorix.settings.data.SettingsRepository
import com.melvorix.settings.di.SettingsDependencies
import org.melvorix.identification.di.IdentificationDependencies
import org.melvorix.personal.di.PersonalDataDependencies
import config.EventConfigProvider
import configs.ConfigInteractor
import core.AppsFlyerLogger
import core.DomainResolver
import core.SysLog
import couponproviders.CouponProvider
import datasource.DayExpressDataSource
import dayexpressinteractors.DayExpressInteractor
import eventrepositories.CoefViewPrefsRepository
import eventrepositories.EventGroupRepository
import eventrepositories.EventRepository
import mappers.DayExpressEventsModelMapper
import mappers.DayExpressEventsZipModelMapper
import org.melvorix.analytics.domain.scope.CouponAnalytics
import org.melvorix.client1.providers.CouponProviderImpl
import org.melvorix.client1.providers.DayExpressScreenProviderImpl
import org.melvorix.data.betting.dayexpress.repositories.DayExpressRepositoryImpl
import org.melvorix.dayexpress.di.ExpressEventsDependencies
import analytics.FeedsAnalytics
import betonyours.BetOnYoursFilterInteractor
import di.LineLiveDependencies
import feedfilter.FeedsFilterInteractor
import feedfilter.FeedsLineLiveInteractor
import org.melvorix.client1.App
import org.melvorix.client1.providers.FeedScreenFactoryImpl
import org.melvorix.client1.providers.LongTapBetUtilProviderImpl
import org.melvorix.feed.linelive.presentation.providers.FeedsNavigator
import zipparams.DayExpressZipParamsProvider
import customerio.CustomerIOInteractor
import di.MessagesDependencies
import di.StarterDependencies
import dictionaries.AllowedSportIdsProvider
import dictionaries.DictionariesRepository
import dictionaries.TopMatchesInteractor
import domainresolving.DomainResolvedListener
import fingerprint.FingerPrintInteractor
import geoblocking.BlockedCountryInteractor
import hl1.FingerprintDependencies
import hiddenbetting.HiddenBettingInteractor
import injection.AppUpdateDependencies
import logging.Logger
import network.ServiceGenerator
import org.melvorix.client1.providers.CyberGameScreenFactoryImpl
import org.melvorix.client1.providers.CyberImageLoaderImpl
import org.melvorix.client1.providers.QuickBetStateProviderImpl
import org.melvorix.cyber.game.core.domain.FavoriteTeamsRepository
import org.melvorix.cyber.game.synthetics.impl.di.CyberGameDependencies
import org.melvorix.ui_common.router.navigation.CyberGameScreenFactory
import network.ServiceModuleProvider
import okhttp3.OkHttpClient
import org.melvorix.analytics.domain.TargetStatsInteractor
import org.melvorix.analytics.domain.scope.NotificationAnalytics
import org.melvorix.appupdate.impl.data.AppUpdateRepository
import org.melvorix.client1.providers.AppScreensProviderImpl
import org.melvorix.client1.providers.ErrorHandlerImpl
import org.melvorix.client1.providers.ImageUtilitiesProviderImpl
import org.melvorix.client1.providers.ForegroundProviderImpl
import org.melvorix.client1.providers.ImageManagerProviderImpl
import org.melvorix.client1.providers.IdentificationScreenProviderImpl
import com.melvorix.onexuser.domain.interactors.ChangeProfileInteractor
import documents.DocumentsInteractor
import com.melvorix.onexuser.domain.repositories.CupisRepository
import org.melvorix.client1.providers.LockingAggregatorImpl
import org.melvorix.client1.providers.StarterBrandResourcesProviderImpl
import org.melvorix.client1.providers.ThemeProviderImpl
import org.melvorix.client1.providers.SettingsScreenProviderImpl
import org.melvorix.client1.util.notification.XbetFirebaseMessagesServiceUtils
import org.melvorix.client1.util.shortcut.ShortcutHelper
import org.melvorix.client1.util.starter.StarterUtils
import org.melvorix.preferences.PrivatePreferences
import org.melvorix.preferences.PublicPreferences
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.password.data.PasswordRestoreRepository
import org.melvorix.password.di.PasswordDependencies
import org.melvorix.registration.login.data.PhoneCountriesRepository
import org.melvorix.registration.login.data.PinLoginRepository
import org.melvorix.registration.login.di.LoginDependencies
import org.melvorix.registration.registration.data.RegistrationTypesRepository
import org.melvorix.registration.registration.di.RegistrationDependencies
import org.melvorix.ui_common.providers.StringUtils
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.IconsHelper
import providers.AuthenticatorConfigInteractor
import providers.FirebasePushTokenProvider
import providers.GameTypeInteractor
import providers.GeoInteractorProvider
import providers.GeoPreferences
import providers.SubscriptionManagerProvider
import repositories.TargetStatsRepository
import rc1.ProphylaxisFeature
import org.melvorix.client1.statistic.data.repositories.StatisticDataStore
import settings.AppSettingsManager
import settings.TestRepository
import sports.DownloadAllowedSportIdsUseCase

/**
 * The app's single instances, made on first use, and what the features' components take from
 * the app. [currentActivity] is the activity in front, over which the app's locks are raised.
 */
class AppDependencies(
    private val context: Context,
    currentActivity: () -> Activity?,
) : StarterDependencies, BlockedDependencies, AppUpdateDependencies, FingerprintDependencies,
    BonusesDependencies, FavoritesDependencies, InfoDependencies, RulesDependencies, RulesWebDependencies,
    ExpressEventsDependencies, TotoDependencies, BetConstructorDependencies, LoginDependencies,
    RegistrationDependencies, PasswordDependencies, MessagesDependencies, SipDependencies,
    NewHistoryDependencies, HistoryMenuDependencies, ConfirmSaleDependencies,
    ChangeBalanceDialog.Dependencies, SettingsDependencies, IdentificationDependencies, LineLiveDependencies,
    CasinoFilterDependencies, PersonalDataDependencies, GamesDependencies, OneXGamesDependencies,
    SlotsDependencies, TransactionsHistoryDependencies, CyberGameDependencies, BetInfoDependencies,
    SaleCouponDependencies, HistorySaleDependencies, ShareCouponDependencies, InsuranceDependencies,
    TransactionDependencies,
    EditCouponDependencies,
    CouponEditEventDependencies {

    /**
     * Made at construction rather than lazily, and foregroundProvider() returns this same
     * instance, so the property and the override give every caller one shared object.
     */
    val foregroundProvider = ForegroundProviderImpl()
    val gameVideoServiceFactory by lazy { GameVideoServiceFactory() }
    /**
     * Built once, on first read, and returned by cacheTrackInteractor(), so code reading the
     * property and the features share one instance.
     */
    val cacheTrackInteractor by lazy { CacheTrackInteractor() }
    /** One database for the app, so a market setting written on one screen reaches the others' observers. */
    val appDatabase by lazy { AppDatabase(context) }

    /**
     * A plain property, so it exists before any lazy service. The service generator, the update
     * repository, every IconsHelper and both `serviceModule::baseUrl` references below all take
     * this same object.
     */
    private val serviceModule = ServiceModuleProvider()
    /**
     * One client for the app, reached only through the lambda handed to serviceGenerator.
     */
    private val okHttpClient by lazy { OkHttpClient() }
    /**
     * The client goes in as the lambda `{ okHttpClient }`, so building the generator does not
     * build the client; the client is made only when the generator first invokes that lambda.
     */
    private val serviceGenerator by lazy { ServiceGenerator(serviceModule, { okHttpClient }) }
    /**
     * The app's single UserPreferences. The user id and token that userManager reads, the clear
     * actions of both screen providers and the user, profile, balance, document, SMS and token
     * repositories all go through this one instance.
     */
    private val userPreferences by lazy { UserPreferences(context) }
    private val geoPreferences by lazy { GeoPreferences(context) }
    /**
     * One settings manager, given to every repository and interactor here that takes one, from geo
     * lookups and toto to feeds, rules and favorites.
     */
    private val appSettingsManager by lazy { AppSettingsManager(context) }
    private val testRepository by lazy { TestRepository(context) }
    /**
     * userInteractor, profileInteractor and balanceInteractor each read the same userPreferences
     * and call out through the same serviceGenerator.
     */
    private val userInteractor by lazy { UserInteractor(userPreferences, serviceGenerator) }
    private val profileInteractor by lazy { ProfileInteractor(userPreferences, serviceGenerator) }
    private val balanceInteractor by lazy { BalanceInteractor(userPreferences, serviceGenerator) }
    /**
     * The first read builds the generator, geo preferences, test repository and settings manager
     * if none of them exists yet, because the constructor takes all four as values.
     */
    private val geoInteractorProvider by lazy {
        GeoInteractorProvider(serviceGenerator, geoPreferences, testRepository, appSettingsManager)
    }
    private val blockedCountryInteractor by lazy { BlockedCountryInteractor(geoPreferences) }
    private val hiddenBettingInteractor by lazy { HiddenBettingInteractor(serviceGenerator) }
    private val fingerPrintInteractor by lazy { FingerPrintInteractor(context) }
    private val prophylaxisFeature by lazy { ProphylaxisFeature(context) }
    /**
     * The one push token provider. PushTokenRepository inside firebasePushInteractor, every
     * SubscriptionManagerProvider made by subscriptionManager() and firebasePushTokenProvider()
     * all receive this same object.
     */
    private val pushTokenProvider by lazy { FirebasePushTokenProvider() }
    /**
     * Every use case made by downloadAllowedSportIdsUseCase() is handed this same provider, the
     * one allowedSportIdsProvider() returns to the features.
     */
    private val allowedSportIdsProvider by lazy { AllowedSportIdsProvider() }
    private val gameTypeInteractor by lazy { GameTypeInteractor() }
    /**
     * Takes both the generator and the raw serviceModule. Each AppUpdateDomainFactory made by
     * appUpdateDomainFactory() reuses this one repository.
     */
    private val appUpdateRepository by lazy { AppUpdateRepository(serviceGenerator, serviceModule) }
    /**
     * The bound references `userPreferences::clear` and `balanceInteractor::getSelectedBalanceId`
     * evaluate their receivers when the provider is built, so this block also builds
     * userPreferences and balanceInteractor. `serviceModule::baseUrl` is read at each call, and
     * the lambda asks for balances with RefreshType.NOW every time it runs.
     */
    private val appScreensProvider by lazy {
        AppScreensProviderImpl(
            userPreferences::clear,
            serviceModule::baseUrl,
            { balanceInteractor.getBalances(RefreshType.NOW) },
            balanceInteractor::getSelectedBalanceId,
        )
    }
    /**
     * Made at construction and given the lambda rather than an activity, so each time it invokes
     * the lambda it gets whatever activity is in front at that moment, which may be null.
     */
    private val lockingAggregator = LockingAggregatorImpl(currentActivity)
    /**
     * The selected-balance id is a bound reference, so building userManager also builds
     * balanceInteractor. The user id and token are lambdas read from userPreferences at each call,
     * so values written there after userManager exists are still seen.
     */
    private val userManager by lazy {
        UserManager(balanceInteractor::getSelectedBalanceId, { userPreferences.userId }) { userPreferences.token }
    }
    /**
     * Built at construction, so clear is wrapped in a lambda: userPreferences stays unbuilt until
     * the lambda runs. A bound `userPreferences::clear` here would force the lazy preferences
     * while this class is still being constructed.
     */
    private val settingsScreenProvider = SettingsScreenProviderImpl(currentActivity) { userPreferences.clear() }
    private val settingsRepository by lazy { SettingsRepository(context, serviceGenerator, userPreferences) }
    /**
     * Made at construction. The same instance goes into screenBalanceInteractor and out through
     * screenBalanceRepository(), so features using either one work over one repository.
     */
    private val screenBalanceRepository = ScreenBalanceRepository()
    /**
     * Its TargetStatsRepository is made here and reached only through this interactor, which
     * betConstructorInteractor and targetStatsInteractor() share.
     */
    private val targetStatsInteractor by lazy {
        TargetStatsInteractor(TargetStatsRepository(context, serviceGenerator), userManager)
    }
    /**
     * errorHandler and navBarRouter are made at construction and each handed out as one instance
     * through errorHandler() and navBarRouter().
     */
    private val errorHandler = ErrorHandlerImpl()
    private val navBarRouter = NavBarRouter()
    /**
     * Wraps balanceInteractor and the shared screenBalanceRepository. The bet history, sale and
     * bet info interactors and screenBalanceInteractor() all get this same object.
     */
    private val screenBalanceInteractor by lazy { ScreenBalanceInteractor(balanceInteractor, screenBalanceRepository) }
    /**
     * The next three repositories are shared. couponRepository alone reaches the history, sale,
     * edit-coupon and insurance interactors and the history interactor's subscription dependency.
     */
    private val betHistoryRepository by lazy { BetHistoryRepository(serviceGenerator) }
    private val couponRepository by lazy { CouponRepository(serviceGenerator) }
    private val betSubscriptionRepository by lazy { BetSubscriptionRepository(serviceGenerator) }

    /** What a bet's events say beside it; no screen of this checkout shows it yet. */
    val alternativeInfoInteractor by lazy {
        // The repository and its mapper are made here and reachable only through this interactor;
        // they read the shared settings manager, userManager and generator.
        AlternativeInfoInteractor(
            AlternativeInfoRepositoryImpl(appSettingsManager, userManager, AlternativeInfoMapper(), serviceGenerator),
        )
    }
    /**
     * Shared by betHistoryInteractor and betHistoryInfoInteractor. Its BetCacheItemsRepository is
     * made only here, so both interactors work over that one cache repository.
     */
    private val autoBetHistoryRepository by lazy {
        AutoBetHistoryRepositoryImpl(appSettingsManager, BetCacheItemsRepository(), serviceGenerator)
    }
    /**
     * getPeriodDays() is evaluated once, when this interactor is first built. If the settings
     * config then gives 30, the time filter keeps 30 for the life of the app even if the config
     * later changes. configInteractor() is called twice here, so the interactor and the filter
     * read separate ConfigInteractor objects.
     */
    private val betHistoryInteractor by lazy {
        BetHistoryInteractor(
            autoBetHistoryRepository,
            betHistoryRepository,
            TimeFilterRepository(configInteractor().getSettingsConfig().getPeriodDays()),
            // No casino account is chosen before the casino filter: the server takes the user's own.
            StatusFilterRepository { CasinoFilterParams() },
            couponRepository,
            betSubscriptionRepository,
            userManager,
            configInteractor(),
            screenBalanceInteractor,
            profileInteractor,
            BetHistoryDependenciesProvider(betSubscriptionRepository::subscribeOnResultBet),
        )
    }
    /**
     * Shares couponRepository and betHistoryRepository with betHistoryInteractor, and balances
     * with screenBalanceInteractor, so sales and history go through the same repository objects.
     */
    private val saleCouponInteractor by lazy {
        SaleCouponInteractor(screenBalanceInteractor, balanceInteractor, couponRepository, betHistoryRepository, userManager)
    }
    /**
     * Its BetInfoRepository is made here and used only through this interactor, which also feeds
     * editCouponInteractor.
     */
    private val betHistoryInfoInteractor by lazy {
        BetHistoryInfoInteractor(
            screenBalanceInteractor, balanceInteractor, BetInfoRepository(serviceGenerator), userManager, autoBetHistoryRepository,
        )
    }
    /**
     * betSettingsInteractor is declared below. This works because the lazy block runs only on
     * first read, after construction has set up every delegate; as a plain property it would read
     * that delegate before it exists and throw.
     */
    private val editCouponInteractor by lazy {
        EditCouponInteractor(betHistoryInfoInteractor, couponRepository, betSettingsInteractor, userManager)
    }
    /**
     * Backed by the private SharedPreferences file named by BET_SETTINGS_PREFS. Android hands back
     * the same SharedPreferences object for the same name within a process.
     */
    private val betSettingsInteractor by lazy {
        BetSettingsInteractor(context.getSharedPreferences(BET_SETTINGS_PREFS, Context.MODE_PRIVATE))
    }
    /**
     * Made at construction. Every BetEventInteractor from betEventInteractor() wraps this one
     * object, and couponInteractor() returns it as well.
     */
    private val couponInteractor = CouponInteractor()
    /**
     * The history preferences file is opened only when a compact-mode or push-tracking flag is
     * first read or written.
     */
    private val historyPreferences by lazy { context.getSharedPreferences(HISTORY_PREFS, Context.MODE_PRIVATE) }
    private val imageUtilitiesProvider = ImageUtilitiesProviderImpl()
    private val dictionariesRepository by lazy { DictionariesRepository(context, serviceGenerator) }
    private val themeProvider by lazy { ThemeProviderImpl(context) }
    /**
     * Made at construction, but the lambda builds a new ConfigInteractor and LoginUtils each time
     * it runs, so the maximum coupon size comes from the config at that moment.
     */
    private val couponProvider = CouponProviderImpl { LoginUtils(configInteractor()).getMaxCouponSize() }
    /**
     * The event group and event repositories here are the eventrepositories classes, not the
     * aliased Bet* ones. Every part built inline is private to this interactor; only
     * profileInteractor, appSettingsManager, serviceGenerator and couponProvider are shared.
     */
    private val dayExpressInteractor by lazy {
        DayExpressInteractor(
            DayExpressRepositoryImpl(
                profileInteractor,
                DayExpressZipParamsProvider(appSettingsManager),
                DayExpressDataSource(),
                CoefViewPrefsRepository(context),
                DayExpressEventsModelMapper(),
                DayExpressEventsZipModelMapper(),
                EventGroupRepository(serviceGenerator, appSettingsManager),
                EventRepository(serviceGenerator, appSettingsManager),
                serviceGenerator,
            ),
            couponProvider,
        )
    }
    /**
     * Also returned by firebaseMessagingServiceUtilsProvider(), so the Firebase service and the
     * features share one utils object. It builds its own PrivatePreferences and PublicPreferences.
     */
    private val messagingServiceUtils by lazy {
        XbetFirebaseMessagesServiceUtils(PrivatePreferences(context), PublicPreferences(context))
    }

    /**
     * Built on the shared userManager, settings manager and balanceInteractor; the two toto
     * repositories exist only inside it.
     */
    private val totoInteractor by lazy {
        TotoInteractor(
            userManager,
            appSettingsManager,
            TotoRepository(serviceGenerator),
            TotoTypesRepository(serviceGenerator),
            balanceInteractor,
        )
    }

    override fun totoInteractor() = totoInteractor

    /**
     * EventGroupRepository and EventRepository from the `repositories` package are imported under
     * the Bet* aliases so they don't clash with the eventrepositories classes used by day express.
     * CoefViewPrefsRepository(context) is built twice, once inside BetSettingsPrefsRepository and
     * once directly. subscriptionManager() makes a SubscriptionManagerProvider for this interactor
     * alone.
     */
    private val betConstructorInteractor by lazy {
        val betConstructorRepository = BetConstructorRepository(serviceGenerator)
        BetConstructorInteractor(
            BetEventGroupRepository(serviceGenerator),
            BetEventRepository(serviceGenerator),
            betConstructorRepository,
            BetSettingsPrefsRepository(CoefViewPrefsRepository(context)),
            userManager,
            balanceInteractor,
            userInteractor,
            CoefViewPrefsRepository(context),
            BetMapper(),
            appSettingsManager,
            UserCurrencyInteractor(balanceInteractor),
            CurrencyModelMapper(),
            subscriptionManager(),
            targetStatsInteractor,
            UserSettingsInteractor(context),
            BetAnalytics(context),
        )
    }
    /**
     * `serviceModule::baseUrl` is read each time the navigator invokes it, so it always uses the
     * module's URL at that moment.
     */
    private val blockPaymentNavigator by lazy { BlockPaymentNavigatorImpl(serviceModule::baseUrl) }

    override fun betConstructorInteractor() = betConstructorInteractor
    override fun blockPaymentNavigator() = blockPaymentNavigator

    /**
     * One settings prefs repository, shared by firebasePushInteractor and both messaging service
     * injectors.
     */
    private val settingsPrefsRepository by lazy { SettingsPrefsRepository(context) }
    /**
     * domainResolver() makes a new DomainResolver on each call; this interactor calls it once and
     * keeps that one. The SubscriptionManager here is the client1 class built on userManager, a
     * separate object from what subscriptionManager() returns.
     */
    private val firebasePushInteractor by lazy {
        FirebasePushInteractor(
            settingsPrefsRepository,
            AuthenticatorRepository(userPreferences, serviceGenerator),
            PushTokenRepository(pushTokenProvider),
            SubscriptionManager(userPreferences, serviceGenerator, userManager),
            userManager,
            userInteractor,
            domainResolver(),
        )
    }
    /**
     * Like messagingServiceUtils, it makes its own PrivatePreferences and PublicPreferences over
     * the same context.
     */
    private val hmsMessagingServiceUtils by lazy {
        XbetHmsMessagingServiceUtils(PrivatePreferences(context), PublicPreferences(context))
    }

    /**
     * Each call makes a new injector. The lambdas for lazy properties return the shared instances,
     * while `configInteractor()`, `customerIOInteractor()`, `PrefsManager()` and `Gson()` make a
     * new object every time a lambda is invoked.
     */
    fun firebaseMessagingServiceInjector(): InstanceInjector<XbetFirebaseMessagingService> =
        XbetFirebaseMessagingService_MembersInjector.create(
            { settingsPrefsRepository },
            { prophylaxisFeature },
            { firebasePushInteractor },
            { configInteractor() },
            { customerIOInteractor() },
            { PrefsManager() },
            { messagingServiceUtils },
            { Gson() },
        )

    /**
     * Shares settingsPrefsRepository, prophylaxisFeature and firebasePushInteractor with the
     * Firebase injector; only the utils object is specific to HMS.
     */
    fun hmsMessagingServiceInjector(): InstanceInjector<XbetHmsMessagingService> =
        XbetHmsMessagingService_MembersInjector.create(
            { settingsPrefsRepository },
            { prophylaxisFeature },
            { hmsMessagingServiceUtils },
            { firebasePushInteractor },
        )

    /**
     * A new resolver on every call; callers that keep one keep the object they got.
     */
    override fun domainResolver() = DomainResolver(context)
    /**
     * A new SubscriptionManagerProvider on every call, each built on the one serviceGenerator and
     * pushTokenProvider.
     */
    override fun subscriptionManager() = SubscriptionManagerProvider(serviceGenerator, pushTokenProvider)
    override fun topMatchesInteractor() = TopMatchesInteractor(serviceGenerator)
    override fun dictionariesRepository() = dictionariesRepository
    override fun testRepository() = testRepository
    override fun balanceInteractor() = balanceInteractor
    override fun userInteractor() = userInteractor
    override fun appSettingsManager() = appSettingsManager
    /**
     * A new factory on every call, each over the one appUpdateRepository.
     */
    override fun appUpdateDomainFactory() = AppUpdateDomainFactory(context, appUpdateRepository)
    override fun targetStatsInteractor() = targetStatsInteractor
    /**
     * logger() and sysLog() return a new object on every call.
     */
    override fun logger() = Logger()
    override fun sysLog() = SysLog()
    override fun geoInteractorProvider() = geoInteractorProvider
    override fun fingerPrintInteractor() = fingerPrintInteractor
    override fun blockedCountryInteractor() = blockedCountryInteractor
    override fun authRegAnalytics() = AuthRegAnalytics(context)
    override fun appsFlyerLogger() = AppsFlyerLogger(context)
    override fun gameTypeInteractor() = gameTypeInteractor
    override fun firebasePushTokenProvider() = pushTokenProvider

    /** Nothing else in the app waits for the domain: the services read it when they are made. */
    override fun domainResolvedListener() = DomainResolvedListener {}
    override fun serviceModule() = serviceModule
    override fun appScreensProvider() = appScreensProvider
    /**
     * A new CustomerIOInteractor on every call, including each time the Firebase injector's lambda
     * is invoked.
     */
    override fun customerIOInteractor() = CustomerIOInteractor()
    /**
     * A new use case on every call, always over the shared generator and the shared
     * allowedSportIdsProvider.
     */
    override fun downloadAllowedSportIdsUseCase() = DownloadAllowedSportIdsUseCase(serviceGenerator, allowedSportIdsProvider)
    override fun hiddenBettingInteractor() = hiddenBettingInteractor
    /**
     * A new interactor on every call over the shared generator.
     */
    override fun authenticatorConfigInteractor() = AuthenticatorConfigInteractor(context, serviceGenerator)
    override fun lockingAggregator() = lockingAggregator
    override fun profileInteractor() = profileInteractor
    override fun allowedSportIdsProvider() = allowedSportIdsProvider
    override fun eventConfigProvider() = EventConfigProvider()
    /**
     * A new ConfigInteractor on every call. Inside this class it is also called by
     * betHistoryInteractor, couponProvider's lambda, the Firebase injector and mainConfig().
     */
    override fun configInteractor() = ConfigInteractor(context)
    override fun foregroundProvider() = foregroundProvider
    /**
     * A new StringUtils on every call over the app context.
     */
    override fun stringUtils() = StringUtils(context)
    override fun shortcutHelperProvider() = ShortcutHelper()
    override fun notificationAnalytics() = NotificationAnalytics(context)
    override fun firebaseMessagingServiceUtilsProvider() = messagingServiceUtils
    override fun starterUtils() = StarterUtils()
    override fun appUpdateFeature() = AppUpdateFeature()
    override fun starterBrandResourcesProvider() = StarterBrandResourcesProviderImpl()

    /**
     * Returns the lazy generator, so the first feature that asks builds it; the client still waits
     * for the generator's own first use.
     */
    override fun serviceGenerator() = serviceGenerator
    override fun themeProvider() = themeProvider

    override fun prophylaxisFeature() = prophylaxisFeature

    /**
     * The context this class was built with; router() below casts it to App.
     */
    override fun context() = context
    override fun appUpdateRepository() = appUpdateRepository
    /**
     * A new IconsHelper on every call, each over the one serviceModule.
     */
    override fun iconsHelper() = IconsHelper(serviceModule)
    override fun settingsScreenProvider() = settingsScreenProvider
    override fun settingsRepository() = settingsRepository

    override fun errorHandler(): ErrorHandler = errorHandler

    private val documentsInteractor by lazy { DocumentsInteractor(userPreferences, serviceGenerator) }
    private val identificationScreenProvider = IdentificationScreenProviderImpl()

    override fun documentsInteractor() = documentsInteractor

    /**
     * A new interactor on every call, built on the shared userPreferences and generator.
     */
    override fun changeProfileInteractor() = ChangeProfileInteractor(userPreferences, serviceGenerator)

    /**
     * identificationScreenProvider(), documentsChoiceNavigator() and identificationProvider() all
     * return the one object made at construction.
     */
    override fun identificationScreenProvider() = identificationScreenProvider

    override fun documentsChoiceNavigator() = identificationScreenProvider

    override fun identificationProvider() = identificationScreenProvider

    /**
     * A new CupisRepository on every call.
     */
    override fun cupisRepository() = CupisRepository(serviceGenerator)
    override fun userManager() = userManager
    override fun screenBalanceRepository() = screenBalanceRepository
    /**
     * The same instance is passed into each CyberImageLoaderImpl made by cyberImageLoader().
     */
    override fun imageUtilitiesProvider(): ImageUtilitiesProvider = imageUtilitiesProvider

    override fun infoTypeModelsProvider() = InfoTypeModelsProviderImpl()
    /**
     * A new handler on every call; the project id is read from the integer resource at that call.
     */
    override fun infoInteractor() = SearchQueryHandler(
        RulesRepository(serviceGenerator), appSettingsManager, context.resources.getInteger(R.integer.project_id),
    )
    override fun pdfRuleInteractor() = PdfRuleInteractor(serviceGenerator, appSettingsManager)
    override fun infoAnalytics() = InfoAnalytics(context)
    override fun rulesInteractor() = RulesInteractor(serviceGenerator, appSettingsManager)
    override fun newsAnalytics() = NewsAnalytics(context)
    override fun socialNetworksAnalytics() = SocialNetworksAnalytics(context)
    /**
     * A new observer on every call over the app context.
     */
    override fun connectionObserver() = ConnectionObserverImpl(context)
    override fun dayExpressInteractor() = dayExpressInteractor
    override fun couponProvider(): CouponProvider = couponProvider
    override fun couponAnalytics() = CouponAnalytics(context)
    override fun dayExpressScreenProvider() = DayExpressScreenProviderImpl()
    override fun lottieConfigurator() = LottieConfigurator()

    override fun shortcutsNavigationProvider() = ShortcutsNavigationProviderImpl()

    /**
     * The one games manager, talking to the server through a GamesServiceGenerator that wraps the
     * shared generator.
     */
    private val oneXGamesManager by lazy { OneXGamesManager(GamesServiceGenerator(serviceGenerator)) }

    override fun oneXGamesManager() = oneXGamesManager
    override fun dateFormatter() = DateFormatter()

    /**
     * Made at construction and returned as the same object by f1StatisticDataSource(), which is a
     * plain function and not part of any dependency interface.
     */
    private val f1StatisticDataSource = StatisticDataStore()
    fun f1StatisticDataSource() = f1StatisticDataSource

    /**
     * tokenAuthRepository and smsRepository are each built once and both read and write the shared
     * userPreferences.
     */
    private val tokenAuthRepository by lazy { TokenAuthRepository(serviceGenerator, userPreferences) }
    override fun tokenAuthRepository() = tokenAuthRepository
    override fun imageManagerProvider() = ImageManagerProviderImpl()

    private val smsRepository by lazy { SmsRepository(serviceGenerator, userPreferences) }
    override fun smsRepository() = smsRepository
    /**
     * A new PasswordRestoreRepository on every call.
     */
    override fun passwordRestoreRepository() = PasswordRestoreRepository(serviceGenerator)

    /**
     * Built once, on first read, over the shared settings manager and userInteractor.
     */
    private val sipInteractor by lazy { SipInteractor(context, serviceGenerator, appSettingsManager, userInteractor) }
    private val sipTimeInteractor by lazy { SipTimeInteractor() }
    /**
     * SipManager.newInstance is called once, on first request, and the result is kept for every
     * later sipManager() call.
     */
    private val sipManager by lazy { SipManager.newInstance(context) }
    override fun sipInteractor() = sipInteractor
    override fun sipTimeInteractor() = sipTimeInteractor
    override fun sipManager(): SipManager = sipManager
    /**
     * Read from the string resource on each call rather than kept in a field.
     */
    override fun sipPassword(): String = context.getString(R.string.sip_password)
    override fun betHistoryInteractor() = betHistoryInteractor
    override fun betHistoryInfoInteractor() = betHistoryInfoInteractor
    override fun saleCouponInteractor() = saleCouponInteractor
    /**
     * A new InsuranceInteractor on every call, over the shared couponRepository and userManager.
     */
    override fun insuranceInteractor() = InsuranceInteractor(couponRepository, userManager)
    /**
     * Each call builds a new TransactionRepository as well as a new interactor.
     */
    override fun transactionHistoryInteractor() =
        TransactionHistoryInteractor(TransactionRepository(serviceGenerator), userManager)
    override fun screenBalanceInteractor() = screenBalanceInteractor
    override fun historyAnalytics() = HistoryAnalytics(context)
    override fun depositAnalytics() = DepositAnalytics(context)
    /**
     * Each call builds a new repository over the shared userPreferences and generator.
     */
    override fun transactionsHistoryInteractor() =
        TransactionsHistoryInteractor(TransactionsHistoryRepository(userPreferences, serviceGenerator))
    /**
     * Maps a balance to whether it is not a bonus balance: a balance with bonus = true gives
     * false, an ordinary one gives true.
     */
    override fun balanceProfileProvider() =
        BalanceProfileProvider { id -> balanceInteractor.getBalance(id).map { !it.bonus } }
    /**
     * The lambda reads the boolean resource each time it is invoked, not once when the provider is
     * made.
     */
    override fun transactionHistoryEnableProvider() =
        TransactionHistoryEnableProvider { context.resources.getBoolean(R.bool.config_transaction_history_enabled) }
    override fun transactionsHistoryAnalytics() = TransactionsHistoryAnalytics(context)
    override fun accountsAnalytics() = AccountsAnalytics(context)
    /**
     * A new CoroutineDispatchers on every call.
     */
    override fun coroutineDispatchers() = CoroutineDispatchers()
    override fun taxInteractor() = TaxInteractor()
    override fun getTaxTestOnUseCase() = GetTaxTestOnUseCase()
    override fun editCouponInteractor() = editCouponInteractor
    override fun betSettingsInteractor() = betSettingsInteractor
    /**
     * A new provider on every call, but it wraps the shared appScreensProvider, so the first call
     * also builds that provider with its userPreferences and balanceInteractor.
     */
    override fun betHistoryScreenProvider(): ScreenProvider = BetHistoryScreenProviderImpl(appScreensProvider)
    /**
     * gameScreensProvider() and gameScreenFactory() each make their own GameScreensProviderImpl,
     * so two calls give two objects.
     */
    override fun gameScreensProvider() = GameScreensProviderImpl()
    override fun gameScreenFactory() = GameScreensProviderImpl()
    override fun cyberAnalyticUseCase() = CyberAnalyticUseCase(context)
    /**
     * The coupon dependencies are served by a new CouponDocumentsRepository on every call.
     */
    override fun couponDependenciesProvider() = CouponDocumentsRepository(serviceGenerator, userManager)
    override fun shareCouponProvider() = ShareCouponProviderImpl(context)
    /**
     * A new BetEventInteractor on every call, always around the one couponInteractor.
     */
    override fun betEventInteractor() = BetEventInteractor(couponInteractor)
    override fun couponInteractor() = couponInteractor
    override fun navBarRouter() = navBarRouter
    /**
     * `let` takes one ConfigInteractor, so the common and settings configs come from the same
     * object.
     */
    override fun mainConfig() = configInteractor().let { MainConfig(it.getCommonConfig(), it.getSettingsConfig()) }

    /**
     * Reads false when the key has never been written.
     */
    override fun isCompactMode() = historyPreferences.getBoolean(KEY_COMPACT, false)
    /**
     * apply() updates the in-memory SharedPreferences at once and writes to disk in the
     * background, so isCompactMode() called right after already sees the new value.
     */
    override fun saveCompactMode(compact: Boolean) = historyPreferences.edit().putBoolean(KEY_COMPACT, compact).apply()
    /**
     * Reads false until setPushTrackingAllowed has stored a value.
     */
    override fun isPushTrackingAllowed() = historyPreferences.getBoolean(KEY_PUSH_TRACKING, false)
    override fun setPushTrackingAllowed(allowed: Boolean) = historyPreferences.edit().putBoolean(KEY_PUSH_TRACKING, allowed).apply()

    /**
     * The file names and keys for the preferences above. Changing one makes the code open a
     * different file or key, so values stored under the old name are no longer found and the
     * readers fall back to their false defaults.
     */
    private companion object {
        const val HISTORY_PREFS = "bet_history"
        const val BET_SETTINGS_PREFS = "bet_settings"
        const val KEY_COMPACT = "compact_mode"
        const val KEY_PUSH_TRACKING = "push_tracking_allowed"
    }
    /**
     * pinLoginRepository(), registrationTypesRepository() and phoneCountriesRepository() each make
     * a new repository on every call.
     */
    override fun pinLoginRepository() = PinLoginRepository(serviceGenerator, userPreferences)
    override fun registrationTypesRepository() = RegistrationTypesRepository(serviceGenerator)
    override fun phoneCountriesRepository() = PhoneCountriesRepository(serviceGenerator)
    /**
     * Made at construction. Every FeedsLineLiveInteractor from feedsLineLiveInteractor() and the
     * feedsFilterInteractor() override get this same instance.
     */
    private val feedsFilterInteractor = FeedsFilterInteractor()

    /** The results type last chosen in the results type chooser. */
    val resultsTypeInteractor = org.melvorix.domain.betting.result.ResultsTypeInteractor()
    /**
     * Made at construction and handed out as one instance by betOnYoursFilterInteractor().
     */
    private val betOnYoursFilterInteractor = BetOnYoursFilterInteractor()
    override fun feedsFilterInteractor() = feedsFilterInteractor
    override fun feedsLineLiveInteractor() = FeedsLineLiveInteractor(serviceGenerator, appSettingsManager, feedsFilterInteractor)
    override fun feedsAnalytics() = FeedsAnalytics(context)
    override fun feedScreenFactory() = FeedScreenFactoryImpl()
    /**
     * The constructor's context must be the App itself; any other Context makes this cast throw
     * ClassCastException.
     */
    override fun router() = (context as App).router
    override fun betOnYoursFilterInteractor() = betOnYoursFilterInteractor
    override fun longTapBetUtilProvider() = LongTapBetUtilProviderImpl(context)
    /**
     * A new repository on every call, but built through the overrides, so it gets the shared
     * generator, settings manager and userManager.
     */
    override fun favoriteGamesRepository() = FavoriteGamesRepository(serviceGenerator(), appSettingsManager(), userManager())
    override fun favoriteChampsRepository() = FavoriteChampsRepository(serviceGenerator(), appSettingsManager(), userManager())
    override fun feedsNavigator() = FeedsNavigator()
    override fun cacheTrackInteractor() = cacheTrackInteractor
    /**
     * A new CoefViewPrefsRepository on every call, separate from the ones inside the day express
     * and bet constructor interactors.
     */
    override fun coefViewPrefsRepository() = CoefViewPrefsRepository(context)
    /**
     * Resolves the id against the app context on each call.
     */
    override fun stringOf(id: Int): String = context.getString(id)

    /**
     * quickBetStateProvider is made on first request; favoriteTeamsRepository is made at
     * construction. Each is handed out as one instance.
     */
    private val quickBetStateProvider by lazy { QuickBetStateProviderImpl(context) }
    private val favoriteTeamsRepository = FavoriteTeamsRepository()
    override fun quickBetStateProvider() = quickBetStateProvider
    override fun favoriteTeamsRepository() = favoriteTeamsRepository
    /**
     * A new loader on every call, always over the shared imageUtilitiesProvider.
     */
    override fun cyberImageLoader() = CyberImageLoaderImpl(imageUtilitiesProvider)
    /**
     * A plain function, not an override, returning a new factory on every call.
     */
    fun cyberGameScreenFactory(): CyberGameScreenFactory = CyberGameScreenFactoryImpl()
}
