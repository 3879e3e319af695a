package com.melvorix.onexgames.features.hotdice

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.melvorix.onexcore.utils.FloatUtils
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityHotDiceBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.hotdice.models.response.HotDiceStateGame
import com.melvorix.onexgames.features.hotdice.presenters.HotDicePresenter
import org.melvorix.ui_common.viewbinding.viewBinding
import di.GamesComponent
import modules.HotDiceModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.ui_common.utils.setOnClickAction
import results.HotDiceResult
import javax.inject.Inject

/**
 * Moxy binds `presenter` through HotDiceFragment$$PresentersBinder, which calls createPresenter
 * for the instance.
 */
class HotDiceFragment : BaseOldGameWithBonusFragment(), HotDiceView {

    val binding: ActivityHotDiceBinding by viewBinding(ActivityHotDiceBinding::bind)

    @Inject
    lateinit var hotDicePresenterFactory: GamesComponent.HotDicePresenterFactory

    @InjectPresenter
    override lateinit var presenter: HotDicePresenter

    @ProvidePresenter
    fun createPresenter(): HotDicePresenter {
        // The router comes from this fragment, so the presenter navigates within this fragment's
        // navigation host.
        return hotDicePresenterFactory.create(FragmentHelper.router(this))
    }

    override fun updatePlayAgainButton(playAgainSum: Float, currency: String) {
        val playMoreButton = binding.endGameMessage.btnPlayAgain
        // The button is acted on only while visible, so showFinishView must set its visibility
        // first.
        if (playMoreButton.isVisible) {
            updatePlayMoreState(playAgainSum, currency)
            playMoreButton.setOnClickAction {
                presenter.onPlayAgainClick()
                // This bets the playAgainSum captured here, not the value currently shown in the
                // bet view.
                presenter.makeBet(playAgainSum)
            }
        }
    }

    fun updatePlayMoreState(value: Float, currency: String) {
        // A zero sum falls back to the bet view's minimum, so a 0 play-again amount shows and bets
        // minValue.
        casinoBetView().value = (if (value == 0F) casinoBetView().minValue else value)
        // The presenter reads the value back after the fallback, so it sees the minimum rather
        // than 0.
        presenter.onBetSumChanged(casinoBetView().value)
        val sum = FloatUtils.toDouble(casinoBetView().value)
        val summaString = MoneyFormatter.format(sum)
        binding.endGameMessage.btnPlayAgain.text = getString(
            R.string.play_more,
            summaString,
            currency
        )
    }

    fun hideGameViews() {
        binding.hotDiceContainerView.isVisible = false
        setBetViewsVisible(true)
        binding.endGameMessage.root.isVisible = false
    }

    fun setEndGameVisible(visible: Boolean) {
        binding.endGameMessage.root.isVisible = visible
        binding.hotDiceContainerView.isVisible = visible.not()
        setBetViewsVisible(visible.not())
    }

    /**
     * The order matters: setEndGameVisible(false) shows the bet views, the next line hides them
     * again, then the container is re-shown.
     */
    fun showTwoDiceComboInfo() {
        setEndGameVisible(false)
        setBetViewsVisible(false)
        binding.hotDiceContainerView.isVisible = true
        binding.hotDiceContainerView.findViewById<TextView>(R.id.hot_dice_info_text)
            .text = stringsManager().getString(R.string.more_or_less_next_combination)
    }

    override fun setCoeffs(coeffs: List<Int>) {
        binding.hotDiceContainerView.coeffView.setCoeffs(coeffs)
    }

    override fun updateWinSum(winSum: Double) {
        // A positive win shows the win status; zero or less uses the plain "your win" text, both
        // with the formatted amount.
        val messageId = if (winSum > 0.0) R.string.new_year_end_game_win_status else R.string.your_win
        binding.hotDiceContainerView.findViewById<TextView>(R.id.hot_dice_info_text)
            .text = stringsManager().getString(
                messageId,
                MoneyFormatter.formatWithCurrency(winSum, getCurrencySymbol())
            )
    }

    override fun showHotDiceAction(hotDiceAction: HotDiceResult) {
        showTwoDiceComboInfo()
        // The round is over once it has been won or lost
        val finished = hotDiceAction.state == HotDiceStateGame.WIN || hotDiceAction.state == HotDiceStateGame.LOSE
        binding.hotDiceContainerView.showDices(hotDiceAction.diceValues, hotDiceAction.playerChoices, finished)
    }

    override fun showFinishView(hotDice: HotDiceResult, needRestore: Boolean) {
        // This is set before the end screen opens, so updatePlayAgainButton later sees the right
        // visibility.
        binding.endGameMessage.btnPlayAgain.isVisible = needRestore
        setEndGameVisible(true)
        val amount = presenter.getPlayAgainSum(hotDice.betSum.toFloat())
        when (hotDice.state) {
            HotDiceStateGame.LOSE -> {
                binding.endGameMessage.statusText.text = stringsManager().getString(
                    R.string.game_lose_status
                )
                updatePlayMoreState(amount, getCurrencySymbol())
            }
            HotDiceStateGame.WIN -> {
                binding.endGameMessage.statusText.text = stringsManager().getString(
                    R.string.new_year_end_game_win_status,
                    MoneyFormatter.formatWithCurrency(hotDice.winSum, getCurrencySymbol())
                )
                updatePlayMoreState(amount, getCurrencySymbol())
            }
            else -> {
                // Other states skip the status text and the bet view update, so the bet keeps its
                // previous value.
                presenter.onGameFinished()
            }
        }
        // Listeners are replaced on every call, so repeated finishes never stack handlers.
        binding.endGameMessage.btnNewbet.setOnClickAction {
            presenter.onNewBetClick()
            presenter.onGameFinished()
            presenter.resetGame()
        }
        binding.endGameMessage.btnPlayAgain.setOnClickAction {
            presenter.onPlayAgainClick()
            // This uses the bet view value, which updatePlayMoreState has just set for WIN and
            // LOSE.
            presenter.makeBet(casinoBetView().value)
        }
    }

    fun setBetViewsVisible(visible: Boolean) {
        binding.makeBetForStartGame.isVisible = visible
        casinoBetView().isVisible = visible
        // Betting is re-enabled whether the views are being shown or hidden.
        setBetEnabled(true)
    }

    override fun initViews() {
        super.initViews()
        casinoBetView().setOnButtonClick {
            presenter.makeBet(casinoBetView().value)
        }
        binding.hotDiceContainerView.setGameCallBack {
            presenter.makeChoice(it)
        }
        binding.hotDiceContainerView.setGetMoneyState { presenter.showBonusInfo() }
    }

    override fun inject(gamesComponent: GamesComponent) {
        gamesComponent.hotDiceComponent(HotDiceModule()).inject(this)
    }

    override fun reset() {
        // Game views are hidden before the base reset runs.
        hideGameViews()
        super.reset()
    }

    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = presenter

    override fun getLayoutRes(): Int = R.layout.activity_hot_dice

    override fun getBackgroundApi(): n00.a_2 {
        return imageLoader().loadImage(
            "/static/img/android/games/background/hotdice/background.webp",
            binding.backgroundImage
        )
    }

    companion object {
        /**
         * The bonus and the name are stored before the fragment is attached.
         */
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment = HotDiceFragment().apply {
            setLuckyWheelBonus(gameBonus)
            setGameName(name)
        }
    }
}
