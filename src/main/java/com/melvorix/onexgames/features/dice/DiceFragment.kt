/*
 * Runs the dice game screen: the sum from the bet view goes to the presenter's makeBet, and the
 * presenter answers through onDicePlay. Each play shows the dice unless the presenter is
 * restoring. After 900 ms it shows a result dialog that calls onGameFinished and lists both totals
 * and any win. Closing that dialog, keyed by REQUEST_DICE_RESULT, tells the presenter and prepares
 * the next round. The dice layout's state is saved with its dice count under SIZE, and the pending
 * delay lives in disposables, which are cleared when the views go.
 */
package com.melvorix.onexgames.features.dice

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityDiceXBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.dice.presenters.DicePresenter
import di.GamesComponent
import html.HtmlUtils as HtmlParser
import javax.inject.Inject
import models.DicePlay
import modules.DiceModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.ui_common.utils.setFragmentResultListener as onDialogResult
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import io.reactivex.Completable as Completion
import io.reactivex.Observable as ItemsSubject
import io.reactivex.schedulers.Schedulers as WorkSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers as UiSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.melvorix.ui_common.viewbinding.viewBinding
import java.util.concurrent.TimeUnit

class DiceFragment : BaseOldGameWithBonusFragment(), DiceView {

    @Inject
    lateinit var dicePresenterFactory: GamesComponent.DicePresenterFactory

    private val binding by viewBinding(ActivityDiceXBinding::bind)

    /**
     * Moxy creates this presenter through createDicePresenter, which passes the router to the
     * injected factory.
     */
    @InjectPresenter
    lateinit var dicePresenter: DicePresenter

    /** The result dialog's pending delay, dropped with the screen's views. */
    private val disposables = CompositeDisposable()

    override fun onDestroyView() {
        // Cleared before super, so a delay that is still pending never reaches showResultDialog
        // after the views are gone.
        disposables.clear()
        super.onDestroyView()
    }

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent
            .select(DiceModule())
            .inject(this)
    }

    override fun initViews() {
        super.initViews()
        // The bet view's click hands over the chosen sum, and its second argument is ignored.
        binding.newCasinoBetView.initView(appContext).setButtonClick { sum, _ -> onMakeBetClick(sum) }
        // When the result dialog closes, the presenter is told the dialog closed, then the next
        // round is prepared.
        onDialogResult("REQUEST_DICE_RESULT") {
            dicePresenter.onResultDialogClosed()
            dicePresenter.prepareNewGame()
        }
    }

    override fun onDicePlay(dicePlay: DicePlay) {
        // While the presenter reports restore state the layout is left untouched, but the result
        // dialog is still scheduled.
        if (!dicePresenter.isInRestoreState(this)) {
            binding.diceLayout.values(
                dicePlay.playerDice ?: emptyList(),
                dicePlay.dealerDice ?: emptyList()
            )
        }
        // Waits 900 ms on the computation scheduler and then switches to the main thread to show
        // the dialog; any error is only printed.
        ItemsSubject
            .just(dicePlay)
            .delay(900, TimeUnit.MILLISECONDS, WorkSchedulers.computation())
            .observeOn(UiSchedulers.mainThread())
            .subscribe(::showResultDialog, Throwable::printStackTrace)
            .let(disposables::add)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Any exception from the binding or the layout is swallowed, so the state may be saved
        // partly or not at all.
        runCatching {
            outState.putInt(SIZE, binding.diceLayout.diceCount())
            binding.diceLayout.saveState(outState)
        }
    }

    override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)
        // Nothing is restored without a bundle, and a bundle without SIZE restores with a size of
        // 0.
        bundle?.getInt(SIZE, 0)?.let { size -> binding.diceLayout.restoreState(bundle, size) }
    }

    override fun loadBackground(): Completion {
        return imageLoader.loadImage(
            "/static/img/android/games/background/dice/background.webp",
            binding.backgroundImage
        )
    }

    @ProvidePresenter
    fun createDicePresenter(): DicePresenter =
        dicePresenterFactory.create(FragmentHelper.router(this))

    /**
     * The dice presenter also serves as the bonus presenter.
     */
    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = dicePresenter

    // show dialog to check players results of game
    private fun showResultDialog(dicePlay: DicePlay) {
        // Marks the game finished only when the dialog appears, which is 900 ms after the play
        // arrives.
        super.onGameFinished()
        // A resultCode of 2 gives the win title and 3 gives the draw title; any other code gives
        // the bad-luck title.
        val titleResId = when (dicePlay.resultCode) {
            2 -> R.string.win_title
            3 -> R.string.drow_title
            else -> R.string.game_bad_luck
        }
        // Sums each side's dice, so [3, 5] gives 8; a null list counts as 0.
        val combo = dicePlay.playerDice?.reduce { overAllSum, nextEl ->
            overAllSum + nextEl
        } ?: 0

        val comboDealer = dicePlay.dealerDice?.reduce { overAllSum, nextEl ->
            overAllSum + nextEl
        } ?: 0

        // The message is built as HTML markup and passed through the HTML parser before the dialog
        // gets it.
        val winString = StringBuilder()

        winString.run {
            append(getString(R.string.one_x_dice_message_you, combo))
            append("<br>")
            append(getString(R.string.one_x_dice_message_dealer, comboDealer))

            append("<br><br>")
            // A positive winAmount is shown formatted in the screen's currency, and anything else
            // shows the try-again text.
            if (dicePlay.winAmount > 0) {
                append(getString(R.string.one_x_dice_you_win_message))
                append(" <b>")
                append(MoneyFormatter.format(dicePlay.winAmount, currency))
                append("</b>")
            } else {
                append(getString(R.string.game_try_again))
            }
        }

        // Uses the same request key as the listener in initViews, so closing this dialog starts
        // the next round.
        BaseActionDialog.show(
            title = getString(titleResId),
            message = HtmlParser.fromHtml(winString.toString()).toString(),
            childFragmentManager,
            "REQUEST_DICE_RESULT",
            getString(R.string.ok)
        )
    }

    private fun onMakeBetClick(sum: Float) {
        dicePresenter.makeBet(sum)
    }

    override fun getLayoutId() = R.layout.activity_dice_x

    companion object {

        private const val SIZE = "SIZE"

        /**
         * Creates the fragment and stores the lucky wheel bonus and the game name on it.
         */
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment = DiceFragment()
            .apply {
                setLuckyWheelBonus(gameBonus)
                setGameName(name)
            }
    }
}
