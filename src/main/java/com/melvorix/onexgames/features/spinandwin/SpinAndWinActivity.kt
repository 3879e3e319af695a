/*
 * Runs the spin-and-win game screen: it inflates the layout binding, passes bet, play and spin-end
 * events to SpinAndWinPresenter, and switches view visibility when the presenter or child views
 * ask for a new screen state. Bet amounts flow from casinoBetView into the selected choice button
 * and then into the bet list view, and play reads the collected player bets back from that list.
 * changeScreenState is the one dispatch point for DEFAULT, BET_SCREEN, SPIN_SCREEN and NEW_BET,
 * and each state maps to a visibility helper. The presenter is a lateinit field filled by
 * injectDependencies, so providePresenter can only return it after that injection has run.
 */
package com.melvorix.onexgames.features.spinandwin

import android.view.View
import android.widget.Button

import com.melvorix.onexcore.utils.AmountConverter
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexgames.features.common.activities.base.NewBaseGameWithBonusActivity
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.spinandwin.models.SpinAndWinGameState
import com.melvorix.onexgames.features.spinandwin.presenters.SpinAndWinPresenter
import com.melvorix.onexgames.features.spinandwin.views.enums.SpinAndWinScreenState

import res.StringRes

import java.util.concurrent.TimeUnit

import modules.SpinAndWinModule

import databinding.SpinAndWinBinding

import di.GamesComponent

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import javax.inject.Inject

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import managers.ImageLoader

import org.melvorix.core.domain.GameBonus
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.setDebouncedClickListener
import org.melvorix.ui_common.utils.setVisible

import responses.SpinAndWinResponse

class SpinAndWinActivity : NewBaseGameWithBonusActivity(), SpinAndWinView {

    @Inject
    lateinit var gamesImageManager: ImageLoader

    @Inject
    @InjectPresenter
    override lateinit var presenter: SpinAndWinPresenter
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first read is expected on a single thread.
     * Every view helper reads this property, so the layout is inflated once, on first use.
     */
    private val binding: SpinAndWinBinding by lazy(LazyThreadSafetyMode.NONE) {
        SpinAndWinBinding.inflate(layoutInflater)
    }

    /**
     * Gives the same minimum to the presenter and to the selected choice button, so the two agree
     * on the smallest allowed bet.
     */
    override fun applyMinimalBet() {
        gamePresenter().onMinimalBetChanged(casinoBetView.minValue)
        binding.spinButtonChoiceView.setMinimalBetToSelectedButton(casinoBetView.minValue)
    }

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.spinAndWinComponent(SpinAndWinModule()).inject(this)
    }

    fun gamePresenter(): SpinAndWinPresenter = presenter

    @ProvidePresenter
    fun providePresenter(): SpinAndWinPresenter = gamePresenter()

    override fun getRootView(): View {
        return binding.root
    }

    override fun showMinimalBet() {
        binding.spinAndWinScreen.spinAndWinBetView.setMinBetAndTip(
            AmountConverter.toDouble(casinoBetView.minValue),
            currencySymbol
        )
    }

    override fun loadBackground(): Completable {
        return gamesImageManager.loadImage(
            "/static/img/android/games/background/spinandwin/background.png",
            binding.backgroundImage
        )
    }


    override fun initViews() {
        super.initViews()
        casinoBetView.setEnabled(false)
        // The presenter hears about the bet first. If no choice button is selected, the handler
        // stops there and adds no bet and changes no screen. In free-bet mode the button label
        // becomes 1 instead of the entered amount.
        casinoBetView.setOnButtonClick {
            gamePresenter().onBetClicked(casinoBetView.value)
            val currentButton = binding.spinButtonChoiceView.currentButton ?: return@setOnButtonClick
            currentButton.setText(if (binding.spinAndWinScreen.spinAndWinBetView.isFreeBet()) 1f else casinoBetView.value)
            binding.spinAndWinScreen.spinAndWinBetView.addBet(
                currentButton,
                currencySymbol
            )
            changeScreenState(SpinAndWinScreenState.BET_SCREEN)
        }
        // Closing a choice returns to DEFAULT and turns the bet input back on, which initViews
        // turned off above.
        val onSolutionCloseClick: () -> Unit = {
            changeScreenState(SpinAndWinScreenState.DEFAULT)
            binding.casinoBetView.setEnabled(true)
        }
        binding.spinButtonChoiceView.setChoiceClick(onSolutionCloseClick)
        binding.spinAndWinScreen.spinAndWinBetView.setScreenState { state -> changeScreenState(state) }
        // Clears the presenter's game and moves to NEW_BET, which ends in reset(). The bet input
        // stays off until a choice is closed, and only then does the presenter start the new bet.
        binding.spinAndWinScreen.newBet
            .setDebouncedClickListener {
                gamePresenter().clearGame()
                changeScreenState(SpinAndWinScreenState.NEW_BET)
                binding.casinoBetView.setEnabled(false)
                gamePresenter().startNewBet()
            }

        // When the last bet is complete, both buttons are hidden and the presenter finishes the
        // spin. Otherwise both are shown but set not clickable.
        binding.spinAndWinScreen.spinWheelView.setEndSpinWheel { isLastBetComplete ->
            binding.spinAndWinScreen.playAgain.setVisible(!isLastBetComplete)
            binding.spinAndWinScreen.newBet.setVisible(!isLastBetComplete)
            if (isLastBetComplete) {
                gamePresenter().onSpinEnd()
            } else if (!isLastBetComplete) {
                setButtonsClickable(isLastBetComplete)
            }
        }

        binding.spinAndWinScreen.play.delayPlayGame(false)
        binding.spinAndWinScreen.playAgain.delayPlayGame(true)
    }

    /**
     * A debounced click (1000 ms) starts a 200 ms timer, and its result is handled on the main
     * thread. With an empty bet list nothing happens. playAgain calls the presenter without the
     * bets, while the first play passes them. Errors are only printed.
     */
    private fun Button.delayPlayGame(playAgain: Boolean) {
        setDebouncedClickListener(Timeout.TIMEOUT_1000) {
            Single.timer(
                200L, TimeUnit.MILLISECONDS
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        binding.spinAndWinScreen.spinAndWinBetView?.let { bet ->
                            val bets = bet.getPlayerBets()
                            if (bets.isNotEmpty()) {
                                showSpinScreen()
                                if (playAgain) {
                                    gamePresenter().playAgain()
                                } else {
                                    gamePresenter().play(bets)
                                }
                            }
                        }

                    }, { it.printStackTrace() }
                )
        }
    }

    /**
     * Each state calls exactly one visibility helper. NEW_BET goes further and also resets the
     * game view.
     */
    override fun changeScreenState(screenState: SpinAndWinScreenState) {
        when (screenState) {
            SpinAndWinScreenState.DEFAULT -> {
                setBetScreenVisible(false)
            }
            SpinAndWinScreenState.BET_SCREEN -> {
                setBetScreenVisible(true)
            }
            SpinAndWinScreenState.SPIN_SCREEN -> {
                showSpinScreen()
            }
            SpinAndWinScreenState.NEW_BET -> {
                showNewBetScreen()
            }

        }
    }

    /**
     * Runs after the base reset so that play, new bet and play again become clickable again.
     */
    override fun reset() {
        super.reset()
        setButtonsClickable(true)
    }

    override val bonusPresenter: NewLuckyWheelBonusPresenter<*>
        get() = gamePresenter()

    /**
     * Both values go to the wheel view unchanged.
     */
    override fun spinWheel(
        startGameIfPossibleScenario: Float,
        defaultBetCommand: Int
    ) {
        binding.spinAndWinScreen.spinWheelView.spin(startGameIfPossibleScenario, defaultBetCommand)
    }

    override fun resetBonus() {
        super.resetBonus()
        binding.spinAndWinScreen.spinAndWinBetView.setFreeBet(false)
    }

    /**
     * Free-bet mode is on only for a non-default bonus whose type is a free bet. A default bonus
     * always turns it off.
     */
    override fun showBonus(bonus: GameBonus) {
        super.showBonus(bonus)
        binding.spinAndWinScreen.spinAndWinBetView.setFreeBet(!bonus.isDefault && bonus.bonusType.isFreeBetBonus)
    }

    /**
     * true shows the bet list and hides play, the bet input and the hint. false does the reverse.
     * The status text is copied into the hint only when it is not empty, so an empty status keeps
     * the previous hint. Both cases make the buttons clickable.
     */
    private fun setBetScreenVisible(isVisible: Boolean) {
        with(binding) {
            spinAndWinScreen.play.setVisible(!isVisible)
            setButtonsClickable(true)
            casinoBetView.setVisible(!isVisible)
            makeBetTextView.setVisible(!isVisible)
            spinAndWinScreen.spinAndWinBetView.setVisible(isVisible)
            if (spinAndWinScreen.spinAndWinBetView.getCurrentStateTextView().text.isNotEmpty()) {
                makeBetTextView.text = spinAndWinScreen.spinAndWinBetView.getCurrentStateTextView().text
            }
        }
    }

    private fun setButtonsClickable(isClickable: Boolean) {
        binding.spinAndWinScreen.apply {
            play.setClickable(isClickable)
            newBet.setClickable(isClickable)
            playAgain.setClickable(isClickable)
        }
    }

    /**
     * Hides the bet input, play button and choices, and shows the wheel with the bet list. The
     * list's close view is hidden.
     */
    private fun showSpinScreen() {
        with(binding) {
            spinAndWinScreen.spinAndWinBetView.setInvisibleCloseView()
            casinoBetView.setVisible(false)
            spinAndWinScreen.play.setVisible(false)
            spinButtonChoiceView.setVisible(false)
            spinAndWinScreen.spinWheelView.setVisible(true)
            spinAndWinScreen.spinAndWinBetView.setVisible(true)
        }
    }

    /**
     * setBetScreenVisible(false) runs before the status text is cleared, so it may copy the old
     * status into the hint. The hint is then replaced with the bet hint string a few lines later.
     */
    private fun showNewBetScreen() {
        with(binding) {
            setBetScreenVisible(false)
            spinAndWinScreen.spinAndWinBetView.clearBets()
            spinButtonChoiceView.setDefaultButtonState()
            spinButtonChoiceView.setCurrentButton(null)
            spinButtonChoiceView.setVisible(false)
            spinAndWinScreen.newBet.setVisible(true)
            spinAndWinScreen.playAgain.setVisible(true)
            spinAndWinScreen.spinAndWinBetView.getCurrentStateTextView().setText("")
            spinAndWinScreen.spinWheelView.setVisible(true)
            makeBetTextView.text = getString(StringRes.mario_bet_hint)
        }
        // Ends with reset(), which makes the buttons clickable again.
        reset()
    }

    /**
     * Hides both follow-up buttons while the result is shown. They become visible again through
     * the wheel's end callback.
     */
    override fun showGameResult(
        response: SpinAndWinResponse,
        isBetGame: Boolean
    ) {
        with(binding) {
            spinAndWinScreen.playAgain.setVisible(false)
            spinAndWinScreen.newBet.setVisible(false)
            spinAndWinScreen.spinAndWinBetView.showResult(response.bonusInfo)

            // The play-again label uses the minimum bet in a bet game and the current input value
            // otherwise. For example, a current value that converts to 10.0 appears formatted with
            // the currency symbol in the play_more text.
            val oldBet = if (isBetGame) {
                val bet = AmountConverter.toDouble(casinoBetView.minValue)
                casinoBetView.minValue = casinoBetView.minValue
                bet
            } else {
                AmountConverter.toDouble(casinoBetView.value)
            }

            spinAndWinScreen.playAgain.text = getString(
                StringRes.play_more,
                MoneyFormatter.format(oldBet), currencySymbol
            )
            showWinAmount(response.winSum.toFloat())
            // A win writes the formatted winSum into the status text, and a loss writes the lose
            // status. setBetScreenVisible can later copy this text into the hint.
            when (response.gameState) {
                SpinAndWinGameState.WIN -> {
                    spinAndWinScreen.spinAndWinBetView.getCurrentStateTextView().text = getString(
                        StringRes.current_money_win,
                        MoneyFormatter.format(response.winSum)
                    )
                }
                SpinAndWinGameState.LOSE -> {
                    spinAndWinScreen.spinAndWinBetView.getCurrentStateTextView().text = getString(StringRes.game_lose_status)
                }
            }
        }
    }
}
