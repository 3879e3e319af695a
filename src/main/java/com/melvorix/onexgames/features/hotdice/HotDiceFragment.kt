/*
 * Runs the Hot Dice game screen and gets its HotDicePresenter through Moxy. It passes bet taps,
 * dice choices and bonus taps to the presenter, and the presenter draws each round through the
 * HotDiceView callbacks. The layout switches among three groups: the bet controls, the dice
 * container and the end-game message. These visibility flags are shared state set by
 * setEndGameVisible, setBetViewsVisible and hideGameViews, so the latest call wins.
 * injectDependencies must run before createPresenter, because the presenter factory is a lateinit
 * field filled by that injection.
 */
package com.melvorix.onexgames.features.hotdice

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityHotDiceBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.hotdice.models.response.HotDiceStateGame
import com.melvorix.onexgames.features.hotdice.presenters.HotDicePresenter
import org.melvorix.ui_common.viewbinding.viewBinding
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import di.GamesComponent
import hotdicemodel.HotDice
import io.reactivex.Completable
import modules.HotDiceModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import org.melvorix.core.data.LuckyWheelBonus
import javax.inject.Inject

class HotDiceFragment : BaseOldGameWithBonusFragment(), HotDiceView {

    val binding: ActivityHotDiceBinding by viewBinding(ActivityHotDiceBinding::bind)

    @Inject
    lateinit var hotDicePresenterFactory: GamesComponent.HotDicePresenterFactory

    @InjectPresenter
    lateinit var presenter: HotDicePresenter

    @ProvidePresenter
    fun createPresenter(): HotDicePresenter {
        return hotDicePresenterFactory.create(FragmentHelper.router(this))
    }

    private fun casinoBetView(): CasinoBetViewNew = binding.casinoBetView

    override fun updatePlayAgainButton(playAgainSum: Float, currency: String) {
        val playMoreButton = binding.endGameMessage.btnPlayAgain
        // Only a visible button is updated. showGameResult sets its visibility from needRestore,
        // so when the button is hidden this call does nothing.
        if (playMoreButton.isVisible) {
            updatePlayMoreState(playAgainSum, currency)
            playMoreButton.setOnClickListener {
                presenter.makeBet(playAgainSum)
            }
        }
    }

    fun updatePlayMoreState(value: Float, currency: String) {
        // A zero sum falls back to the bet view's minimum. For example, 0 with a minimum of 10
        // shows and reports 10. The presenter gets the value read back from the view, not the raw
        // argument.
        casinoBetView().value = (if (value == 0F) casinoBetView().minValue else value)
        presenter.onBetSumChanged(casinoBetView().value)
        // The value is read from the view again, so the button label matches the sum the presenter
        // just received.
        val sum = casinoBetView().value.toDouble()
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
        // Showing the end-game message hides both the dice container and the bet controls, and
        // hiding it shows both.
        binding.hotDiceContainerView.isVisible = visible.not()
        setBetViewsVisible(visible.not())
    }

    fun showTwoDiceComboInfo() {
        setEndGameVisible(false)
        // setEndGameVisible(false) has just made the bet views visible, so they are hidden again
        // and the container is forced on.
        setBetViewsVisible(false)
        binding.hotDiceContainerView.isVisible = true
        binding.hotDiceContainerView.findViewById<TextView>(R.id.hot_dice_info_text)
            .text = getString(R.string.more_or_less_next_combination)
    }

    override fun setCoefficients(coeffs: List<Int>) {
        binding.hotDiceContainerView.coeffView.setCoeffs(coeffs)
    }

    override fun showInfo(winSum: Double) {
        // A positive winSum picks the win-status text, while zero or a negative sum picks the
        // your_win text. Both are formatted with the amount and the currency.
        val messageId = if (winSum > 0.0) R.string.new_year_end_game_win_status else R.string.your_win
        binding.hotDiceContainerView.findViewById<TextView>(R.id.hot_dice_info_text)
            .text = getString(messageId, MoneyFormatter.format(winSum, currency))
    }

    override fun showGameState(hotDiceAction: HotDice) {
        showTwoDiceComboInfo()
        // The round is over once it has been won or lost
        val finished = hotDiceAction.gameStatus == HotDiceStateGame.WIN || hotDiceAction.gameStatus == HotDiceStateGame.LOSE
        binding.hotDiceContainerView.showDices(hotDiceAction.diceValues, hotDiceAction.playerChoices, finished)
    }

    override fun showGameResult(hotDice: HotDice, needRestore: Boolean) {
        // Whether play-again is offered is decided here, before the message is shown.
        binding.endGameMessage.btnPlayAgain.isVisible = needRestore
        setEndGameVisible(true)
        val amount = hotDice.betSum.toFloat()
        // Only WIN and LOSE put the round's bet sum into the play-again state. Any other status
        // finishes the game through onGameFinished and leaves the sum unchanged.
        when (hotDice.gameStatus) {
            HotDiceStateGame.LOSE -> {
                binding.endGameMessage.statusText.text = getString(R.string.game_lose_status)
                updatePlayMoreState(amount, currency)
            }
            HotDiceStateGame.WIN -> {
                binding.endGameMessage.statusText.text = getString(
                    R.string.new_year_end_game_win_status,
                    MoneyFormatter.format(hotDice.winSum, currency)
                )
                updatePlayMoreState(amount, currency)
            }
            else -> {
                onGameFinished()
            }
        }
        // Both listeners are set again on every result. "New bet" finishes the game and then
        // resets the screen to the bet controls.
        binding.endGameMessage.btnNewbet.setOnClickListener {
            onGameFinished()
            reset()
        }
        binding.endGameMessage.btnPlayAgain.setOnClickListener {
            // Uses the bet view's current value, which updatePlayMoreState set to the round's bet
            // or the minimum.
            presenter.makeBet(casinoBetView().value)
        }
    }

    fun setBetViewsVisible(visible: Boolean) {
        binding.makeBetForStartGame.isVisible = visible
        casinoBetView().isVisible = visible
        // Betting is enabled again whatever the visibility argument is, even when the views are
        // being hidden.
        casinoBetView().setBetEnabled(true)
    }

    override fun initViews() {
        super.initViews()
        casinoBetView().initView(appContext).setButtonClick { sum, _ ->
            presenter.makeBet(sum)
        }
        // The container reports the player's dice choice, and the presenter turns it into the next
        // game step.
        binding.hotDiceContainerView.setGameCallBack {
            presenter.makeChoice(it)
        }
        binding.hotDiceContainerView.setGetMoneyState { presenter.showBonusInfo() }
    }

    override fun showLimits(min: Float, max: Float, currency: String, type: OneXGamesType) {
        super.showLimits(min, max, currency, type)
        // The bet view is limited to the same min and max range that the base class shows.
        casinoBetView().setLimits(min, max)
    }

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.hotDiceComponent(HotDiceModule()).inject(this)
    }

    override fun reset() {
        // This screen's own views are reset to the bet state before the base reset runs.
        hideGameViews()
        super.reset()
    }

    /**
     * The game presenter also serves as the lucky-wheel bonus presenter that the base fragment
     * expects.
     */
    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = presenter

    override fun getLayoutId(): Int = R.layout.activity_hot_dice

    override fun loadBackground(): Completable {
        return imageLoader.loadImage(
            "/static/img/android/games/background/hotdice/background.webp",
            binding.backgroundImage
        )
    }

    companion object {
        /**
         * The bonus and game name are stored on the new instance before it is returned for
         * attachment.
         */
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment = HotDiceFragment().apply {
            setLuckyWheelBonus(gameBonus)
            setGameName(name)
        }
    }
}
