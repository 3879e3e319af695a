/*
 * Hosts a games section with a bottom navigation bar whose tabs (all games, promo, cash back,
 * favorites) each open a screen in a child container through a fragment-local Cicerone router.
 * Dagger injection supplies the presenter factory and the screen provider, and the OneXGamesView
 * methods it overrides, such as initBottomNavigation, openTab and setPromoAndCashbackVisible,
 * drive tab selection. One-shot launch arguments (game id and promo type) feed the first matching
 * screen and are then reset, so later tab switches don't repeat them. The navigator is attached
 * only between onResume and onPause, and the selected tab id is saved across recreation.
 */
package com.drarorix.gamesui.features.games.fragments

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import animation.AnimationSettings
import arguments.IntArgument
import arguments.ObjectArgument
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import com.drarorix.gamesui.R
import com.drarorix.gamesui.databinding.FragmentGamesBottomCategoryFgBinding
import com.drarorix.gamesui.di.DaggerOneXGamesComponent
import com.drarorix.gamesui.di.GamesFragmentFactory
import com.drarorix.gamesui.di.OneXGamesComponent
import com.drarorix.gamesui.di.OneXGamesDependencies
import com.drarorix.gamesui.features.common.OneXGamesScreen
import com.drarorix.gamesui.features.games.presenters.OneXGamesPresenter
import com.drarorix.gamesui.features.games.views.OneXGamesView
import org.melvorix.ui_common.viewbinding.viewBinding
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.OneXGamesNavigator
import navigation.OneXGamesScreenIds
import org.melvorix.analytics.domain.scope.games.OneXGamesEventType
import org.melvorix.core.data.OneXGamesPromoType
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.FragmentScreen
import org.melvorix.ui_common.utils.setNegativeResultListener
import org.melvorix.ui_common.utils.setPositiveResultListener
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.dependencies.DependenciesProvider
import navigation.FragmentHelper
import screens.AllGamesScreen
import screens.FavoritesScreen
import screens.PromoScreen
import settings.AppSettingsManager
import viewholders.BaseViewHolder

class OneXGamesFragment() : IntellijFragment(), OneXGamesView, BaseViewHolder {

    private val binding: FragmentGamesBottomCategoryFgBinding by viewBinding(FragmentGamesBottomCategoryFgBinding::bind)

    @Inject
    lateinit var oneXGamesPresenterFactory: OneXGamesComponent.OneXGamesPresenterFactory

    @Inject
    lateinit var screenRouter: AppSettingsManager

    @Inject
    lateinit var appScreensProvider: AppScreensProvider

    @Inject
    lateinit var gamesFragmentFactory: GamesFragmentFactory

    /**
     * Child router separate from any outer one, so tab screens go into R.id.content_game through
     * childFragmentManager.
     */
    private val ciceroneOneX: Cicerone<Router> by lazy { Cicerone.create() }
    private val navigationHolderOneX: NavigatorHolder by lazy { ciceroneOneX.getNavigatorHolder() }
    /**
     * Lazy and built with requireActivity, so its first access must come after attachment;
     * onResume is where it is first used.
     */
    private val navigatorOneX by lazy { OneXGamesNavigator(requireActivity(), R.id.content_game, childFragmentManager) }
    /**
     * Id of the tab whose screen is shown; new selections are compared against it to skip
     * navigating to the same tab again.
     */
    private var currentTabId: Int = 0
    private var forceSelect: Boolean = false
    /**
     * One-shot launch values read from the fragment arguments; the game id and promo type are
     * cleared after their first screen is built.
     */
    private var bundleGameId: Int by IntArgument(OPEN_GAME_KEY)
    private var bundleScreenIdToOpen: Int by IntArgument(OPEN_SCREEN_KEY)
    private var bundlePromoScreen: OneXGamesPromoType by ObjectArgument(OPEN_PROMO_KEY)
    private var categoryId: Int by IntArgument(EXTRA_CATEGORY_ID_KEY)
    /**
     * Snapshot of the selected item taken in onPause and written out in onSaveInstanceState; it
     * stays -1 until the first pause.
     */
    private var savedSelectedItemId = -1

    @InjectPresenter
    lateinit var presenter: OneXGamesPresenter

    /**
     * Throws IllegalStateException unless the application implements DependenciesProvider and its
     * dependencies() is OneXGamesDependencies. providePresenter reads the injected factory, so
     * this must run before Moxy asks for the presenter.
     */
    override fun injectDependencies() {
        val factory = DaggerOneXGamesComponent.factory()
        val application = requireActivity().application
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is OneXGamesDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        factory
            .create(application.dependencies() as OneXGamesDependencies)
            .inject(this)
    }

    override fun initViews() {
        setHasOptionsMenu(true)
        binding.bottomNavigation.inflateMenu(R.menu.one_x_games_bottom_menu_fg)
        // The menu is inflated first because tab setup later looks up and selects its items.
        presenter.initTab(bundleScreenIdToOpen)
        setFragmentResultListener(NAVIGATION_REQUEST_KEY) { requestKey, bundle ->
            if (requestKey == NAVIGATION_REQUEST_KEY) {
                // Selection is deferred by 150 ms and skipped if the view is gone by then;
                // assigning selectedItemId goes through the item-selected listener like a tap.
                view?.postDelayed(
                    {
                        binding.bottomNavigation.selectedItemId = bundle.getInt(TAB_ARG)
                    },
                    150
                )
            }
        }
        initWarningDialogListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the id saved under CURRENT so initBottomNavigation can tell a restored tab from
        // a new one.
        if (savedInstanceState != null) {
            currentTabId = savedInstanceState.getInt(CURRENT)
        }
    }

    override fun initBottomNavigation(show: Boolean, screenToOpen: Int) {
        // With the bar hidden, only a start screen that is one of the four tab ids is opened.
        // Example: restored currentTabId == R.id.promo and screenToOpen == R.id.promo gives
        // replaceScreen, so no second copy is pushed. At this point the listener below is not yet
        // installed, so only selectTab navigates.
        if (show || listOf(R.id.all_games, R.id.promo, R.id.cash_back, R.id.favorites).contains(screenToOpen)) {
            selectTab(screenToOpen, show, currentTabId == screenToOpen)
        }

        // Each selection is forwarded to the presenter, and returning true keeps the tapped item
        // shown as selected.
        binding.bottomNavigation.setOnNavigationItemSelectedListener { item ->
            presenter.onItemSelected(item, show)
            if (!show) {
                listOf(R.id.all_games, R.id.promo, R.id.cash_back, R.id.favorites).contains(currentTabId)
            }
            true
        }

        // A promo type passed at launch switches to the promo tab once, and resetting it stops
        // later calls from switching again.
        if (bundlePromoScreen != OneXGamesPromoType.UNKNOWN) {
            binding.bottomNavigation.selectedItemId = R.id.promo
            bundlePromoScreen = OneXGamesPromoType.UNKNOWN
        }
    }

    override fun setPromoAndCashbackVisible(showPromo: Boolean, showCashback: Boolean) {
        with(binding.bottomNavigation.menu) {
            findItem(R.id.promo).isVisible = showPromo
            findItem(R.id.cash_back).isVisible = showCashback
        }
    }

    /**
     * Does nothing while AnimationSettings reports animations off, in which case onResume shows
     * the settings dialog instead. The click is tracked even when the current tab is reselected,
     * but navigation happens only on a change.
     */
    override fun openTab(item: MenuItem, show: Boolean) {
        if(AnimationSettings.isEnabled(this)) {
            val screenToOpen = createScreen(item.itemId, show)
            val screenWasChanged = item.itemId != currentTabId
            currentTabId = item.itemId
            trackTabClick(currentTabId)
            if (screenWasChanged)
                ciceroneOneX.router.navigateTo(screenToOpen)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Existing items are removed before the base class handles the menu.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Unknown ids fall back to the all-games screen without a game id. Example: bundleGameId 7
     * builds AllGamesScreen(show, 7) once and is then set to 0, so a later tap on all games opens
     * the plain list.
     */
    private fun createScreen(screenId: Int, show: Boolean): FragmentScreen {
        val screen = when (screenId) {
            R.id.all_games -> {
                val screen = AllGamesScreen(show, bundleGameId)
                if (bundleGameId > 0) {
                    bundleGameId = 0
                }
                screen
            }
            R.id.promo -> {
                val screen = PromoScreen(bundlePromoScreen)
                if (bundlePromoScreen != OneXGamesPromoType.UNKNOWN) {
                    bundlePromoScreen = OneXGamesPromoType.UNKNOWN
                }
                screen
            }
            R.id.favorites -> FavoritesScreen(show)
            // The cash back screen comes from the injected provider rather than a local screen
            // class.
            R.id.cash_back -> appScreensProvider.cashBackScreen()
            else -> AllGamesScreen(show)
        }
        return screen
    }

    override fun isBottomNavigationVisible(): Boolean {
        return binding.bottomNavigation.isVisible
    }

    override fun updatePromo(hasPromo: Boolean) {
        super.updatePromo(hasPromo)
    }

    override fun onResume() {
        super.onResume()
        // Cicerone holds router commands while no navigator is set, so navigation issued before
        // resume runs once this attaches.
        navigationHolderOneX.setNavigator(navigatorOneX)
        if(!AnimationSettings.isEnabled(this))
            showSettingsDialog()
    }

    override fun onPause() {
        navigationHolderOneX.removeNavigator()
        // Captured here while the view binding is still valid.
        savedSelectedItemId = binding.bottomNavigation.selectedItemId
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(CURRENT, savedSelectedItemId)
        super.onSaveInstanceState(outState)
    }

    override fun getTitleRes(): Int {
        return R.string.str_1xgames
    }

    override fun isForceSelect(): Boolean {
        return forceSelect
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_games_bottom_category_fg
    }

    override fun showMultiTab(multiTab: Boolean) {
        super.showMultiTab(multiTab)
    }

    /**
     * Stores the launch values through the argument delegates; screenIdToOpen is turned into an
     * int id by OneXGamesScreenIds.idOf.
     */
    constructor(
        gameId: Int,
        promoScreenToOpen: OneXGamesPromoType,
        categoryId: Int,
        screenIdToOpen: OneXGamesScreen
    ) : this() {
        bundleGameId = gameId
        bundlePromoScreen = promoScreenToOpen
        this.categoryId = categoryId
        bundleScreenIdToOpen = OneXGamesScreenIds.idOf(screenIdToOpen)
    }

    private fun openSettings() {
        activity?.startActivity(Intent(Settings.ACTION_SETTINGS))
    }

    private fun initWarningDialogListeners() {
        // Positive opens the system settings screen, and negative leaves through the activity's
        // back handling.
        setPositiveResultListener(WARNING_DIALOG_REQUEST_KEY) {
            openSettings()
        }
        setNegativeResultListener(WARNING_DIALOG_REQUEST_KEY) {
            activity?.onBackPressed()
        }
    }

    /**
     * replaceScreen swaps the top screen instead of stacking a new one; currentTabId is set before
     * selecting, so openTab sees no change if the listener fires.
     */
    private fun selectTab(screenId: Int, show: Boolean, replaceScreen: Boolean) {
        currentTabId = screenId
        binding.bottomNavigation.selectedItemId = currentTabId

        val screen = createScreen(currentTabId, show)
        if (replaceScreen) {
            ciceroneOneX.router.replaceScreen(screen)
        } else {
            ciceroneOneX.router.navigateTo(screen)
        }
    }

    /**
     * The result comes back under WARNING_DIALOG_REQUEST_KEY to the listeners set in
     * initWarningDialogListeners. It is shown on every resume while animations are reported off.
     */
    private fun showSettingsDialog() {
        BaseActionDialog.show(
            getString(R.string.confirmation),
            getString(R.string.change_settings_animation_enabled_text),
            childFragmentManager,
            requestKey = WARNING_DIALOG_REQUEST_KEY,
            positiveText = getString(R.string.go_to_settings_text),
            negativeText = getString(R.string.back_text)
        )
    }

    /**
     * Ids outside the four tabs send no event.
     */
    private fun trackTabClick(screenId: Int) {
        val event =
                when(screenId) {
                    R.id.all_games -> OneXGamesEventType.ONEXGAMES_ALL_GAMES_CLICKED
                    R.id.promo -> OneXGamesEventType.ONEXGAMES_PROMO_CLICKED
                    R.id.favorites -> OneXGamesEventType.ONEXGAMES_FAVORITE_CLICKED
                    R.id.cash_back -> OneXGamesEventType.ONEXGAMES_CASHBACK_CLICKED
                    else -> null
                }
        if(event != null)
            presenter.sendEvent(event)
    }

    @ProvidePresenter
    fun providePresenter(): OneXGamesPresenter {
        // The presenter gets the router FragmentHelper returns for this fragment, not the local
        // ciceroneOneX router.
        return oneXGamesPresenterFactory.create(FragmentHelper.router(this))
    }

    companion object {
        /**
         * Fragment-result request keys, the result's tab argument and the saved-state key for the
         * selected tab.
         */
        private const val WARNING_DIALOG_REQUEST_KEY = "WARNING_DIALOG_REQUEST_KEY"
        private const val NAVIGATION_REQUEST_KEY = "NAVIGATION_REQUEST_KEY"
        private const val TAB_ARG = "TAB_ARG"
        private const val CURRENT = "CURRENT"

        //bundle arguments keys
        private const val EXTRA_CATEGORY_ID_KEY = "EXTRA_CATEGORY_ID_KEY"
        const val OPEN_GAME_KEY = "OPEN_GAME_KEY"
        const val OPEN_SCREEN_KEY = "OPEN_SCREEN_KEY"
        private const val OPEN_PROMO_KEY = "OPEN_PROMO_KEY"
    }
}
