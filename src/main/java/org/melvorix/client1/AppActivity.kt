package org.melvorix.client1

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.drarorix.gamesui.features.common.OneXGamesScreen
import com.drarorix.gamesui.features.games.fragments.OneXGamesFragment
import com.melvorix.config.domain.model.settings.ShortcutType
import com.melvorix.onexuser.data.user.model.ScreenType
import navigation.BottomBarController
import org.melvorix.core.data.OneXGamesPromoType
import shortcuts.toAction
import org.melvorix.client1.providers.AppScreensProviderImpl
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.linelive.presentation.feedsscreen.FeedsLineLiveFragment
import org.melvorix.gamevideo.api.GameType
import org.melvorix.sportgame.impl.presentation.screen.GameScreenFragment
import navigation.BottomBarScreen
import org.melvorix.client.R
import org.melvorix.client1.util.navigation.position
import org.melvorix.client1.util.navigation.screen
import org.melvorix.client1.util.navigation.screenType
import org.melvorix.ui_common.moxy.activities.BaseActivity
import org.melvorix.ui_common.router.NavBarRouter
import org.melvorix.ui_common.router.NavBarScreenTypes
import org.melvorix.ui_common.viewcomponents.layouts.frame.BottomNavView

/**
 * The main screen: it hosts the app's fragments, which the [org.melvorix.ui_common.router.Router]
 * opens through this activity's navigator while it is in front. The start opens it with what it
 * was asked to show ([org.melvorix.client1.providers.AppScreensProviderImpl]). Its bottom bar
 * switches the bar's screens through the [NavBarRouter], whose host it is from its start and again
 * each time it comes back to the front (a game's own main screen may have been the host meanwhile).
 */
class AppActivity : BaseActivity(), BottomBarController, NavBarRouter.Host {

    private val app: App
        get() = application as App

    private val navigatorHolder: NavigatorHolder
        get() = app.navigatorHolder

    private val navigator by lazy { AppNavigator(this, R.id.fragment_frame) }

    private lateinit var bottomBar: BottomNavView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomBar = BottomNavView(this).apply { id = R.id.bottom_navigation }
        bottomBar.onPositionSelected = { app.navBarRouter.navigateTo(it.screenType()) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(FrameLayout(context).apply { id = R.id.fragment_frame }, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(ProgressBar(context).apply { id = R.id.app_activity_progress_bar; isVisible = false })
            addView(bottomBar, LinearLayout.LayoutParams(-1, -2))
        })
        app.navBarRouter.host = this
        if (savedInstanceState == null && intent.getBooleanExtra(SHOW_AUTHORIZATION, false)) {
            app.router.navigateTo(app.dependencies.appScreensProvider().loginScreen())
        }
        if (savedInstanceState == null) openSportOrChamp()
        if (savedInstanceState == null) openGame()
        if (savedInstanceState == null) openGames()
        if (savedInstanceState == null) openNavBarScreen()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
        app.navBarRouter.host = this
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onDestroy() {
        if (app.navBarRouter.host === this) app.navBarRouter.host = null
        super.onDestroy()
    }

    override fun setBottomBarVisible(visible: Boolean) {
        bottomBar.isVisible = visible
    }

    /**
     * A screen already in front is told what was asked ([BottomBarScreen.onDataReceived]); another
     * one replaces the screens shown. A position whose screen this program lacks only moves the
     * selection.
     */
    override fun showNavBarScreen(screen: NavBarScreenTypes, open: Boolean) {
        val position = screen.position()
        bottomBar.select(position)
        if (!open) return
        val current = supportFragmentManager.findFragmentById(R.id.fragment_frame)
        if (current != null && current.tag == position.name && current is BottomBarScreen) {
            current.onDataReceived(bundleOf(NavBarScreenTypes.TAG to screen))
        } else {
            screen.screen()?.let { app.router.newRootScreen(it) }
        }
    }

    /**
     * The sport (and champ) the start was asked to show ([AppScreensProviderImpl.SPORT_ID] and the
     * keys beside it), in the live or line feed opened at its champs (or at the champ's games); the
     * line and live launcher shortcuts open their whole feed.
     */
    private fun openSportOrChamp() {
        val sportId = intent.getLongExtra(AppScreensProviderImpl.SPORT_ID, 0L)
        val live = when {
            sportId > 0L -> intent.getBooleanExtra(AppScreensProviderImpl.IS_LIVE, false)
            intent.action == ShortcutType.LINE_SHORTCUT.toAction() -> false
            intent.action == ShortcutType.LIVE_SHORTCUT.toAction() -> true
            else -> return
        }
        val champId = intent.getLongExtra(AppScreensProviderImpl.CHAMP_ID, 0L)
        val screenType = if (live) LineLiveScreenType.LIVE_GROUP else LineLiveScreenType.LINE_GROUP
        val sportIds = if (sportId > 0L) setOf(sportId) else emptySet()
        val champIds = if (champId > 0L) setOf(champId) else emptySet()
        app.router.navigateTo(FragmentScreen { FeedsLineLiveFragment.newInstance(screenType, sportIds, champIds, false) })
    }

    /**
     * The game the start was asked to show ([AppScreensProviderImpl.SELECTED_GAME_ID]): a push that
     * names its sport as well opens the sport's feed first, so the game opens on top of it. A game
     * tapped in a list (not a new task, as the start's are) is this activity's only screen, so its
     * back arrow closes the activity and returns to the list.
     */
    private fun openGame() {
        val gameId = intent.getLongExtra(AppScreensProviderImpl.SELECTED_GAME_ID, 0L).takeIf { it > 0L } ?: return
        val subGameId = intent.getLongExtra(SELECTED_SUB_GAME_ID, 0L).takeIf { it > 0L } ?: gameId
        val live = intent.getBooleanExtra(AppScreensProviderImpl.IS_LIVE, false)
        val game = FragmentScreen { GameScreenFragment.newInstance(live, gameId, subGameId, 0L, 0L, GameType.NONE) }
        if (intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0) app.router.navigateTo(game) else app.router.replaceScreen(game)
    }

    /**
     * The games section, when the start was opened by one of the app's links to a game
     * (`open/games?id=N`, as the pinned games make them) or by the games' launcher shortcut.
     */
    private fun openGames() {
        val link = intent.data
        val gameId = when {
            link != null && link.pathSegments.firstOrNull() == GAMES_LINK -> link.getQueryParameter("id")?.toIntOrNull() ?: 0
            intent.action == ShortcutType.ONE_X_GAMES_SHORTCUT.toAction() -> 0
            else -> return
        }
        app.router.navigateTo(FragmentScreen {
            OneXGamesFragment(gameId, OneXGamesPromoType.UNKNOWN, 0, OneXGamesScreen.ALL_GAMES)
        })
    }

    /**
     * The bar's position the start was asked for: the favourites of the signed-in user's widget,
     * the history of its launcher shortcut and of a bet result's push.
     */
    private fun openNavBarScreen() {
        val screen = when {
            intent.getBooleanExtra(SHOW_FAVORITES, false) -> NavBarScreenTypes.Favorite()
            intent.action == ShortcutType.HISTORY_SHORTCUT.toAction() -> NavBarScreenTypes.History()
            intent.getSerializableExtra(OPEN_SCREEN) == ScreenType.BET_RESULT_TYPE -> NavBarScreenTypes.History()
            else -> return
        }
        app.navBarRouter.navigateTo(screen)
    }

    private companion object {
        const val GAMES_LINK = "games"

        /** The sub game a game's push names beside the game (StarterActivity's routing). */
        const val SELECTED_SUB_GAME_ID = "selected_sub_game_id"

        /** The start's ask to sign in (the geo block's and the favourites widget's sign-in). */
        const val SHOW_AUTHORIZATION = "SHOW_AUTHORIZATION"

        /** The signed-in user's favourites widget (StarterPresenter.openFavorites). */
        const val SHOW_FAVORITES = "SHOW_FAVORITES"

        /** The [ScreenType] a push names (StarterActivity's routing). */
        const val OPEN_SCREEN = "OPEN_SCREEN"
    }
}
