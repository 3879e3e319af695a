/*
 * Runs the start screen: it shows a stepwise preload view and a grid of partner logos while the
 * presenter loads data, then routes the user into the main app and usually finishes itself. The
 * presenter drives the screen through StarterView callbacks such as nextStepOfLoader,
 * showAppUpdateDialog and onDataLoaded. Routing reads the current intent, which onNewIntent
 * replaces. Extras are checked first, then launcher shortcuts, then deep links through
 * StarterUtils, and plain navigateToApp is the fallback. Most routes call finish() after
 * navigating so the start screen leaves the back stack.
 */
package org.melvorix.starter.presentation.starter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appupdate.AppUpdateFeature
import blocking.BlockingHost
import com.google.android.material.snackbar.Snackbar
import com.melvorix.config.domain.model.settings.PartnerType
import com.melvorix.config.domain.model.settings.ShortcutType
import com.melvorix.onexcore.data.NotificationIssuer
import com.melvorix.onexcore.data.ReactionType
import com.melvorix.onexuser.data.user.model.ScreenType
import databinding.ActivityStarterBinding
import di.StarterComponentProvider
import injection.PresenterLazy
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.analytics.domain.scope.NotificationAnalytics
import org.melvorix.starter.CalendarEvent
import org.melvorix.starter.util.LoadType
import org.melvorix.ui_common.moxy.activities.BaseActivity
import org.melvorix.ui_common.providers.ForegroundProvider
import org.melvorix.ui_common.providers.ShortcutHelperProvider
import org.melvorix.ui_common.providers.StringUtils
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.utils.setBarsColors
import org.melvorix.ui_common.viewcomponents.recycler.decorators.SpacingItemDecorator
import shortcuts.toAction
import starter.R
import utils.FirebaseMessagingServiceUtilsProvider
import org.melvorix.client1.util.starter.StarterUtils

class StarterActivity : BaseActivity(), StarterView, BlockingHost {

    @Inject
    lateinit var presenterLazy: PresenterLazy<StarterPresenter>

    @Inject
    lateinit var foreground: ForegroundProvider

    @Inject
    lateinit var stringUtils: StringUtils

    @Inject
    lateinit var shortcutHelper: ShortcutHelperProvider

    @Inject
    lateinit var notificationAnalytics: NotificationAnalytics

    @Inject
    lateinit var firebaseMessagingServiceUtilsProvider: FirebaseMessagingServiceUtilsProvider

    @Inject
    lateinit var starterUtils: StarterUtils

    @Inject
    lateinit var appScreenProvider: AppScreensProvider

    @Inject
    lateinit var appUpdateFeature: AppUpdateFeature

    @Inject
    lateinit var starterBrandResourcesProvider: StarterBrandResourcesProvider

    @InjectPresenter
    lateinit var presenter: StarterPresenter

    private var snackbar: Snackbar? = null
    private val adapter: StarterAdapter by lazy { StarterAdapter() }
    /**
     * Inflated on first access. Without synchronization it must only be touched from the main
     * thread.
     */
    private val binding: ActivityStarterBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityStarterBinding.inflate(layoutInflater)
    }

    override fun showGeoBlockingDialog(messageId: Int, needAppFinished: Boolean) {
        blockingHelper().showGeoBlockingDialog(messageId, needAppFinished)
    }

    /**
     * Opens the app with SHOW_AUTHORIZATION set, then finishes this screen.
     */
    override fun onAuthClick() {
        super.onAuthClick()
        presenter.navigateToApp(extra = bundleOf("SHOW_AUTHORIZATION" to true), context = this)
        finish()
    }

    override fun onContinueClick() {
        super.onContinueClick()
        presenter.showLoadedData()
    }

    /**
     * Throws ClassCastException if the application object does not implement
     * StarterComponentProvider.
     */
    override fun injectDependencies() {
        (application as StarterComponentProvider).starterComponent()
            .inject(this)
    }

    /**
     * Fallback used by handleExtras for game notifications whose sportId is not positive. It
     * navigates with hasId set and only the game id in the extras.
     */
    fun openGame(id: Long, live: Boolean) {
        presenter.navigateToApp(isLive = live, hasId = true, extra = bundleOf("selected_game_id" to id), context = this)
        finish()
    }

    private fun setSplashBackground() {
        window?.setBarsColors(
            this,
            R.color.splash_background,
            R.color.splash_background,
            true,
        )
    }

    /**
     * True only when ForegroundProvider reports ActivityState.Created; initViews and
     * onAppUpdateResult use it to choose a shortened start path.
     */
    private fun isActivityCreated(): Boolean {
        return when (foreground.getAppActivityState()) {
            ForegroundProvider.ActivityState.Created -> true
            else -> false
        }
    }

    override fun openChamp(gameId: Long, sportId: Long, live: Boolean) {
        starterUtils.openChamp(
            activity = this,
            champId = gameId,
            sportId = sportId,
            live = live,
        )
    }

    /**
     * Returns true when the extras were consumed by a route, and false when there are no extras or
     * nothing matched, so callers go on to shortcuts or deep links. A notification reaction is
     * reported first without returning. After that the if/else chain is ordered, so only the first
     * matching branch runs.
     */
    private fun handleExtras(): Boolean {
        val bundle = intent.extras ?: return false

        if (
            bundle.containsKey("taskId") ||
            bundle.containsKey("messageId") ||
            bundle.containsKey("mass_mailing_key")
        ) {
            val messageTaskId = bundle.getString("taskId", "")
            val messageId = bundle.getString("messageId", "")
            val notifIssuerId = bundle.getInt("notifIssuer", 0)
            val notifIssuer = NotificationIssuer.from(notifIssuerId)
            // A non-empty taskId wins over mass_mailing_key. For example, taskId "a" with
            // mass_mailing_key "b" reports "a", while an empty taskId reports "b".
            val massMailingKey = if (messageTaskId.isNotEmpty())
                messageTaskId
            else
                bundle.getString("mass_mailing_key", "")
            presenter.onNotificationReaction(
                taskId = massMailingKey,
                messageId = messageId,
                notificationIssuer = notifIssuer,
                reaction = ReactionType.ACTION_OPEN_APP
            )
        }
        // A CustomerIO push is reported and its url is opened in an external viewer. The url is
        // then removed from both the bundle and the intent, so a later pass over the same intent
        // does not open it again.
        if (bundle.containsKey("CIO-Delivery-Token")) {
            presenter.onCustomerIOPush(bundle)
            if (bundle.containsKey("url")) {
                // Failures to start the viewer are only printed, and the screen still finishes.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString("url"))))
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                bundle.remove("url")
                intent.removeExtra("url")
            }
            finish()
            return true
        } else if (bundle.getBoolean("SHOW_AUTHORIZATION", false)) {
            presenter.navigateToApp(extra = bundle, context = this)
            finish()
            return true
        } else if (bundle.getLong("selected_game_id", 0L) != 0L) {
            notificationAnalytics.logGameNotificationOpened()
            val gameId = bundle.getLong("selected_game_id")
            val sportId = bundle.getLong("sportId")
            val subSportId = bundle.getLong("subSportId")
            val isLive = bundle.getBoolean("is_live")
            val subGameId = bundle.getLong("selected_sub_game_id")
            // toInt() keeps only the low 32 bits of the Long id.
            firebaseMessagingServiceUtilsProvider.dismissTrackNotification(gameId.toInt())
            // A positive sportId builds a fresh bundle with only these keys, and the sport is
            // stored under SPORT_ID. subSportId is copied only for sportId 40 with a non-zero
            // subSportId. For example, sport 40 with sub 7 includes it, but sport 1 with sub 7
            // drops it.
            if (sportId > 0) {
                val data = Bundle()
                data.putLong("selected_game_id", gameId)
                data.putLong("selected_sub_game_id", subGameId)
                data.putLong("SPORT_ID", sportId)
                data.putBoolean("is_live", isLive)
                if (sportId == 40L && subSportId != 0L) {
                    data.putLong("subSportId", subSportId)
                }
                presenter.navigateToApp(extra = data, context = this)
                finish()
            } else {
                openGame(id = gameId, live = isLive)
            }
            return true
        } else if (bundle.getBoolean("1xbet:support:link", false)) {
            presenter.navigateToApp(extra = bundle, context = this)
            finish()
            return true
        } else if (bundle.getBoolean("link_start_key", false)) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString("link_start_url"))))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            finish()
            return true
        } else {
            val massMailingKey = bundle.getString("mass_mailing_key", "")
            if (massMailingKey.isNotEmpty()) {
                notificationAnalytics.logMassMailingOpened()
                presenter.navigateToApp(context = this)
                finish()
                return true
            } else {
                // Any non-null OPEN_SCREEN value routes the whole bundle to the app. Only
                // BET_RESULT_TYPE also logs analytics.
                if (bundle.getSerializable("OPEN_SCREEN") != null) {
                    if (bundle.getSerializable("OPEN_SCREEN") == ScreenType.BET_RESULT_TYPE) {
                        notificationAnalytics.logBetResultOpened()
                    }
                    presenter.navigateToApp(extra = bundle ?: Bundle(), context = this)
                    finish()
                    return true
                } else if (bundle.getBoolean("REQUEST_FAVORITES_WIDGET", false)) {
                    presenter.openFavorites()
                    return true
                } else if (bundle.getBoolean("SHOW_SUPPORT_CHAT", false)) {
                    notificationAnalytics.logSupportChatOpened()
                    presenter.navigateToApp(extra = bundle, context = this)
                    finish()
                    return true
                }
                return false
            }
        }
    }

    override fun createShortcuts(enable: Boolean) {
        shortcutHelper.enableShortcuts(this, enable)
    }

    /**
     * Matches intent.action against the action strings of the given shortcut types. A null action
     * becomes the string "null", which matches only if a shortcut action is literally "null".
     */
    private fun handleShortcuts(shortcutActionList: List<ShortcutType>): Boolean {
        val shortcutActions = shortcutActionList.map { it.toAction() }
        val currentAction = intent.action ?: "null"

        if (currentAction in shortcutActions) {
            val action = intent.action ?: ""
            presenter.navigateToApp(intentAction = action, context = this)
            finish()
            return true
        }
        return false
    }

    @ProvidePresenter
    fun providePresenter(): StarterPresenter {
        return presenterLazy.get()
    }

    /**
     * Dismisses any snackbar only when progress becomes visible, but forwards both states to the
     * presenter.
     */
    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            snackbar?.dismiss()
        }
        presenter.onAuthorizationChanged(visible)
    }

    /**
     * Partners are laid out horizontally. Fewer than six partners use a single row, and six or
     * more use two rows; for example, 5 items give a span of 1 and 8 items give a span of 2.
     */
    override fun configurePartnerView(partnerTypesList: List<PartnerType>) {
        adapter.update(partnerTypesList)
        val itemsInRow = if (partnerTypesList.size < 6) 1 else 2
        binding.partnersRecycler.layoutManager =
            GridLayoutManager(this, itemsInRow, RecyclerView.HORIZONTAL, false)
    }

    override fun nextStepOfLoader(type: LoadType) {
        binding.preloadStatusView.nextStep(type)
    }

    override fun goToAppScreen() {
        presenter.navigateToApp(context = this)
    }

    /**
     * Result code 200 clears the update restriction. Code 500 resolves extras directly on a first,
     * non-recreated start when ForegroundProvider reports Created, and otherwise re-resolves the
     * domain. Any other code is ignored.
     */
    override fun onAppUpdateResult(result: ActivityResult) {
        if (result.resultCode == 200) {
            presenter.resetUpdateRestriction()
        } else if (result.resultCode == 500) {
            if (!isRecreated() && isActivityCreated()) {
                resolveExtras()
            } else {
                presenter.resolveDomain()
            }
        }
    }

    /**
     * The "id" query parameter of the launch URI becomes gameId, or 0 when it is absent or not an
     * integer.
     */
    override fun initViews() {
        val gameId = intent.data?.getQueryParameter("id")?.toIntOrNull() ?: 0
        // When the presenter reports a matching game type and the state is Created, the screen
        // finishes before any layout is set.
        if (isActivityCreated() && presenter.isCurrentGameType(gameId)) {
            finish()
            return
        }

        // A first start while the state is Created skips inflating the layout. It only checks
        // blocking and shows the loaded data.
        if (!isRecreated() && isActivityCreated()) {
            blockingHelper().checkBlocking(this)
            presenter.showLoadedData()
            return
        }

        // If reading BY_NOTIFY throws, the code falls back to false so that language preparation
        // still runs.
        try {
            val data = intent.extras
            presenter.prepareLanguages(data?.getBoolean("BY_NOTIFY", false) ?: false)
        } catch (e: Exception) {
            presenter.prepareLanguages(false)
        }

        setContentView(binding.root)

        // Assigns the fragment_frame id to the root view, so lookups by that id resolve to it.
        binding.root.id = R.id.fragment_frame
        binding.appVersion.text = stringUtils.getAppNameAndVersion()

        binding.partnersRecycler.adapter = adapter
        binding.partnersRecycler.setHasFixedSize(true)
        binding.partnersRecycler.addItemDecoration(SpacingItemDecorator(R.dimen.space_4, true))

        setSplashBackground()
        // Uses the same key that showAppUpdateDialog passes to the update screen, so closing that
        // screen clears the update restriction.
        supportFragmentManager.setFragmentResultListener(
            APP_UPDATE_FRAGMENT_RESULT_ON_CLOSE_TAG,
            this
        ) { _, _ ->
            presenter.resetUpdateRestriction()
        }
    }

    /**
     * Unlike onDataLoaded, this path does not consult shortcuts. When neither the extras nor a
     * deep link apply, it falls through to the default navigation and finishes.
     */
    override fun resolveExtras() {
        if (!handleExtras() && !starterUtils.openDeepLink(this)) {
            presenter.navigateToApp(context = this)
            finish()
        }
    }

    override fun logout() {
        appScreenProvider.logout(supportFragmentManager)
    }

    override fun openSport(id: Long, live: Boolean) {
        starterUtils.openSport(this, id, live)
    }

    /**
     * The preload view is released before super.onDestroy() tears down the activity.
     */
    override fun onDestroy() {
        binding.preloadStatusView.release()
        super.onDestroy()
    }

    /**
     * The new intent replaces the old one, so later handleExtras and handleShortcuts calls read
     * the new extras and action.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        blockingHelper().checkBlocking(this)
    }

    override fun onDataLoaded(shortcutActionList: List<ShortcutType>) {
        // Routing waits for the preload animation to complete. Its order is extras, then
        // shortcuts, then deep link, and default navigation comes last.
        binding.preloadStatusView.completeLoading {
            snackbar?.dismiss()
            if (!handleExtras() && !handleShortcuts(shortcutActionList) &&
                !starterUtils.openDeepLink(this)
            ) {
                presenter.navigateToApp(context = this)
                finish()
            }
        }
    }

    override fun openAppFromWidget(bundle: Bundle?) {
        presenter.navigateToApp(extra = bundle ?: Bundle(), context = this)
        finish()
    }

    override fun onConnectionError() {
        binding.preloadStatusView.setInfoTextShown(false)
    }

    override fun showAppUpdateDialog(landingPage: String?, force: Boolean, appUpdateSource: Int) {
        // The tag lookup stops a second update screen from being stacked when the presenter asks
        // again. A null landing page is passed on as an empty string.
        if (supportFragmentManager.findFragmentByTag(APP_UPDATE_SCREEN_TAG) == null) {
            appUpdateFeature
                .appUpdateScreenFactory()
                .create(landingPage.orEmpty(), force, appUpdateSource, APP_UPDATE_FRAGMENT_RESULT_ON_CLOSE_TAG)
                .show(supportFragmentManager, APP_UPDATE_SCREEN_TAG)
        }
    }

    override fun showCurrentEventBackground(calendarEvent: CalendarEvent) {
        // None leaves all event views hidden. An event other than Halloween or NewYear leaves the
        // background image as it is, but still reveals it with the logo and version.
        if (calendarEvent == CalendarEvent.None) return
        when (calendarEvent) {
            CalendarEvent.Halloween -> binding.ivEventBackground.setImageResource(starterBrandResourcesProvider.halloweenBackground())
            CalendarEvent.NewYear -> binding.ivEventBackground.setImageResource(starterBrandResourcesProvider.newYearBackground())
            else -> {
            }
        }
        binding.ivEventBackground.visibility = View.VISIBLE
        binding.ivEventLogo.setImageResource(starterBrandResourcesProvider.eventLogo())
        binding.ivEventLogo.visibility = View.VISIBLE
        binding.appVersionEvent.visibility = View.VISIBLE
        binding.appVersionEvent.text = stringUtils.getAppNameAndVersion()
    }

    override fun showPreloadInfoText() {
        // The info text is set only when it is not already shown.
        if (!binding.preloadStatusView.isInfoTextShown()) binding.preloadStatusView.setInfoTextShown(true)
    }

    override fun showPreloadStatusTextView() {
        binding.preloadStatusView.setStatusTextVisible(true)
    }

    fun openNextScreen() {
        snackbar?.dismiss()
        presenter.navigateToApp(context = this)
        finish()
    }

    override fun showFingerprintDisabled() {
        presenter.resolveDomain()
    }

    fun refreshData() {
        presenter.loadDictionaries()
    }

    override fun restoreLoadTypes(loadedTypes: List<LoadType>) {
        binding.preloadStatusView.restoreLoadedTypes(loadedTypes)
    }

    companion object {
        /**
         * Public so that the same key can serve as the fragment result key and the argument passed
         * to the update screen factory.
         */
        const val APP_UPDATE_FRAGMENT_RESULT_ON_CLOSE_TAG =
            "APP_UPDATE_FRAGMENT_RESULT_ON_CLOSE_TAG"
        private const val APP_UPDATE_SCREEN_TAG = "APP_UPDATE_SCREEN_TAG"
    }
}
