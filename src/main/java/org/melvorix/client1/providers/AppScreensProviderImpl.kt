package org.melvorix.client1.providers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.garretia.feature.info.rules.presentation.RulesFragment
import androidx.core.os.bundleOf
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.melvorix.feature.transactionhistory.view.ChangeBalanceDialog
import com.github.terrakok.cicerone.androidx.FragmentScreen
import org.melvorix.core.presentation.models.RuleData
import org.melvorix.registration.login.ui.LoginFragment
import org.melvorix.client1.AppActivity
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.utils.ExternalLinkUtils
import org.melvorix.client1.util.navigation.screen
import org.melvorix.client1.util.navigation.screenType
import org.melvorix.ui_common.viewcomponents.layouts.frame.BottomNavView

class AppScreensProviderImpl(
    private val logoutAction: () -> Unit,
    private val siteUrl: () -> String = { "" },
    private val balances: () -> Single<List<Balance>> = { Single.just(emptyList()) },
    private val selectedBalanceId: () -> Long = { 0L },
) : AppScreensProvider {

    override fun openAppScreen(
        sportId: Long,
        champId: Long,
        isLive: Boolean,
        openSport: Boolean,
        hasDaysArrayExtra: Boolean,
        isCommon: Boolean,
        hasId: Boolean,
        intentAction: String,
        showBetEvent: Boolean,
        extra: Bundle,
        context: Context,
    ) {
        val intent = Intent(context, AppActivity::class.java)
            .putExtra(SPORT_ID, sportId)
            .putExtra(CHAMP_ID, champId)
            .putExtra(IS_LIVE, isLive)
            .putExtra(OPEN_SPORT, openSport)
            .putExtra(HAS_DAYS, hasDaysArrayExtra)
            .putExtra(IS_COMMON, isCommon)
            .putExtra(HAS_ID, hasId)
            .putExtra(SHOW_BET_EVENT, showBetEvent)
            .putExtras(extra)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (intentAction.isNotEmpty()) intent.action = intentAction
        context.startActivity(intent)
    }

    override fun openLink(url: String, context: Context) {
        ExternalLinkUtils.openLink(context, url)
    }

    /** Ends the session; the screens that need a user then ask for a login. */
    override fun logout(fragmentManager: FragmentManager) {
        logoutAction()
    }

    override fun rulesFragmentScreen(ruleId: String, popUpTo: Int, openCasino: Boolean): Screen =
        FragmentScreen { RulesFragment(RuleData(ruleId), popUpTo, fromGames = openCasino) }

    override fun customRulesScreen(popUpTo: Int): Screen =
        FragmentScreen { RulesFragment(RuleData(CUSTOM_RULES_ID), popUpTo) }
    override fun openAppScreen(fragmentManager: FragmentManager) {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun loginScreen() = FragmentScreen { LoginFragment(0L, "", "", false, countryId = 0L) }

    /** The app's own history, the bar's History screen. */
    override fun betHistoryScreen(): Screen = mainScreen(BottomNavView.Position.HISTORY.ordinal)

    /** A game opens as the start opens one from a push: the main screen, told the game and whether it is live. */
    override fun gameScreen(gameId: Long, sportId: Long, mainGameId: Long, subSportId: Long, live: Boolean): Screen = ActivityScreen { context ->
        Intent(context, AppActivity::class.java)
            .putExtra(HAS_ID, true)
            .putExtra(IS_LIVE, live)
            .putExtra(SELECTED_GAME_ID, gameId)
    }

    /** Nothing is shown while the balances load; without any, there is nothing to choose. */
    override fun showChangeBalanceDialog(fragmentManager: FragmentManager, balanceType: BalanceType, requestKey: String) {
        balances()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                if (list.isEmpty() || fragmentManager.isStateSaved) return@subscribe
                ChangeBalanceDialog().apply {
                    balance = list.firstOrNull { it.id == selectedBalanceId() } ?: list.first()
                    balances = list
                    onItemListener = { fragmentManager.setFragmentResult(requestKey, bundleOf(requestKey to it)) }
                    onPayInClicked = {
                        fragmentManager.setFragmentResult(AppScreensProvider.payInRequestKey(requestKey), Bundle())
                    }
                }.show(fragmentManager, ChangeBalanceDialog::class.java.simpleName)
            }, Throwable::printStackTrace)
    }

    /** The cash-back's choice of games is not part of this program: the tab keeps its place empty. */
    override fun cashBackScreen() = FragmentScreen("CashBackScreen") { Fragment() }

    /** The player's card, the game's favourites and its alerts are not in this checkout: they open nothing. */
    override fun playerInfo(playerId: String, sportId: Long, playerSportId: Int, fromGame: Boolean, gameId: Long): Screen? = null

    override fun favorites(gameId: Long, live: Boolean): Screen? = null

    override fun alerts(gameId: Long, sportId: Long, gameName: String, live: Boolean): Screen? = null

    /**
     * The bar's screen at [position]; where this program has none there (the popular tab), the
     * main screen's frame is left empty, as the start opens it.
     */
    override fun mainScreen(position: Int): Screen =
        BottomNavView.Position.values()[position].screenType().screen() ?: FragmentScreen(MAIN_SCREEN) { Fragment() }

    /** Paying in is the site's page, as [BlockPaymentNavigatorImpl] opens it for the chosen balance. */
    override fun depositScreen(): Screen =
        ActivityScreen { Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl() + BlockPaymentNavigatorImpl.PAY_IN_PATH)) }

    /** No screen of this program chooses the currency: nothing opens. */
    override fun currencySelectScreen(): Screen? = null

    companion object {
        const val CUSTOM_RULES_ID = "custom_rules"
        const val SPORT_ID = "SPORT_ID"
        const val CHAMP_ID = "CHAMP_ID"
        const val IS_LIVE = "is_live"
        const val OPEN_SPORT = "OPEN_SPORT"
        const val HAS_DAYS = "HAS_DAYS"
        const val IS_COMMON = "IS_COMMON"
        const val HAS_ID = "HAS_ID"
        const val SELECTED_GAME_ID = "selected_game_id"
        const val SHOW_BET_EVENT = "SHOW_BET_EVENT"
        const val MAIN_SCREEN = "MainScreen"
    }
}
