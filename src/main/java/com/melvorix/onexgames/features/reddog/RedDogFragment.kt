/*
 * Runs the Red Dog card screen as a Moxy view driven by RedDogPresenter. A bet from the bet panel
 * starts a round, and the presenter then calls one of the show methods to deal cards. Before each
 * show method starts a card animation, it subscribes once to cardPoker.checkAnimation; the handler
 * updates the board and reports back through onAnimationFinished or onGameFinished. The two choice
 * buttons send DOUBLE_BET or CONTINUE, and a loaded free-bet bonus keeps double bet disabled.
 * reset returns the screen to the betting state.
 */
package com.melvorix.onexgames.features.reddog

import android.view.View
import androidx.fragment.app.Fragment
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.reddog.models.RedDogChoice
import com.melvorix.onexgames.features.reddog.presenters.RedDogPresenter
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import navigation.FragmentHelper
import resources.LayoutRes
import resources.StringRes
import org.melvorix.ui_common.viewbinding.viewBinding
import ij.RedDogModule
import javax.inject.Inject
import cards.GameCard
import kh.ActivityRedDogBinding
import di.GamesComponent
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.GameBonus
import org.melvorix.core.domain.GameBonusType
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.setOnClickListenerWithTimeout

class RedDogFragment : BaseOldGameWithBonusFragment(), RedDogView {

    private val binding by viewBinding(ActivityRedDogBinding::bind)

    @Inject
    lateinit var redDogPresenterFactory: GamesComponent.RedDogPresenterFactory

    /**
     * Holds the current one-shot animation subscription. Each show method replaces it, and its
     * handler disposes it after running.
     */
    private var animationDisposable: Disposable? = null

    /**
     * True while a FREE_BET bonus is loaded. It keeps double bet disabled whatever
     * setChoiceButtonsEnabled is asked for.
     */
    private var freeBetLoaded = false

    @InjectPresenter
    lateinit var presenter: RedDogPresenter

    @ProvidePresenter
    fun providePresenter(): RedDogPresenter = redDogPresenterFactory.create(FragmentHelper.router(this))

    override fun getLayoutId(): Int = LayoutRes.activity_red_dog

    private fun betSumView(): CasinoBetViewNew = binding.newCasinoBetView

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent
            .redDogComponent(RedDogModule())
            .inject(this)
    }

    override fun initViews() {
        super.initViews()
        binding.imageManager.setDescriptionHolder(appContext)
        binding.imageManager.clear()

        // Placing a bet re-enables the choice buttons before asking the presenter to start the
        // round, so they are ready when the cards arrive.
        betSumView().initView(appContext).setButtonClick { sum, _ ->
            setChoiceButtonsEnabled(true)
            presenter.makeBet(sum)
        }

        binding.userChoiceField
            .toRaise
            .setOnClickListenerWithTimeout(timeout = Timeout.TIMEOUT_500) {
                binding.userChoiceField.toContinue.apply {
                    // Both choice actions are disabled before the action goes out, so a second tap
                    // cannot send another choice. The 500 ms click timeout also blocks rapid
                    // repeats on the same button.
                    setChoiceButtonsEnabled(false)
                    presenter.makeAction(RedDogChoice.DOUBLE_BET)
                }
            }

        binding.userChoiceField
            .toContinue
            .setOnClickListenerWithTimeout(timeout = Timeout.TIMEOUT_500) {
                binding.userChoiceField.toContinue.apply {
                    setChoiceButtonsEnabled(false)
                    presenter.makeAction(RedDogChoice.CONTINUE)
                }
            }
    }

    /**
     * Continue follows the flag directly, but double bet also requires no free bet. For example,
     * enabled true with freeBetLoaded true leaves Continue on and double bet off.
     */
    fun setChoiceButtonsEnabled(enabled: Boolean) {
        binding.userChoiceField.toContinue.isEnabled = enabled
        presenter.setDoubleBetEnabled(enabled && !freeBetLoaded)
    }

    override fun showToRaiseButton(enabled: Boolean) {
        binding.userChoiceField.toRaise.isEnabled = enabled
    }

    override fun loadBackground(): Completable {
        return imageLoader.loadImage(
            "/static/img/android/games/background/reddog/background.webp",
            binding.backgroundImage
        )
    }

    override fun hideBetSumView() {
        betSumView().visibility = View.INVISIBLE
    }

    /**
     * Returns to the betting state: the board is cleared, the stake text shows 0, the choice panel
     * is hidden and the bet panel is shown again.
     */
    override fun reset() {
        super.reset()
        binding.imageManager.clear()
        binding.cardPoker.reset()
        binding.userChoiceField.gameActionsView.text =
            appContext.getString(StringRes.your_bet, 0f)
        binding.userChoiceField.root.visibility = View.GONE
        betSumView().visibility = View.VISIBLE
        setChoiceButtonsEnabled(true)
    }

    private fun setupCards(firstCard: GameCard, thirdCard: GameCard, bonusCoefficient: Float) {
        // Subscribes before showCards starts the animation, and take(1) limits the handler to one
        // event. Only then are the card statuses set, the choice panel shown and the presenter
        // told the round can go on.
        animationDisposable = binding.cardPoker.checkAnimation.take(1)
            .subscribe({
                    binding.imageManager.setStatus(firstCard, null, thirdCard)
                    binding.userChoiceField.root.visibility = View.VISIBLE
                    presenter.onAnimationFinished()
                    animationDisposable?.dispose()
                },
                {
                    it.printStackTrace()
                })

        binding.userChoiceField.gameActionsView.text =
            appContext.getString(StringRes.your_bet, bonusCoefficient)
        // Passing null for the middle card leaves it to be revealed later by flipCenterCard in
        // showContinueCard.
        binding.cardPoker.showCards(firstCard, null, thirdCard, false)
    }

    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> {
        return presenter
    }

    override fun onBonusLoaded(bonus: GameBonus) {
        super.onBonusLoaded(bonus)
        freeBetLoaded = bonus.bonusType == GameBonusType.FREE_BET
        if (bonus.bonusType == GameBonusType.FREE_BET) {
            presenter.setDoubleBetEnabled(false)
        }
    }

    /**
     * Ends the round with only the outer cards. The stake text shows coefficient, while the win
     * dialog gets bonusCoefficient.
     */
    override fun showConsCard(
        firstCard: GameCard,
        thirdCard: GameCard,
        coefficient: Float,
        bonusCoefficient: Float,
        winSum: Double,
        newBalanceId: Long
    ) {
        animationDisposable = binding.cardPoker.checkAnimation.take(1)
            .subscribe({
                binding.imageManager.setStatus(firstCard, null, thirdCard)

                // onAnimationFinished is passed as the dialog callback, whereas onGameFinished
                // below runs right away with the win sum and new balance id.
                showWinDialog(bonusCoefficient, null) { presenter.onAnimationFinished() }

                animationDisposable?.dispose()
                presenter.onGameFinished(winSum, newBalanceId)
            }, { it.printStackTrace() })

        binding.userChoiceField.gameActionsView.text =
            appContext.getString(StringRes.your_bet, coefficient)
        binding.cardPoker.showCards(firstCard, null, thirdCard, false)
    }

    /**
     * Ends the round with all three cards dealt at once, using the same completion flow as
     * showConsCard.
     */
    override fun showPairCard(
        firstCard: GameCard,
        secondCard: GameCard,
        thirdCard: GameCard,
        coefficient: Float,
        bonusCoefficient: Float,
        winSum: Double,
        newBalanceId: Long
    ) {
        animationDisposable = binding.cardPoker.checkAnimation.take(1)
            .subscribe({
                binding.imageManager.setStatus(firstCard, secondCard, thirdCard)

                showWinDialog(bonusCoefficient, null) { presenter.onAnimationFinished() }

                animationDisposable?.dispose()
                presenter.onGameFinished(winSum, newBalanceId)
            }, { it.printStackTrace() })

        binding.userChoiceField.gameActionsView.text =
            appContext.getString(StringRes.your_bet, coefficient)
        binding.cardPoker.showCards(firstCard, secondCard, thirdCard, false)
    }

    /**
     * Finishes a round that continued past the choice. Only the centre card is flipped, so no
     * image status is set here.
     */
    override fun showContinueCard(
        secondCard: GameCard,
        coefficient: Float,
        bonusCoefficient: Float,
        winSum: Double,
        newBalanceId: Long
    ) {
        animationDisposable = binding.cardPoker.checkAnimation.take(1)
            .subscribe({
                showWinDialog(bonusCoefficient, null) { presenter.onAnimationFinished() }

                animationDisposable?.dispose()
                presenter.onGameFinished(winSum, newBalanceId)
            }, { it.printStackTrace() })

        binding.userChoiceField.gameActionsView.text =
            appContext.getString(StringRes.your_bet, coefficient)
        binding.cardPoker.flipCenterCard(secondCard)
    }

    override fun showCard(firstCard: GameCard, thirdCard: GameCard, bonusCoefficient: Float) {
        setupCards(firstCard = firstCard, thirdCard = thirdCard, bonusCoefficient = bonusCoefficient)
    }

    /**
     * Restores a round already in progress. The bet panel is hidden and the outer cards are
     * redrawn as in showCard, with coefficient shown as the stake text.
     */
    override fun returnGame(firstCard: GameCard, thirdCard: GameCard, coefficient: Float) {
        betSumView().visibility = View.INVISIBLE
        setupCards(
            firstCard = firstCard,
            thirdCard = thirdCard,
            bonusCoefficient = coefficient
        )
    }

    companion object {

        /**
         * The bonus and game name are set on the new instance before it is returned, so they are
         * in place before the fragment is attached.
         */
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment {
            val fragment = RedDogFragment()
            fragment.setLuckyWheelBonus(gameBonus)
            fragment.setGameName(name)
            return fragment
        }

    }
}
