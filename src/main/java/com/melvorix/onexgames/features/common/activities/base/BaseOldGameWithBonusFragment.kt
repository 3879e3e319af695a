package com.melvorix.onexgames.features.common.activities.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexgames.features.common.NewOneXBonusesView
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.utils.FinishCasinoDialogUtils.FinishState
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import di.GamesComponent
import di.GamesDependencies
import di.GamesInjector
import di.GamesModule
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import managers.ImageLoader
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.GameBonus
import org.melvorix.core.domain.GameBonusType
import org.melvorix.ui_common.dependencies.DependenciesProvider
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import resources.IdRes
import resources.StringRes

/**
 * The screen of an old game: its account's balance, the bet limits and the round's result, around
 * the game's own views. A game gives its layout, its injection, its presenter and its background.
 */
abstract class BaseOldGameWithBonusFragment : IntellijFragment(), NewOneXBonusesView {

    protected lateinit var appContext: Context
    protected lateinit var imageLoader: ImageLoader

    /** The account's currency symbol, known once the balance has loaded. */
    protected var currency: String = ""

    /** The account the game is played on, once its balance has loaded. */
    protected var selectedBalance: Balance? = null
        private set

    private var gameInProgress = false
    private var background: Disposable? = null
    private var onWinDialogClosed: (() -> Unit)? = null

    abstract fun injectDependencies(gamesComponent: GamesComponent)

    /** The presenter that takes the bonus the game is opened with; a game played with none has none. */
    open fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*>? = null

    /** The game's background picture, loaded once its views are there. */
    abstract fun loadBackground(): Completable

    override fun injectDependencies() {
        val application = requireActivity().application
        val dependencies = (application as? DependenciesProvider)?.dependencies() as? GamesDependencies
            ?: throw IllegalStateException("Can not find dependencies provider for $this")
        appContext = dependencies.context()
        imageLoader = ImageLoader(dependencies.appSettingsManager())
        injectDependencies(GamesInjector.factory().create(dependencies, GamesModule()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        getBonusPresenter()?.setBonus(
            LuckyWheelBonus(
                arguments.getLong(BONUS_ID),
                GameBonusType.valueOf(arguments.getString(BONUS_TYPE) ?: GameBonusType.NOTHING.name),
            )
        )
        for (key in listOf(WIN_DIALOG, BaseActionDialog.dismissRequestKey(WIN_DIALOG))) {
            childFragmentManager.setFragmentResultListener(key, viewLifecycleOwner) { _, _ -> onWinDialogClosed?.invoke() }
        }
        requireActivity().title = requireArguments().getString(NAME).orEmpty()
        background = loadBackground().onErrorComplete().subscribe()
    }

    override fun onDestroyView() {
        background?.dispose()
        super.onDestroyView()
    }

    /** The bonus the game is opened with (set by the game's factory, before it is shown). */
    fun setLuckyWheelBonus(bonus: LuckyWheelBonus) {
        (arguments ?: Bundle().also { arguments = it }).apply {
            putLong(BONUS_ID, bonus.bonusId)
            putString(BONUS_TYPE, bonus.bonusType.name)
        }
    }

    fun setGameName(name: String) {
        (arguments ?: Bundle().also { arguments = it }).putString(NAME, name)
    }

    override fun updateCurrentBalance(balance: Balance) {
        currency = balance.currencySymbol
        selectedBalance = balance
        view?.findViewById<TextView>(IdRes.gameBalance)?.text =
            getString(StringRes.game_balance, MoneyFormatter.format(balance.money, balance.currencySymbol))
    }

    override fun setFactors(factorFirst: Float, factorSecond: Float, text: String, type: OneXGamesType) {
        showLimits(factorFirst, factorSecond, text, type)
    }

    /** The smallest and largest bet of the game in the account's currency. */
    open fun showLimits(min: Float, max: Float, currency: String, type: OneXGamesType) {
        this.currency = currency
    }

    override fun onGameStarted() {
        gameInProgress = true
        updateBetState()
    }

    override fun onGameFinished() {
        gameInProgress = false
        updateBetState()
    }

    protected fun isGameInProgress(): Boolean = gameInProgress

    /** A game enables its bet controls here as the round starts and ends. */
    open fun updateBetState() {}

    /** Called when a restored screen has its round state back. */
    open fun onRestoreBetState() {}

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) onRestoreBetState()
    }

    override fun enableViews(enabled: Boolean) {}

    /** The round's outcome: what was won, else that it was lost; [onClosed] runs as the user closes it. */
    fun showWinDialog(sum: Float, title: String?, onClosed: () -> Unit) {
        onWinDialogClosed = onClosed
        val message = if (sum > 0f) {
            getString(StringRes.win_message) + " " + MoneyFormatter.format(sum.toDouble(), currency)
        } else {
            getString(StringRes.game_try_again)
        }
        BaseActionDialog.show(
            title ?: getString(if (sum > 0f) StringRes.win_title else StringRes.game_bad_luck),
            message,
            childFragmentManager,
            WIN_DIALOG,
            getString(StringRes.ok),
        )
    }

    /** A game shows the bonus it is played with on its bet view; the base has none of its own. */
    override fun showBonus(bonus: GameBonus) {}

    /** The bet view leaves free play when the bonus is gone. */
    open fun clearFreePlay() {}

    override fun reset() {}

    // What no presenter of this checkout tells a game screen (the bonus choice, promotions, payment
    // dialogs) shows nothing here; a game overrides what it shows.
    override fun updatePlayAgainButton(factor: Float, text: String) {}
    override fun showBonusWarning() {}
    override fun showMessageMoreThanOneExodus() {}
    override fun showBonusButton(enabled: Boolean) {}
    override fun showErrorPaymentBonusBalanceDialog() {}
    override fun onUpdateBonusId(bonusId: Long) {}
    override fun showFinishDialog(
        factor: Float, finishState: FinishState, balanceId: Long, primary: Boolean, callback: () -> Unit,
    ) {}
    override fun showGameIsNotFinishedDialog() {}
    override fun showFinishDialog(factor: Float, finishState: FinishState, callback: () -> Unit) {}
    override fun showNYPromotion() {}
    override fun updateIncomingBonus(bonus: GameBonus) {}
    override fun resetBonus() {}
    override fun showUnsufficientBonusAccountDialog() {}
    override fun hideBonusAccounts() {}
    override fun showInsufficientFundsDialog(title: String, message: String, balanceId: Long, primary: Boolean) {}
    override fun setMantissa(mantissa: Int) {}
    override fun setEnabledBalanceView(enabled: Boolean) {}
    override fun openBonusesScreen(openBonuses: Boolean, type: OneXGamesType) {}
    override fun hideNYPromotion() {}
    override fun showChangeAccountToPrimaryDialog(primary: Boolean) {}
    override fun onAccountChanged() {}
    override fun openPaymentScreen(accountId: Long, router: Router) {}
    override fun releaseBonusView() {}
    override fun showSimpleFinishDialog(factor: Float, finishState: FinishState, callback: () -> Unit) {}
    override fun isNotPrimaryBalance() {}
    override fun setBackArrowColor(enabled: Boolean) {}
    override fun onBonusLoaded(bonus: GameBonus) {}

    private companion object {
        const val BONUS_ID = "lucky_wheel_bonus_id"
        const val BONUS_TYPE = "lucky_wheel_bonus_type"
        const val NAME = "game_name"
        const val WIN_DIALOG = "REQUEST_WIN_DIALOG"
    }
}
