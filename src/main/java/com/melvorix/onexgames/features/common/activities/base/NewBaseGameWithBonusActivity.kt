package com.melvorix.onexgames.features.common.activities.base

import android.content.Intent
import android.os.Bundle
import com.melvorix.onexgames.features.common.NewCasinoMoxyView
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.presenters.base.NewBaseCasinoPresenter
import com.melvorix.onexgames.utils.FinishCasinoDialogUtils.FinishState
import io.reactivex.Completable
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.GameBonusType

/**
 * A game in its own activity that is played on the old games' presenter: the bet, the account and
 * the bonus the game was opened with.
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

    /** The game's own views are set up here, after the base's. */
    open fun onInitViews() {}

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

    companion object {
        private const val BONUS_ID = "lucky_wheel_bonus_id"
        private const val BONUS_TYPE = "lucky_wheel_bonus_type"

        fun putBonus(intent: Intent, bonus: LuckyWheelBonus): Intent =
            intent.putExtra(BONUS_ID, bonus.bonusId).putExtra(BONUS_TYPE, bonus.bonusType.name)
    }
}
