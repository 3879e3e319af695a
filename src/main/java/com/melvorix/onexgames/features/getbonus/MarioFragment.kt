/*
 * Runs a box-picking game driven by MarioPresenter. The presenter numbers boxes from one and the
 * game view from zero, so every box position crossing between them is shifted by one. A bet from
 * the bet control goes to the presenter. showSelectedBoxes then switches from the start screen to
 * the box grid, and box clicks flow back to the presenter. Opened boxes and wins end in a win
 * dialog whose closing is reported back. reset returns the screen to the betting state.
 */
package com.melvorix.onexgames.features.getbonus

import android.view.View
import androidx.fragment.app.Fragment
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityMarioBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.getbonus.presenters.MarioPresenter
import org.melvorix.ui_common.viewbinding.viewBinding
import di.GamesComponent
import io.reactivex.Completable
import javax.inject.Inject
import mario.MarioModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import org.melvorix.core.data.LuckyWheelBonus

class MarioFragment : BaseOldGameWithBonusFragment(), MarioView
{
    @InjectPresenter lateinit var presenter: MarioPresenter
    @Inject lateinit var marioPresenterFactory: GamesComponent.MarioPresenterFactory

    private val binding: ActivityMarioBinding by viewBinding(ActivityMarioBinding::bind)
    private val betControl get() = binding.betView

    override fun getLayoutId(): Int {
        return R.layout.activity_mario
    }

    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*>  = presenter

    // Both win paths go through here, so closing the dialog always reports onWinDialogClosed.
    private fun showWin(sum: Float) {
        showWinDialog(sum, null) { presenter.onWinDialogClosed() }
    }

    @ProvidePresenter fun providePresenter(): MarioPresenter {
        return marioPresenterFactory.create(FragmentHelper.router(this))
    }

    override fun injectDependencies(gamesComponent: GamesComponent)
    {
        gamesComponent.marioModule(MarioModule()).inject(this)
    }

    override fun initViews()
    {
        super.initViews()
        binding.betHint.text = getString(R.string.mario_bet_hint)
        betControl.initView(appContext).setButtonClick { sum, _ -> presenter.makeBet(sum) }
        // the view counts boxes from zero, the presenter from one
        binding.gameView.setBoxClick { presenter.onBoxClicked(it + 1)  }
        // The game view decides when the hint shows and calls back with the visibility.
        binding.gameView.setShowHintText(::setHintVisibility)
    }

    private fun showChoiceBoxHint()
    {
        binding.betHint.text = getString(R.string.mario_choice_box_hint)
        binding.startView.visibility = View.GONE
        binding.gameView.visibility = View.VISIBLE
        // Hiding the bet control blocks a new bet while a box is being chosen.
        betControl.visibility = View.GONE
    }

    private fun setHintVisibility(visible: Boolean)
    {
        // INVISIBLE rather than GONE keeps the hint's space, so the layout does not shift as it
        // toggles.
        binding.betHint.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun showSelectedBoxes(selectedBoxes: List<Int>) {
        // For example, presenter boxes [1, 3] become view indices [0, 2].
        binding.gameView.setSelectedBoxes(selectedBoxes.map { it - 1 })
        showChoiceBoxHint()
    }

    override fun setBoxesEnabled(enabled: Boolean) {
        binding.gameView.enableBoxes(enabled)
    }

    override fun onBoxOpened(boxPosition: Int, sum: Float)
    {
        binding.gameView.openBox(boxPosition - 1)
        // The win dialog opens at once here, with no animation to wait for.
        showWin(sum)
    }

    // Both halves load in parallel; mergeArray completes when both finish and errors if either
    // load fails.
    override fun loadBackground(): Completable = Completable.mergeArray(
        imageLoader.loadImage("/static/img/android/games/background/mario/background_1.webp", binding.topImageBackground),
        imageLoader.loadImage("/static/img/android/games/background/mario/background_2.webp", binding.bottomImageBackground)
    )

    override fun showWinResult(boxPosition: Int, winSum: Float, winClassicBox: Int) {
        // Both boxes are shifted to the view's zero-based index.
        binding.gameView.showWinAnimation(boxPosition - 1, winClassicBox - 1)
        // Unlike onBoxOpened, the win dialog waits until the check animation ends.
        binding.gameView.setCheckAnimation { showWin(winSum) }
    }

    override fun onGameReset()
    {
        // The reset stays on the box grid rather than going back to the start screen.
        showChoiceBoxHint()
        binding.gameView.resetView()
    }

    override fun showOpenedBoxes(selectedBox: List<Int>) {
        binding.gameView.showOpenedBoxes(selectedBox.map { it - 1 })
    }

    override fun reset()
    {
        // The start screen and bet control return and the hint text reverts before super.reset
        // runs.
        binding.gameView.resetBoxes()
        binding.startView.visibility = View.VISIBLE
        binding.gameView.visibility = View.INVISIBLE
        betControl.visibility = View.VISIBLE
        binding.betHint.text = getString(R.string.mario_bet_hint)
        super.reset()
    }

    companion object {
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment {
            val fragment = MarioFragment()
            fragment.setLuckyWheelBonus(gameBonus)
            fragment.setGameName(name)
            return fragment
        }
    }
}
