/*
 * Runs a bonus game whose on-screen round is a GetBonusWidget, with GetBonusPresenter driving it
 * through the view callbacks below. The widget is built on the first startGame and placed in
 * gameContainer in place of the preview group. Its callbacks send choices and the game end back to
 * the presenter. clearGame and onDestroyView drop it, so the next startGame builds a fresh one. A
 * lost round with more tries plays the check-ball animation and then the one-more-attempt dialog,
 * whose result resets the presenter for another round.
 */
package com.melvorix.onexgames.features.getbonus

import android.view.View
import androidx.fragment.app.Fragment
import bonus.BonusModule
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityGetbonusBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.getbonus.presenters.GetBonusPresenter
import com.melvorix.onexgames.features.getbonus.views.simple.GetBonusWidget
import org.melvorix.ui_common.viewbinding.viewBinding
import di.GamesComponent
import io.reactivex.Completable
import javax.inject.Inject
import model.GameResult
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.GameBonus
import org.melvorix.ui_common.utils.setFragmentResultListener
import org.melvorix.ui_common.utils.setVisible
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog

class GetBonusFragment : BaseOldGameWithBonusFragment(), GetBonusView
{
    @InjectPresenter lateinit var presenter: GetBonusPresenter
    @Inject lateinit var getBonusPresenterFactory: GamesComponent.GetBonusPresenterFactory

    private val binding: ActivityGetbonusBinding by viewBinding(ActivityGetbonusBinding::bind)
    private val betControl get() = binding.betView

    // Null means no round is on screen; every view callback uses a safe call, so updates that
    // arrive before startGame or after clearGame do nothing.
    private var bonusWidget: GetBonusWidget? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_getbonus
    }

    override fun startGame(result: GameResult)
    {
        // A repeated startGame while a widget exists is ignored, so only the first result seeds
        // the widget and later states come through updateGameState.
        if (bonusWidget == null)
        {
            bonusWidget = GetBonusWidget(
                requireContext(), { position -> presenter.onChoiceSelected(position) },
                presenter::endGame,
                result
            )

            binding.getBonusPreviewGroup.setVisible(false)
            binding.gameContainer.setVisible(true)
            binding.gameContainer.addView(bonusWidget)
        }
    }

    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = presenter

    @ProvidePresenter fun providePresenter(): GetBonusPresenter {
        // The presenter gets the router that FragmentHelper resolves for this fragment.
        return getBonusPresenterFactory.create(FragmentHelper.router(this))
    }


    override fun injectDependencies(gamesComponent: GamesComponent)
    {
        gamesComponent.bonusModule(BonusModule()).inject(this)
    }

    override fun initViews()
    {
        super.initViews()
        // The bet control's second callback argument is dropped; only the sum reaches the
        // presenter.
        betControl.initView(appContext).setButtonClick { sum, _ -> presenter.makeBet(sum) }
        // The key must match the one passed to BaseActionDialog.show below. The presenter resets
        // the game, re-enables the bonus and then hears of the dismissal, in that order.
        setFragmentResultListener("REQUEST_ONE_MORE_ATTEMPT") {
            presenter.resetGame()
            presenter.setBonusEnabled(true)
            presenter.onBonusDialogDismissed()
        }
    }

    // This game has no remote background, so it completes at once.
    override fun loadBackground(): Completable = Completable.complete()

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun updateGameState(result: GameResult) {
        bonusWidget?.updateGameState(result)
    }

    override fun setBonusEnabled(enabled: Boolean) {
        bonusWidget?.bonusEnabled = enabled
    }

    // A loss only refreshes the balance; the widget stays up so onContinue can run the check
    // animation on it.
    override fun onLoseGame(sum: Float, bonus: GameBonus, finished: Boolean, balance: Double, accountId: Long) {
        bonusWidget?.updateBalance(balance, accountId)
    }

    override fun onWinGame(
        sum: Float,
        coefficient: Float,
        count: Int,
        bonus: GameBonus,
        finished: Boolean,
        balance: Double,
        accountId: Long
    ) {
        bonusWidget?.finishGame(sum, count, balance, accountId)
    }

    override fun onContinue() {
        // The finish callback is set before the animation starts, so the dialog follows the
        // animation.
        bonusWidget?.setOnCheckBallAnimationFinish { showOneMoreAttemptDialog() }
        bonusWidget?.startCheckBall()
    }

    private fun showOneMoreAttemptDialog() {
        // The animation callback can fire after the fragment is detached, and both getString and
        // childFragmentManager need an attached fragment.
        if (!isAdded) return

        BaseActionDialog.show(
            title = "",
            message = getString(R.string.one_more_attempt),
            childFragmentManager,
            "REQUEST_ONE_MORE_ATTEMPT",
            positiveText = getString(R.string.ok)
        )
    }

    override fun showDialog(sum: Float) {
        showWinDialog(sum, null) {
            presenter.onBonusDialogDismissed()
        }
    }

    override fun onGameEnd() {
        onGameFinished()
    }


    override fun clearGame() {
        binding.gameContainer.removeAllViews()
        binding.gameContainer.setVisible(false)
        // Clearing the field lets the next startGame pass its null check and build a new widget.
        bonusWidget = null
        binding.getBonusPreviewGroup.setVisible(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The widget is tied to this view hierarchy, so it is released with it and a recreated
        // view starts with no round.
        binding.gameContainer.removeAllViews()
        bonusWidget = null
    }

    companion object {
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment {
            val fragment = GetBonusFragment()
            fragment.setLuckyWheelBonus(gameBonus)
            fragment.setGameName(name)
            return fragment
        }
    }
}
