package com.melvorix.onexgames.features.common.activities.base

import android.content.Intent
import android.os.Bundle
import com.melvorix.onexgames.features.common.NewCasinoMoxyView
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.presenters.base.NewBaseCasinoPresenter
import com.melvorix.onexgames.utils.FinishCasinoDialogUtils.FinishState
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import di.GamesComponent
import di.GamesDependencies
import di.GamesInjector
import di.GamesModule
import io.reactivex.Completable
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.GameBonus
import org.melvorix.core.domain.GameBonusType
import org.melvorix.ui_common.dependencies.DependenciesProvider
import org.melvorix.ui_common.router.Router

/**
 * A game in its own activity that is played on the old games' presenter: the bet, the account and
 * the bonus the game was opened with. The old games' calls are answered with this activity's own
 * views and dialogs.
 */
abstract class NewBaseGameWithBonusActivity : NewBaseCasinoActivity() {

    /** The game's presenter, which also takes the bonus the game is opened with. */
    abstract val bonusPresenter: NewLuckyWheelBonusPresenter<*>

    @Suppress("UNCHECKED_CAST")
    override val presenter: NewBaseCasinoPresenter<out NewCasinoMoxyView>
        get() = bonusPresenter as NewBaseCasinoPresenter<out NewCasinoMoxyView>

    /** The background is loaded as the game starts. */
    override val gameStateProvider: Completable?
        get() = loadBackground()

    abstract fun loadBackground(): Completable

    abstract fun injectDependencies(gamesComponent: GamesComponent)

    /** The game's own views are set up here, after the base's. */
    open fun onInitViews() {}

    override fun injectDependencies() {
        val dependencies = (application as? DependenciesProvider)?.dependencies() as? GamesDependencies
            ?: throw IllegalStateException("Can not find dependencies provider for $this")
        injectDependencies(GamesInjector.factory().create(dependencies, GamesModule()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bonusPresenter.setBonus(
            LuckyWheelBonus(
                intent.getLongExtra(BONUS_ID, 0L),
                GameBonusType.valueOf(intent.getStringExtra(BONUS_TYPE) ?: GameBonusType.NOTHING.name),
            )
        )
    }

    override fun initViews() {
        super.initViews()
        onInitViews()
    }

    /** The round's result; what follows it waits [delay] ms, then the account is checked again if [checkBeforeNewGame]. */
    fun showFinishCasinoDialog(money: Float, state: FinishState, delay: Long, checkBeforeNewGame: Boolean) {
        showFinishDialogWithDelay(money, state, delay, checkBeforeNewGame) {}
    }

    override fun updateCurrentBalance(balance: Balance) = setBalance(balance)

    override fun setFactors(factorFirst: Float, factorSecond: Float, text: String, type: OneXGamesType) =
        setLimits2(factorFirst, factorSecond, text, type)

    override fun enableViews(enabled: Boolean) = setViewsLocked(!enabled)

    override fun showBonusWarning() = showBonusAccountWarning()

    override fun showErrorPaymentBonusBalanceDialog() = showChangeBalanceAccountError()

    override fun showGameIsNotFinishedDialog() = showGameNotFinishedDialog()

    override fun showInsufficientFundsDialog(title: String, message: String, balanceId: Long, primary: Boolean) =
        showInsufficientFunds(title, message, balanceId, primary)

    override fun setMantissa(mantissa: Int) = setMantissa2(mantissa)

    override fun setEnabledBalanceView(enabled: Boolean) = setBalanceViewEnabled(enabled)

    override fun openBonusesScreen(openBonuses: Boolean, type: OneXGamesType) = showGamesNavigation(openBonuses, type)

    override fun showSimpleFinishDialog(factor: Float, finishState: FinishState, callback: () -> Unit) =
        showFinishDialog(factor, finishState, callback)

    /** Paying in is the app's screen: the game closes, and the screen that opened it goes there. */
    override fun openPaymentScreen(accountId: Long, router: Router) {
        setResult(DEPOSIT_RESULT)
        finish()
    }

    // What the old games' presenters tell a game screen about bonuses and promotions has no view
    // in an activity game.
    override fun onGameStarted() {}
    override fun onGameFinished() {}
    override fun reset() {}
    override fun showBonus(bonus: GameBonus) {}
    override fun updatePlayAgainButton(factor: Float, text: String) {}
    override fun showMessageMoreThanOneExodus() {}
    override fun showBonusButton(enabled: Boolean) {}
    override fun onUpdateBonusId(bonusId: Long) {}
    override fun showFinishDialog(
        factor: Float, finishState: FinishState, balanceId: Long, primary: Boolean, callback: () -> Unit,
    ) {}
    override fun showNYPromotion() {}
    override fun updateIncomingBonus(bonus: GameBonus) {}
    override fun resetBonus() {}
    override fun showUnsufficientBonusAccountDialog() {}
    override fun hideBonusAccounts() {}
    override fun hideNYPromotion() {}
    override fun showChangeAccountToPrimaryDialog(primary: Boolean) {}
    override fun onAccountChanged() {}
    override fun releaseBonusView() {}
    override fun isNotPrimaryBalance() {}
    override fun setBackArrowColor(enabled: Boolean) {}
    override fun onBonusLoaded(bonus: GameBonus) {}

    companion object {
        private const val BONUS_ID = "lucky_wheel_bonus_id"
        private const val BONUS_TYPE = "lucky_wheel_bonus_type"

        /** The screen that opened the game reads this as "pay in" (GamesNavigationPresenter). */
        private const val DEPOSIT_RESULT = 10001

        fun putBonus(intent: Intent, bonus: LuckyWheelBonus): Intent =
            intent.putExtra(BONUS_ID, bonus.bonusId).putExtra(BONUS_TYPE, bonus.bonusType.name)
    }
}
