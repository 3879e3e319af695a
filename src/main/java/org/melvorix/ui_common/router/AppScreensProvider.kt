package org.melvorix.ui_common.router

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.github.terrakok.cicerone.Screen

/** Opens the app's screens from parts that do not know them. */
interface AppScreensProvider {

    /** Opens the main screen, with what the start was asked to show in front of it. */
    fun openAppScreen(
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
    )

    fun openLink(url: String, context: Context)

    fun logout(fragmentManager: FragmentManager)

    /** The rules text [ruleId], titled [popUpTo]; [openCasino] shows the games balance's rules. */
    fun rulesFragmentScreen(ruleId: String, @StringRes popUpTo: Int, openCasino: Boolean): Screen

    /** The project's own rules, titled [popUpTo]. */
    fun customRulesScreen(@StringRes popUpTo: Int): Screen
    /** Back to the main screen from what was opened over it (the login, once it succeeded). */
    fun openAppScreen(fragmentManager: FragmentManager)

    /** The login screen, as the main screen opens it when the start asks for the authorization. */
    fun loginScreen(): Screen

    /** The bet history, as the message of a placed bet opens it. */
    fun betHistoryScreen(): Screen

    /**
     * The user's balances to choose one for [balanceType]: the chosen [Balance] comes back as a
     * fragment result under [requestKey] (in the bundle under the same key), a tap on pay-in under
     * [payInRequestKey] of it.
     */
    fun showChangeBalanceDialog(fragmentManager: FragmentManager, balanceType: BalanceType, requestKey: String)

    /** The cash-back tab of the games section. */
    fun cashBackScreen(): FragmentScreen
    /** The screen of the game [gameId] (of [sportId]; [mainGameId] for a sub-game), as a list of games opens it, [live] or from the line. */
    fun gameScreen(gameId: Long, sportId: Long, mainGameId: Long, subSportId: Long, live: Boolean = false): Screen

    /** A player's card, opened from a game's info; null where the program has none. */
    fun playerInfo(playerId: String, sportId: Long, playerSportId: Int, fromGame: Boolean, gameId: Long): Screen?

    /** The game's favourites (the game, its sub games and teams); null where the program has none. */
    fun favorites(gameId: Long, live: Boolean): Screen?

    /** The game's push alerts; null where the program has none. */
    fun alerts(gameId: Long, sportId: Long, gameName: String, live: Boolean): Screen?

    /** The main screen with its bottom bar at [position], as the start opens it. */
    fun mainScreen(position: Int): Screen

    /** Paying in, for the chosen balance. */
    fun depositScreen(): Screen

    /** The choice of the account's currency; null where the program has none. */
    fun currencySelectScreen(): Screen?

    companion object {
        fun payInRequestKey(requestKey: String): String = "$requestKey.PAY_IN"
    }
}
