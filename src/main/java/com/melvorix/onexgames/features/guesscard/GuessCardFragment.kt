/*
 * Runs the guess-card game screen. It passes the player's bet and their more, less or equals
 * choice to GuessCardPresenter, and the presenter calls back into this fragment to show
 * coefficients, reveal cards and end rounds. Before a bet, the start screen and bet view are
 * shown. setGame reveals the left card and the choice buttons, and completeGame reveals the right
 * card and then the win dialog. When each card animation or the dialog finishes, the fragment
 * calls gcpresenter.onActionFinished.
 */
package com.melvorix.onexgames.features.guesscard

import android.view.View
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import io.reactivex.Completable
import org.melvorix.ui_common.viewbinding.viewBinding
import cards.GameCard as Card
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.guesscard.presenters.GuessCardPresenter
import databinding.ActivityGuessCardXBinding
import di.GamesComponent
import navigation.FragmentHelper
import java.util.Locale
import javax.inject.Inject
import models.GuessCardGame
import modules.GuessCardModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.ui_common.utils.setVisible
import resources.LayoutRes
import resources.StringRes

class GuessCardFragment : BaseOldGameWithBonusFragment(), GuessCardView, View.OnClickListener {
    @InjectPresenter
    lateinit var gcpresenter: GuessCardPresenter

    @Inject
    lateinit var guessCardPresenterFactory: GamesComponent.GuessCardPresenterFactory
    val binding: ActivityGuessCardXBinding by viewBinding(ActivityGuessCardXBinding::bind)

    override fun showCoefficients(equalsCoefficient: Float, lessCoefficient: Float, moreCoefficient: Float) {
        // The switch from the start screen to the buttons is animated only while the presenter
        // reports a restore state for this view.
        if (gcpresenter.isInRestoreState(this)) {
            TransitionManager.beginDelayedTransition(binding.contentLayout)
        }
        setStartScreenVisible(false)
        // Every button is enabled first so that the checks below can then disable any button whose
        // coefficient is unavailable.
        setControlsEnabled(true)
        with(binding) {
            // Locale.ENGLISH keeps the formatting the same on any device locale, and the
            // coefficient is passed in as text, so 1.5f appears as "1.5".
            equalsButton.text = String.format(
                Locale.ENGLISH,
                getString(StringRes.guess_card_equals),
                equalsCoefficient.toString()
            )
            // A coefficient of 0f or less disables its button. For example, with equals at 0f and
            // less and more at 2.0f, only less and more stay clickable.
            equalsButton.isEnabled = equalsCoefficient > 0f
            lessButton.text = String.format(
                Locale.ENGLISH,
                getString(StringRes.guess_card_less),
                lessCoefficient.toString()
            )
            lessButton.isEnabled = lessCoefficient > 0f
            moreButton.text = String.format(
                Locale.ENGLISH,
                getString(StringRes.guess_card_more),
                moreCoefficient.toString()
            )
            moreButton.isEnabled = moreCoefficient > 0f
        }
    }

    override fun enableViews(enabled: Boolean) {
        super.enableViews(enabled)
        binding.guessCardView.isEnabled = enabled
    }

    override fun initViews() {
        super.initViews()
        binding.guessCardView.reset()
        setStartScreenVisible(true)
        // The bet sum starts a round through the presenter, and the lambda's second argument is
        // ignored.
        binding.newCasinoBetView.initView(appContext).setButtonClick { sum, _ -> gcpresenter.makeBet(sum) }
        // The tag is the choice passed to the presenter: 1 more, -1 less, 0 equals
        with(binding) {
            moreButton.tag = 1
            lessButton.tag = -1
            equalsButton.tag = 0
        }

        // All three buttons share onClick, which reads the tag to tell them apart.
        with(binding) {
            moreButton.setOnClickListener(this@GuessCardFragment)
            lessButton.setOnClickListener(this@GuessCardFragment)
            equalsButton.setOnClickListener(this@GuessCardFragment)
        }
    }

    override fun getLayoutId(): Int {
        return LayoutRes.activity_guess_card_x
    }

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.guessCardComponent(GuessCardModule()).inject(this)
    }

    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> {
        return gcpresenter
    }

    override fun completeGame(game: GuessCardGame) {
        setStartScreenVisible(false)
        setControlsEnabled(false)
        // If there is no right card, a default Card is shown. The win dialog opens only after the
        // card animation ends, and closing it tells the presenter the action has finished.
        binding.guessCardView.setRightCardCard(
            game.rightCard ?: Card()
        ) {
            showWinDialog(game.winSum, null) { gcpresenter.onActionFinished() }
        }
    }

    override fun setControlsEnabled(isIt: Boolean) {
        with(binding) {
            moreButton.isEnabled = isIt
            lessButton.isEnabled = isIt
            equalsButton.isEnabled = isIt
        }
    }

    override fun onClick(v: View) {
        // The buttons are disabled before the choice is sent so that repeated taps cannot send a
        // second choice. showCoefficients enables them again.
        setControlsEnabled(false)
        gcpresenter.makeChoice(v.tag as Int)
    }

    override fun setGame(game: GuessCardGame) {
        // If there is no left card, a default Card is shown, and the end of its animation notifies
        // the presenter.
        binding.guessCardView.setLeftCard(
            game.leftCard ?: Card()
        ) { gcpresenter.onActionFinished() }
        showCoefficients(game.equalsCoefficient, game.lessCoefficient, game.moreCoefficient)
    }

    fun setStartScreenVisible(isVisible: Boolean) {
        // The choice buttons are always shown in the opposite state to the start screen and the
        // bet view.
        binding.buttonsLayout.setVisible(!isVisible)
        binding.newCasinoBetView.setVisible(isVisible)
        binding.startScreen.root.setVisible(isVisible)
    }

    override fun reset() {
        super.reset()
        // In a restore state, only the base reset runs, so the current cards and buttons stay on
        // screen.
        if (gcpresenter.isInRestoreState(this)) {
            return
        }
        TransitionManager.beginDelayedTransition(binding.contentLayout)
        binding.guessCardView.reset()
        setStartScreenVisible(true)
    }

    @ProvidePresenter
    fun providePresenter(): GuessCardPresenter {
        // Moxy calls this to build the presenter from guessCardPresenterFactory, so that field
        // must already be injected when it runs.
        return guessCardPresenterFactory.create(FragmentHelper.router(this))
    }

    override fun loadBackground(): Completable {
        return imageLoader.loadImage("/static/img/android/games/background/guesscard/background.webp", binding.backgroundImage)
    }

    companion object {
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment {
            val fragment = GuessCardFragment()
            fragment.setLuckyWheelBonus(gameBonus)
            fragment.setGameName(name)
            return fragment
        }
    }
}
