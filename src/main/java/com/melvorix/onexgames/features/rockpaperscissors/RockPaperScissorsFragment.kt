/*
 * Shows a betting game of rock, paper and scissors and relays the player's input to a presenter,
 * which reports back through the view callbacks. Dagger fills the presenter factory in
 * injectDependencies, and Moxy then calls providePresenter, so injection has to happen first. The
 * bet button sends the checked radio choice to makeBet, and the game view's click listener
 * forwards taps to the presenter. The presenter's show methods draw each round. The coefficients
 * list is shared: showCoefficients writes it and the info button's dialog reads it.
 */
package com.melvorix.onexgames.features.rockpaperscissors

import android.view.View
import androidx.fragment.app.Fragment
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityRockPaperScissorsXBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.rockpaperscissors.presenters.RockPaperScissorsPresenter
import com.melvorix.onexgames.features.rockpaperscissors.views.RockPaperScissorsGameView
import com.melvorix.onexgames.utils.FinishCasinoDialogUtils
import di.GamesComponent
import html.HtmlUtils
import io.reactivex.Completable
import javax.inject.Inject
import models.LastPlay
import modules.RockPaperScissorsModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.ui_common.exception.UIResourcesException
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import navigation.FragmentHelper
import org.melvorix.ui_common.viewbinding.viewBinding

class RockPaperScissorsFragment : BaseOldGameWithBonusFragment(), RockPaperScissorsView {

    @Inject
    lateinit var rockPaperScissorsPresenterFactory: GamesComponent.RockPaperScissorsPresenterFactory

    @InjectPresenter
    lateinit var rockPaperScissorsPresenter: RockPaperScissorsPresenter

    /**
     * The same presenter instance also serves as the bonus presenter for the base class.
     */
    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = rockPaperScissorsPresenter

    @ProvidePresenter
    fun providePresenter(): RockPaperScissorsPresenter {
        // This reads the lateinit factory, so it fails if injectDependencies has not run yet.
        return rockPaperScissorsPresenterFactory.create(FragmentHelper.router(this))
    }

    /**
     * Holds the multipliers in the order win, draw, lose, as the info dialog reads them by index.
     */
    private val coefficients = ArrayList<Float>()
    private val initialBet = 150f

    private val binding by viewBinding(ActivityRockPaperScissorsXBinding::bind)

    override fun getLayoutId() = R.layout.activity_rock_paper_scissors_x

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.plus(RockPaperScissorsModule())
            .inject(this)
    }

    override fun initViews() {
        super.initViews()
        // The info button stays hidden until showCoefficients supplies values.
        binding.coefficientsInfo.visibility = View.GONE
        binding.coefficientsInfo.setOnClickListener { v ->
            if (coefficients.size < 3) {
                return@setOnClickListener
            }
            // With coefficients [1.9, 1.0, 0.5], each line gets its label followed by x1.9, x1.0
            // and x0.5 in turn.
            val message = getString(R.string.win) +
                    " <b>x${coefficients[0]}</b><br>" +
                    getString(R.string.drow) +
                    " <b>x${coefficients[1]}</b><br>" +
                    getString(R.string.lose) +
                    " <b>x${coefficients[2]}</b>"
            BaseActionDialog.show(
                getString(R.string.coefficients),
                HtmlUtils.fromHtml(message).toString(),
                childFragmentManager, "REQUEST_WIN_DIALOG", getString(R.string.ok)
            )
        }
        binding.newCasinoBetView.initView(appContext).setButtonClick { bet, _ ->
            val choice = choiceByButtonId(binding.choiceRadioGroup.checkedRadioButtonId)
            if (choice > 0) {
                rockPaperScissorsPresenter.makeBet(bet, choice)
            } else {
                // With no choice made, an error is shown and no bet is placed.
                onError(UIResourcesException(R.string.rock_paper_scissors_choose_value))
            }
        }
        binding.gameView.setListener(object : RockPaperScissorsGameView.Listener {
            override fun onClick() {
                rockPaperScissorsPresenter.onGameViewClicked()
            }
        })
    }

    /**
     * Maps stone to 1, scissors to 2 and paper to 3, and any other id to -1.
     */
    private fun choiceByButtonId(resId: Int): Int {
        return when (resId) {
            R.id.stone -> 1
            R.id.scissors -> 2
            R.id.paper -> 3
            else -> -1
        }
    }

    /**
     * Toggles every child of the radio group, so the choice is locked while a round runs.
     */
    fun setButtonsEnabled(isEnabled: Boolean) {
        for (i in 0 until binding.choiceRadioGroup.childCount) {
            binding.choiceRadioGroup.getChildAt(i).isEnabled = isEnabled
        }
    }

    override fun clearField() {
        binding.gameView.clear()
    }

    /**
     * There is no background to load, so this completes at once.
     */
    override fun loadBackground(): Completable {
        return Completable.complete()
    }

    override fun showCoefficients(coefficients: ArrayList<Float>) {
        binding.coefficientsInfo.visibility = View.VISIBLE
        // Clearing first means a repeated call replaces the old values instead of appending to
        // them.
        this.coefficients.clear()
        this.coefficients.addAll(coefficients)
    }

    override fun showCurrentState(playerChoice: Int, opponentChoice: Int) {
        binding.gameView.showCurrentState(playerChoice, opponentChoice)
    }

    override fun showLastResult(playerChoice: Int, opponentChoice: Int, lastPlay: LastPlay) {
        binding.gameView.showResult(playerChoice, opponentChoice)
        // Game state 2 means a win and 3 a loss, and any other value counts as a draw.
        val state = when (lastPlay.getGameState()) {
            2 -> FinishCasinoDialogUtils.FinishState.WIN
            3 -> FinishCasinoDialogUtils.FinishState.LOSE
            else -> FinishCasinoDialogUtils.FinishState.DRAW
        }
        // Only a draw gets its own title; in the other cases null is passed.
        showWinDialog(lastPlay.getWinSum(), if (state == FinishCasinoDialogUtils.FinishState.DRAW) getString(R.string.drow_title) else null) {
            // The presenter learns when the result dialog closes, so it can continue the flow.
            rockPaperScissorsPresenter.onFinishDialogClosed()
        }
    }

    override fun showResult(playerChoice: Int, opponentChoice: Int) {
        binding.gameView.showResult(playerChoice, opponentChoice)
    }

    override fun onGameStarted() {
        super.onGameStarted()
        // The choice buttons are disabled when a round starts and enabled again when it finishes.
        setButtonsEnabled(false)
    }

    override fun onGameFinished() {
        super.onGameFinished()
        setButtonsEnabled(true)
    }

    fun getInitialBet() = initialBet

    companion object {
        /**
         * The bonus and the game name are set on the new instance before it is returned.
         */
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment = RockPaperScissorsFragment().apply {
            this@apply.setLuckyWheelBonus(gameBonus)
            this@apply.setGameName(name)
        }
    }

}
