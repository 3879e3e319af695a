/*
 * Runs the splash-screen startup sequence. It resolves a working API domain, points the network
 * layer at it, loads languages, dictionaries, the user, balances and configs, checks geo and
 * referral blocking and app updates, and finally tells the view to open the main screen. Control
 * usually flows prepareLanguages → checkFingerprintAuth → resolveDomain → applyDomain → preloadGeo
 * → startDictionariesLoading → onLoadStepCompleted → loadDictionaries → onDataLoaded or
 * handleGeoState. The flags wasResolved, alreadyStartResolve, languagesLoaded and
 * canResolveDomain, the loadedTypes set and two BehaviorSubjects are shared across these
 * callbacks. Every handler is expected to run on the main thread.
 */
package org.melvorix.starter.presentation.starter

import analytics.AuthRegAnalytics
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import appupdate.AppUpdateDomainFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvorix.onexcore.data.NotificationIssuer
import com.melvorix.onexcore.data.ReactionType
import com.melvorix.onexcore.data.errors.UserAuthException
import com.melvorix.onexuser.data.user.model.GeoState
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.model.RefreshType
import com.melvorix.onexuser.domain.entity.CheckBlock
import com.melvorix.onexuser.domain.entity.ProfileInfo
import com.melvorix.onexuser.domain.entity.isEmpty
import com.melvorix.onexuser.domain.exceptions.UnauthorizedException
import com.melvorix.onexuser.domain.models.UpridStatusEnum
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import com.melvorix.onexuser.domain.user.UserInteractor
import config.EventConfigProvider
import config.NetworkUtils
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
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.melvorix.ui_common.moxy.views.LockingAggregator
import logging.Logger
import moxy.InjectViewState
import network.ServiceModuleProvider
import org.melvorix.analytics.domain.TargetStatsInteractor
import org.melvorix.starter.CalendarEvent
import org.melvorix.starter.presentation.starter.exception.StopInitCauseForceUpdateException
import org.melvorix.starter.util.LoadType
import org.melvorix.ui_common.moxy.presenters.BaseMoxyPresenter
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.utils.LogManager
import providers.AuthenticatorConfigInteractor
import providers.FirebasePushTokenProvider
import providers.GameTypeInteractor
import providers.GeoInteractorProvider
import providers.SubscriptionManagerProvider
import retrofit2.HttpException
import rx.DisposableDelegate
import rx.applyCompletableSchedulers
import rx.applyMaybeSchedulers
import rx.applyObservableSchedulers
import rx.applySingleSchedulers
import rx.retryCompletableWithDelay
import rx.retrySingleWithDelay
import settings.AppSettingsManager
import settings.TestRepository
import sports.DownloadAllowedSportIdsUseCase

/**
 * configInteractor is read only while the fields are initialised: commonConfig and settingsConfig
 * are fetched once and reused, so config changes after construction are not seen.
 */
@InjectViewState
class StarterPresenter(
    private val domainResolver: DomainResolver,
    private val subscriptionManager: SubscriptionManagerProvider,
    private val topMatchesInteractor: TopMatchesInteractor,
    private val dictionariesRepository: DictionariesRepository,
    private val testRepository: TestRepository,
    private val balanceInteractor: BalanceInteractor,
    private val userInteractor: UserInteractor,
    private val appSettingsManager: AppSettingsManager,
    private val appUpdateDomainFactory: AppUpdateDomainFactory,
    private val targetStatsInteractor: TargetStatsInteractor,
    private val logger: Logger,
    private val sysLog: SysLog,
    private val geoInteractorProvider: GeoInteractorProvider,
    private val fingerPrintInteractor: FingerPrintInteractor,
    private val blockedCountryInteractor: BlockedCountryInteractor,
    private val authRegAnalytics: AuthRegAnalytics,
    private val appsFlyerLogger: AppsFlyerLogger,
    private val gameTypeInteractor: GameTypeInteractor,
    private val firebasePushTokenProvider: FirebasePushTokenProvider,
    private val domainResolvedListener: DomainResolvedListener,
    private val serviceModule: ServiceModuleProvider,
    private val appScreensProvider: AppScreensProvider,
    private val customerIOInteractor: CustomerIOInteractor,
    private val downloadAllowedSportIdsUseCase: DownloadAllowedSportIdsUseCase,
    private val hiddenBettingInteractor: HiddenBettingInteractor,
    private val authenticatorConfigInteractor: AuthenticatorConfigInteractor,
    private val lockingAggregatorView: LockingAggregator,
    private val profileInteractor: ProfileInteractor,
    private val allowedSportIdsProvider: AllowedSportIdsProvider,
    private val eventConfigProvider: EventConfigProvider,
    configInteractor: ConfigInteractor,
) : BaseMoxyPresenter<StarterView>() {

    // Holds the subscription of the combined loading chain built in loadDictionaries; each call
    // assigns a new subscription here.
    private var loadDictionariesDisposable: Disposable? by DisposableDelegate(getDestroyDisposable())
    // Starts as null so the first onAuthorizationChanged call always passes its duplicate check,
    // whichever value it gets.
    private var lastAuthorized: Boolean? = null

    // Set only on a successful domain resolution and never cleared here, so once true it makes
    // resolveDomain return at its guard.
    private var wasResolved = false
    // Guards against two overlapping resolutions; every outcome of checkTxtDomain (success, error,
    // empty) clears it again.
    private var alreadyStartResolve = false
    private var languagesLoaded = false
    // False when fingerprint login is enabled, which keeps checkFingerprintAuth from resolving
    // until the lock is passed; only forceResolveDomain sets it to true.
    private var canResolveDomain = !fingerPrintInteractor.isFingerprintEnabled()

    // A set, so a step reported twice is counted once in onLoadStepCompleted's size check;
    // resolveDomain and loadDictionaries also add DOMAIN_RESOLVING and GEO to it.
    private val loadedTypes: MutableSet<LoadType> = mutableSetOf()
    // True while an update dialog is pending; the switchMap in loadDictionaries holds every geo
    // state back until this emits false again.
    private val updateRestrictionSubject = BehaviorSubject.createDefault(false)
    private val commonConfig = configInteractor.getCommonConfig()
    // No default value, so the loading chain waits for startGeoCheck's first verdict; being a
    // BehaviorSubject, a verdict emitted before the chain subscribes is replayed rather than lost.
    private val geoStateSubject = BehaviorSubject.create<GeoState>()
    private val settingsConfig = configInteractor.getSettingsConfig()

    // Shows an event background only for a real calendar event; CalendarEvent.None leaves the
    // default screen.
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        val event = eventConfigProvider.getCalendarEvent()
        if (event != CalendarEvent.None) {
            viewState.showCurrentEventBackground(event)
        }
    }

    // Runs at most one resolution at a time and none after a success. It logs session details and
    // sends the user id to Crashlytics. checkTxtDomain is a Maybe: a value applies the domain and
    // advances the loader, while an error or empty completion shows the connection error, unless a
    // domain was already resolved.
    fun resolveDomain() {
        LogManager.log("ALARM1 resolveDomain before alreadyStartResolve: $alreadyStartResolve wasResolved: $wasResolved")
        if (!alreadyStartResolve && !wasResolved) {
            alreadyStartResolve = true
            LogManager.log("ALARM1 resolveDomain after alreadyStartResolve: $alreadyStartResolve wasResolved: $wasResolved")
            logger.log("IP: ${NetworkUtils.getIpAddress()}")
            logger.log("Network: ${appSettingsManager.getNetworkName()}")
            logger.log("Device ID: ${appSettingsManager.getDeviceId()}")
            logger.log("Lang: ${appSettingsManager.getLang()}")
            logger.log("Project: ${appSettingsManager.getProjectName()}_${appSettingsManager.getRefId()}")

            userInteractor
                .getUserId()
                .applySingleSchedulers()
                .subscribe({
                    logger.log("User ID: $it")
                    FirebaseCrashlytics.getInstance().apply {
                        setUserId(it.toString())
                        setCustomKey("Language", appSettingsManager.getLang())
                    }
                }, Throwable::printStackTrace)

            disposeOnDestroy(
                domainResolver.checkTxtDomain()
                    .applyMaybeSchedulers()
                    .subscribe({
                        // Set before applyDomain so anything that applyDomain triggers already
                        // sees the domain as resolved.
                        wasResolved = true
                        applyDomain(it)
                        viewState.nextStepOfLoader(LoadType.DOMAIN_RESOLVING)
                        alreadyStartResolve = false
                        loadedTypes.add(LoadType.DOMAIN_RESOLVING)
                    }, {
                        if (!wasResolved) {
                            showConnectionError()
                            logger.logError(it)
                        }
                        alreadyStartResolve = false
                    }, {
                        if (!wasResolved) {
                            showConnectionError()
                            logger.logError()
                        }
                        alreadyStartResolve = false
                    })
            )
        }
    }

    // Example: if LoadType has 6 values, dictionaries load when the fifth distinct type arrives.
    // The count includes types added elsewhere. Because the test is ==, a later step that pushes
    // the size past the threshold does not start a second load.
    fun onLoadStepCompleted(type: LoadType) {
        loadedTypes += type
        viewState.nextStepOfLoader(type)
        if (loadedTypes.size == LoadType.values().size - 1) {
            loadDictionaries()
        }
    }

    fun isCurrentGameType(gameType: Int): Boolean {
        // Zero never counts as the current type, even if the interactor also returns 0.
        if (gameType == 0) return false
        return gameType == gameTypeInteractor.getGameTypeId()
    }

    // Fetches a display name for the model, retrying 3 times with a delay of 1. doFinally runs
    // after the success handler, so a name saved from the response wins; the Build manufacturer
    // and model are stored only if the first element of the saved pair is still empty after
    // success, error or dispose.
    fun loadDeviceName() {
        disposeOnDestroy(
            userInteractor
                .getDeviceName(Build.MODEL)
                .retrySingleWithDelay("Starter.loadDeviceName", 3, 1L)
                .applySingleSchedulers()
                .doFinally {
                    if (appSettingsManager.getSavedDeviceName().first.isEmpty()) {
                        appSettingsManager.saveDeviceName(Build.MANUFACTURER, Build.MODEL)
                    }
                }
                .subscribe({
                    // A response with an empty vendor or model is ignored, which leaves the
                    // fallback in doFinally to fill the gap.
                    if (it.vendor.isNotEmpty() && it.model.isNotEmpty()) {
                        appSettingsManager.saveDeviceName(it.vendor, it.model)
                    }
                }, Throwable::printStackTrace)
        )
    }

    // Reports how the user reacted to a push notification; an UnauthorizedException is dropped
    // silently and any other error is only printed.
    fun onNotificationReaction(
        taskId: String,
        messageId: String,
        notificationIssuer: NotificationIssuer,
        reaction: ReactionType,
    ) {
        disposeOnDestroy(
            targetStatsInteractor
                .sendTargetReaction(taskId, messageId, notificationIssuer, reaction)
                .applyCompletableSchedulers()
                .subscribe(
                    {},
                    {
                        if (it !is UnauthorizedException) {
                            it.printStackTrace()
                        }
                    }
                )
        )
    }

    // Builds nine independent Completables and merges them so they run in parallel. Each one
    // catches its own errors except balance, subscriptions and allowedSportIds, and an error from
    // any of these fails the whole chain into the connection-error branch. After all of them
    // complete, the chain emits geo states, each one gated by the update restriction.
    fun loadDictionaries() {
        val liveTopMatches =
            topMatchesInteractor.getTopMatches(true).onErrorReturn { emptyList() }.ignoreElement()
        val lineTopMatches =
            topMatchesInteractor.getTopMatches(false).onErrorReturn { emptyList() }.ignoreElement()
        val subscriptions = subscriptionManager.updateSubscriptions()
        val allowedSportIds = downloadAllowedSportIdsUseCase.download(true)
        // For a loaded user: shortcuts are created as authorized, analytics is tracked, then the
        // push token is fetched. Every error is swallowed, including token errors. Only
        // UnauthorizedException switches the shortcuts to unauthorized mode.
        val user = userInteractor.getUser()
            .ignoreElement()
            .doOnComplete {
                viewState.createShortcuts(true)
                authRegAnalytics.trackAuthorized()
            }
            .andThen(firebasePushTokenProvider.getToken().ignoreElement())
            .onErrorComplete {
                if (it is UnauthorizedException) {
                    viewState.createShortcuts(false)
                    authRegAnalytics.trackUnauthorized()
                }
                true
            }
        // A guest has no balance, so UnauthorizedException counts as success; any other error is
        // passed on and fails the merge.
        val balance = balanceInteractor.getBalances(RefreshType.NOW)
            .map { true }
            .onErrorResumeNext { error: Throwable ->
                if (error is UnauthorizedException) {
                    Single.just(true)
                } else {
                    Single.error<Boolean>(error)
                }
            }
            .ignoreElement()
        // Each geo verdict marks the GEO loader step on the main thread before it moves further
        // down the chain.
        val geoStates = geoStateSubject
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                viewState.nextStepOfLoader(LoadType.GEO)
                loadedTypes.add(LoadType.GEO)
            }
            .subscribeOn(Schedulers.io())
        // Starts the geo check now, before the merge finishes, so the check runs in parallel with
        // the loads; the subject keeps its result until geoStates subscribes.
        startGeoCheck()
        val authenticator = authenticatorConfigInteractor.updateAuthenticatorEnabled()
            .retryCompletableWithDelay("StarterPresenter.updateAuthenticatorEnabled", 5, 1L)
            .onErrorResumeNext { Completable.complete() }
        val hiddenBetting = geoInteractorProvider.getCountryCode().flatMapCompletable { countryCode ->
            hiddenBettingInteractor.updateHiddenBetting(countryCode)
        }.onErrorResumeNext { Completable.complete() }
        // After 3 retries any error is swallowed. If an update was found, updateRestrictionSubject
        // has already been set to true and stays so.
        val update = checkUpdate()
            .retryCompletableWithDelay("StarterPresenter.loadDictionaries", 3)
            .onErrorResumeNext { Completable.complete() }

        val loading = Completable.mergeArray(
            update,
            liveTopMatches,
            lineTopMatches,
            user,
            balance,
            allowedSportIds,
            subscriptions,
            authenticator,
            hiddenBetting
        )
            .andThen(geoStates)
            .switchMap { state ->
                updateRestrictionSubject.filter { restriction -> !restriction }.map { state }
            }
        loadDictionariesDisposable = loading
            .applyObservableSchedulers()
            .subscribe({ state ->
                if (state == GeoState.NO_BLOCK) {
                    viewState.onDataLoaded(settingsConfig.mainScreenType)
                } else {
                    handleGeoState(state, commonConfig.countryId)
                }
            }, {
                // An HttpException with code 2288 is left unreported; every other error, HTTP or
                // not, is printed, shown as a connection error and recorded in Crashlytics.
                if ((it as? HttpException)?.code() != 2288) {
                    it.printStackTrace()
                    showConnectionError()
                    FirebaseCrashlytics.getInstance().recordException(it)
                }
            })
    }

    // Both blocked states are logged to AppsFlyer as geo-blocked. LOCATION_BLOCKED opens a dialog
    // whose flag is true only when the language is "ru" and refId is 1. REF_BLOCKED opens a lock
    // screen instead. Any other state does nothing.
    fun handleGeoState(state: GeoState, countryId: Int) {
        when (state) {
            GeoState.LOCATION_BLOCKED -> {
                appsFlyerLogger.logGeoBlocked(true)
                viewState.showGeoBlockingDialog(
                    countryId,
                    appSettingsManager.getLang() == "ru" && appSettingsManager.getRefId() == 1
                )
            }

            GeoState.REF_BLOCKED -> {
                appsFlyerLogger.logGeoBlocked(true)
                lockingAggregatorView.showRefBlocked(countryId)
            }

            else -> {}
        }
    }

    // Decides between the fingerprint lock and domain resolution. With fingerprint login enabled,
    // the lock opens when a fingerprint session is stored or the user is not authorized, and only
    // if no resolution has started or finished. Example: fingerprint enabled, nothing stored,
    // isAuth true → resolveDomain.
    fun checkFingerprintAuth(isAuth: Boolean) {
        disposeOnDestroy(
            fingerPrintInteractor.getFingerprintAuthorized()
                .applySingleSchedulers()
                .subscribe({
                    viewState.showPreloadInfoText()
                    viewState.configurePartnerView(settingsConfig.partnerType)
                    if (!canResolveDomain && (it || !isAuth)) {
                        if (!wasResolved && !alreadyStartResolve) {
                            fingerPrintInteractor.lock()
                            lockingAggregatorView.openFingerprintLock()
                        }
                    } else {
                        resolveDomain()
                    }
                }, Throwable::printStackTrace)
        )
    }

    fun showPreloadStatus() {
        viewState.showPreloadStatusTextView()
    }

    // Loads the languages and then a fake country. Both success and error go on to the fingerprint
    // check and mark languages as loaded, so a language failure does not stop startup.
    // doOnTerminate shows the preload status before either handler runs.
    fun prepareLanguages(isAuth: Boolean) {
        val languages = dictionariesRepository.prepareLanguages()
            .andThen(geoInteractorProvider.loadFakeCountry())
        disposeOnDestroy(
            languages
                .applyCompletableSchedulers()
                .doOnTerminate { showPreloadStatus() }
                .subscribe({
                    checkFingerprintAuth(isAuth)
                    languagesLoaded = true
                }, { throwable ->
                    checkFingerprintAuth(isAuth)
                    languagesLoaded = true
                    LogManager.log("ALARM1 error load languages: ${throwable.localizedMessage}")
                })
        )
    }

    fun showLoadedData() {
        viewState.onDataLoaded(settingsConfig.mainScreenType)
    }

    // Returns a completed Completable when update checks are disabled. An empty url filters the
    // result out, which means no update. A found update sets the restriction, shows the dialog,
    // and for a forced update fails the stream with StopInitCauseForceUpdateException.
    fun checkUpdate(): Completable = if (!appUpdateDomainFactory.isUpdateCheckDisabled()) {
        appUpdateDomainFactory.checkAppUpdate(isManual = false)
            .filter { (url) -> url.length > 0 }
            .doOnSuccess {
                updateRestrictionSubject.onNext(true)
            }
            .applyMaybeSchedulers()
            .doOnSuccess {
                viewState.showAppUpdateDialog(it.url, it.forceUpdate, it.versionCode)
            }
            .doOnSuccess { update ->
                if (update.forceUpdate) throw StopInitCauseForceUpdateException()
            }
            .ignoreElement()
    } else {
        Completable.complete()
    }

    fun openLink(url: String, context: Context) {
        appScreensProvider.openLink(url, context)
    }

    // Fetches the geo-IP, retrying up to 5 times with a delay of 1 and UserAuthException passed to
    // the retry helper. Success and failure both start dictionary loading, so geo trouble never
    // blocks startup. This runs from applyDomain and again from onAuthorizationChanged.
    fun preloadGeo() {
        disposeOnDestroy(
            geoInteractorProvider.getGeoIp()
                .retrySingleWithDelay("Starter.getGeoIp", 5, 1L, listOf(UserAuthException::class.java))
                .applySingleSchedulers()
                .doOnSubscribe { LogManager.log("ALARM1 START preloadGeo") }
                .subscribe({
                    LogManager.log("ALARM1 END preloadGeo")
                    startDictionariesLoading()
                }, {
                    LogManager.log("ALARM1 preloadGeo error: ${it.localizedMessage}")
                    startDictionariesLoading()
                })
        )
    }

    // Opens the lock only when the interactor reports it available; otherwise the view is told
    // fingerprint login is disabled.
    fun checkFingerprint() {
        if (fingerPrintInteractor.isLockAvailable()) {
            fingerPrintInteractor.lock()
            lockingAggregatorView.openFingerprintLock()
        } else {
            viewState.showFingerprintDisabled()
        }
    }

    // An error is treated as not authorized, so the widget then opens the authorization screen
    // rather than favorites.
    fun openFavorites() {
        disposeOnDestroy(
            userInteractor.isAuthorized().subscribe({ isAuthorization ->
                if (isAuthorization) {
                    viewState.openAppFromWidget(bundleOf("SHOW_FAVORITES" to true))
                } else {
                    viewState.openAppFromWidget(bundleOf("SHOW_AUTHORIZATION" to true))
                }
            }, {
                viewState.openAppFromWidget(bundleOf("SHOW_AUTHORIZATION" to true))
            })
        )
    }

    // Two subscriptions: the stream of finished steps feeds onLoadStepCompleted, while the actual
    // load runs separately with up to 10 retries and a delay of 5.
    fun startDictionariesLoading() {
        disposeOnDestroy(
            dictionariesRepository.getLoadingSteps()
                .applyObservableSchedulers()
                .subscribe({
                    onLoadStepCompleted(it)
                }, Throwable::printStackTrace)
        )

        disposeOnDestroy(
            dictionariesRepository.loadDictionaryData()
                .applyCompletableSchedulers()
                .retryCompletableWithDelay("StarterPresenter.loadDictionaries", 10, 5L)
                .subscribe()
        )
    }

    // Guests get an empty profile and are left alone. An authorized user whose profile is
    // non-empty and whose upridStatus is anything but SENT_TO_CUPIS is logged out. Only
    // applyDomain calls this, and only when requireAuthorization is set.
    fun checkProfile() {
        val profileSource = userInteractor.isAuthorized().flatMap { authorized ->
            if (authorized) {
                profileInteractor.getProfile(true)
            } else {
                Single.just(ProfileInfo.empty())
            }
        }
        disposeOnDestroy(
            profileSource
                .applySingleSchedulers()
                .subscribe({ profile ->
                    if (!profile.isEmpty && profile.upridStatus != UpridStatusEnum.SENT_TO_CUPIS) {
                        viewState.logout()
                    }
                }, { handleError(it) })
        )
    }

    // Releases any geo state that the loading chain held back while an update dialog was shown.
    fun resetUpdateRestriction() {
        updateRestrictionSubject.onNext(false)
    }

    fun showConnectionError() {
        viewState.onConnectionError()
        // The full-screen lock is added on top of the view's error only when the common config
        // enables it.
        if (commonConfig.connectionLockEnabled) {
            lockingAggregatorView.showConnectionLock()
        }
    }

    // Has effect only when the connection lock is enabled. It permanently lifts the fingerprint
    // gating, then resolves, which still returns early if a resolution is already running or done.
    fun forceResolveDomain() {
        if (commonConfig.connectionLockEnabled) {
            canResolveDomain = true
            resolveDomain()
        }
    }

    fun onCustomerIOPush(extra: Bundle) {
        // Missing keys come through as empty strings instead of null.
        val deviceToken = extra.getString("CIO-Delivery-Token", "")
        val deliveryId = extra.getString("CIO-Delivery-ID", "")
        disposeOnDestroy(
            customerIOInteractor.onEventOpened(deliveryId, deviceToken)
                .applyCompletableSchedulers()
                .subscribe({}, Throwable::printStackTrace)
        )
    }

    // The base URL is set first so that checkProfile, preloadGeo and loadDeviceName, all started
    // below, send their requests to the new domain.
    fun applyDomain(domain: String) {
        LogManager.log("ALARM1 presenter.applyDomain $domain")
        serviceModule.setBaseUrl(domain)
        sysLog.reset()
        sysLog.updateDomain(domain)
        // Restarts the system log for this domain, with a start value of 0.
        sysLog.logStart(0L)
        domainResolvedListener.onDomainResolved()
        if (commonConfig.requireAuthorization) {
            checkProfile()
        }
        preloadGeo()
        loadDeviceName()
    }

    override fun attachView(view: StarterView) {
        super.attachView(view)
        // Replays the steps already finished into a newly attached view so its loader shows the
        // right progress after a re-attach.
        if (loadedTypes.isNotEmpty()) {
            viewState.restoreLoadTypes(loadedTypes.toList())
        }
    }

    // Ignores repeated values. Before languages are loaded it only records the value, because
    // prepareLanguages will start resolution later. Once resolved, a login reloads geo and
    // dictionaries. Otherwise, when resolution is allowed, the in-progress flag is cleared and
    // resolution retried; if a domain is already resolved, that call returns at its wasResolved
    // guard.
    fun onAuthorizationChanged(isAuthorized: Boolean) {
        if (lastAuthorized == isAuthorized) return
        lastAuthorized = isAuthorized

        if (!languagesLoaded) return

        if (wasResolved && isAuthorized) {
            preloadGeo()
        } else if (canResolveDomain) {
            alreadyStartResolve = false
            resolveDomain()
        }
    }

    // Produces exactly one geo verdict per successful run. A failed block check falls back to
    // cached block info. A referral block emits REF_BLOCKED. A location block emits
    // LOCATION_BLOCKED, but only for guests. Both cases then end the chain with a plain Exception.
    fun startGeoCheck() {
        val countrySource = checkOnGeoBlocking()
            .onErrorResumeNext { _: Throwable ->
                geoInteractorProvider.getCachedBlockInfo()
            }
            .flatMap { checkBlock ->
                userInteractor.isAuthorized().map { it to checkBlock }
            }
            .doOnSuccess { (isAuthorized, result) ->
                when {
                    !result.refAllowed -> {
                        geoStateSubject.onNext(GeoState.REF_BLOCKED)
                        throw Exception()
                    }

                    !result.locationAllowed && !isAuthorized -> {
                        geoStateSubject.onNext(GeoState.LOCATION_BLOCKED)
                        throw Exception()
                    }
                }
            }
            .map { pairBooleanCheckBlock -> pairBooleanCheckBlock.first }
            .map {
                if (it) {
                    throw UnauthorizedException()
                } else it
            }
            .flatMap {
                // A failed geo lookup falls back to the country saved in preferences.
                checkGeo().onErrorResumeNext { _: Throwable -> geoInteractorProvider.getCountryFromPrefs() }
            }
        disposeOnDestroy(
            countrySource
                .applySingleSchedulers()
                .subscribe({ country ->
                    if (blockedCountryInteractor.isCountryBlocked(country) &&
                        testRepository.geoBlockingEnabled() &&
                        country != geoInteractorProvider.getTestCountryCode()
                    ) {
                        geoStateSubject.onNext(GeoState.LOCATION_BLOCKED)
                    } else {
                        geoStateSubject.onNext(GeoState.NO_BLOCK)
                    }
                }, {
                    // Only UnauthorizedException produces a verdict. Other errors, including the
                    // two plain Exceptions after a blocked state was already emitted, are just
                    // logged.
                    if (it is UnauthorizedException) {
                        geoStateSubject.onNext(GeoState.NO_BLOCK)
                    }
                    LogManager.logError(it.localizedMessage ?: "")
                })
        )
    }

    // Up to 5 retries with a delay of 1, passing UserAuthException to the retry helper.
    fun checkOnGeoBlocking(): Single<CheckBlock> =
        geoInteractorProvider.checkBlock()
            .retrySingleWithDelay("Starter.checkBlock", 5, 1L, listOf(UserAuthException::class.java))

    // Keeps only the country code from the geo-IP result, with the same retry settings as
    // checkOnGeoBlocking.
    fun checkGeo(): Single<String> =
        geoInteractorProvider.getGeoIp()
            .map { it.countryCode }
            .retrySingleWithDelay("Starter.checkGeo", 5, 1L, listOf(UserAuthException::class.java))

    // The fourth flag passed to openAppScreen is (hasSport || authRequired) && !hasId. Example: a
    // guest with requireAuthorization on, hasSport false and hasId false gives true; hasId true
    // always gives false.
    fun navigateToApp(
        sportId: Long = 0L,
        champId: Long = 0L,
        isLive: Boolean = false,
        hasSport: Boolean = false,
        hasId: Boolean = false,
        hasDaysArrayExtra: Boolean = false,
        isCommon: Boolean = false,
        intentAction: String = "",
        showBetEvent: Boolean = false,
        extra: Bundle = Bundle(),
        context: Context,
    ) {
        disposeOnDestroy(
            userInteractor.isAuthorized()
                .subscribe({
                    val authRequired = !it && commonConfig.requireAuthorization
                    appScreensProvider.openAppScreen(
                        sportId,
                        champId,
                        isLive,
                        (hasSport || authRequired) && !hasId,
                        hasDaysArrayExtra,
                        isCommon,
                        hasId,
                        intentAction,
                        showBetEvent,
                        extra,
                        context,
                    )
                }, Throwable::printStackTrace)
        )
    }

    // Matches the sport name ignoring case (lowercase uses the root locale) and takes the first
    // match. No match, or a failed load, falls back to the general app screen.
    fun openChampBySportName(sportName: String, champId: Long, isLive: Boolean) {
        disposeOnDestroy(
            dictionariesRepository.getSports()
                .applySingleSchedulers()
                .subscribe({ list ->
                    val sport = list.firstOrNull { it.name.lowercase() == sportName.lowercase() }
                    if (sport != null) {
                        viewState.openChamp(champId, sport.id, isLive)
                    } else {
                        viewState.goToAppScreen()
                    }
                }, {
                    viewState.goToAppScreen()
                })
        )
    }

    // Same case-insensitive lookup as openChampBySportName, but it opens the sport itself; a
    // missing sport or an error goes to the general app screen.
    fun openSportBySportName(sportName: String, isLive: Boolean) {
        disposeOnDestroy(
            dictionariesRepository.getSports()
                .applySingleSchedulers()
                .subscribe({ list ->
                    val sport = list.firstOrNull { it.name.lowercase() == sportName.lowercase() }
                    if (sport != null) {
                        viewState.openSport(sport.id, isLive)
                    } else {
                        viewState.goToAppScreen()
                    }
                }, {
                    viewState.goToAppScreen()
                })
        )
    }

    companion object
}
