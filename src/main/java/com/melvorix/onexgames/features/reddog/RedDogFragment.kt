package com.melvorix.onexgames.features.reddog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.reddog.models.RedDogChoice
import com.melvorix.onexgames.features.reddog.presenters.RedDogPresenter
import gx1.requireHelper
import gy1.RelatedUpdaterDelegate
import hh.R
import org.melvorix.ui_common.viewbinding.viewBinding
import ij.RedDogModule
import javax.inject.Inject
import jg0.GameCard
import kh.ActivityRedDogBinding
import lh.GamesComponent
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import n00.a_2
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.GameBonus
import org.melvorix.core.domain.GameBonusType
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.setOnClickListenerWithTimeout

class RedDogFragment : BaseOldGameWithBonusFragment(), RedDogView {

    private val binding by viewBinding(ActivityRedDogBinding::inflate)

    @Inject
    lateinit var redDogPresenterFactory: GamesComponent.RedDogPresenterFactory

    private var animationDisposable by RelatedUpdaterDelegate(lifecycleDisposables())

    @InjectPresenter
    override lateinit var presenter: RedDogPresenter

    @ProvidePresenter
    fun providePresenter(): RedDogPresenter = redDogPresenterFactory.create(requireHelper())

    override fun getLayoutId(): Int = R.layout.activity_red_dog

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent
            .redDogComponent(RedDogModule())
            .inject(this)
    }

    override fun initViews() {
        super.initViews()
        binding.imageManager.setDescriptionHolder(gameContext())
        binding.imageManager.clear()

        // Choices are turned back on before each new bet, because the last choice turned them off.
        betSumView().setOnButtonClick {
            setChoiceButtonsEnabled(true)
            presenter.makeBet(betSumView().value)
        }

        binding.userChoiceField
            .toRaise
            .setOnClickListenerWithTimeout(timeout = Timeout.TIMEOUT_500) {
                binding.userChoiceField.toContinue.apply {
                    // Choices are turned off before the choice is sent, so the field can't send
                    // another one while this one is pending.
                    setChoiceButtonsEnabled(false)
                    presenter.makeChoice(RedDogChoice.DOUBLE_BET)
                }
            }

        binding.userChoiceField
            .toContinue
            .setOnClickListenerWithTimeout(timeout = Timeout.TIMEOUT_500) {
                binding.userChoiceField.toContinue.apply {
                    setChoiceButtonsEnabled(false)
                    presenter.makeChoice(RedDogChoice.CONTINUE)
                }
            }
    }

    /**
     * Only toContinue is toggled directly. The raise button changes through the presenter or
     * showToRaiseButton.
     */
    fun setChoiceButtonsEnabled(enabled: Boolean) {
        binding.userChoiceField.toContinue.isEnabled = enabled
        presenter.setDoubleBetEnabled(enabled)
    }

    override fun showToRaiseButton(enabled: Boolean) {
        binding.userChoiceField.toRaise.isEnabled = enabled
    }

    override fun loadBackgroundImage(): a_2 {
        return imageLoader().loadImage(
            "/static/img/android/games/background/reddog/background.webp",
            binding.backgroundImage
        )
    }

    override fun hideBetSumView() {
        betSumView().setVisibility(View.INVISIBLE)
    }

    /**
     * Restores the pre-bet screen: cards cleared, the label set to a 0 coefficient, choices hidden
     * and the bet input visible again.
     */
    override fun reset() {
        super.reset()
        binding.imageManager.clear()
        binding.cardPoker.clearCards()
        binding.userChoiceField.gameActionsView.text =
            gameContext().getString(R.string.your_bet, 0f)
        binding.userChoiceField.root.visibility = View.GONE
        betSumView().setVisibility(View.VISIBLE)
        setChoiceButtonsEnabled(true)
    }

    /**
     * The second card is passed as null to keep it hidden. When the animation completes, the
     * choice field appears and the presenter is told.
     */
    private fun setupCards(firstCard: GameCard, thirdCard: GameCard, bonusCoefficient: Float) {
        animationDisposable = binding.cardPoker.getCheckAnimation()
            .b1({
                    binding.imageManager.setStatus(firstCard, null, thirdCard)
                    binding.userChoiceField.root.visibility = View.VISIBLE
                    presenter.onAnimationFinished()
                    // The subscription disposes itself once it completes, so the next round can
                    // assign a fresh one.
                    animationDisposable?.dispose()
                },
                {
                    it.printStackTrace()
                })

        binding.userChoiceField.gameActionsView.text =
            gameContext().getString(R.string.your_bet, bonusCoefficient)
        binding.cardPoker.setCards(firstCard, null, thirdCard, false)
    }

    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> {
        return presenter
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = binding.root

    override fun onBonusLoaded(bonus: GameBonus) {
        super.onBonusLoaded(bonus)
        // A free bet can't be doubled, so the raise option is turned off after the base class
        // handles the bonus.
        if (bonus.bonusType == GameBonusType.FREE_BET) {
            presenter.setDoubleBetEnabled(false)
        }
    }

    override fun showConsCard(
        firstCard: GameCard,
        thirdCard: GameCard,
        coefficient: Float,
        bonusCoefficient: Float,
        winSum: Double,
        newBalanceId: Long
    ) {
        animationDisposable = binding.cardPoker.getCheckAnimation()
            .b1({
                binding.imageManager.setStatus(firstCard, null, thirdCard)

                showFinishDialog(bonusCoefficient, null) { presenter.onAnimationFinished() }

                animationDisposable?.dispose()
                // Runs as soon as the animation completes, without waiting for the finish dialog.
                // Only onAnimationFinished waits for the dialog's callback.
                presenter.onGameFinished(winSum, newBalanceId)
            }, { it.printStackTrace() })

        // The label shows the round's coefficient, while the finish dialog gets bonusCoefficient.
        binding.userChoiceField.gameActionsView.text =
            gameContext().getString(R.string.your_bet, coefficient)
        binding.cardPoker.setCards(firstCard, null, thirdCard, false)
    }

    override fun showPairCard(
        firstCard: GameCard,
        secondCard: GameCard,
        thirdCard: GameCard,
        coefficient: Float,
        bonusCoefficient: Float,
        winSum: Double,
        newBalanceId: Long
    ) {
        animationDisposable = binding.cardPoker.getCheckAnimation()
            .b1({
                // All three cards go to imageManager here, unlike the other outcomes.
                binding.imageManager.setStatus(firstCard, secondCard, thirdCard)

                showFinishDialog(bonusCoefficient, null) { presenter.onAnimationFinished() }

                animationDisposable?.dispose()
                presenter.onGameFinished(winSum, newBalanceId)
            }, { it.printStackTrace() })

        binding.userChoiceField.gameActionsView.text =
            gameContext().getString(R.string.your_bet, coefficient)
        binding.cardPoker.setCards(firstCard, secondCard, thirdCard, false)
    }

    override fun showContinueCard(
        secondCard: GameCard,
        coefficient: Float,
        bonusCoefficient: Float,
        winSum: Double,
        newBalanceId: Long
    ) {
        animationDisposable = binding.cardPoker.getCheckAnimation()
            .b1({
                // The first and third cards are already on screen, so only the second card is
                // revealed and imageManager keeps its status.
                showFinishDialog(bonusCoefficient, null) { presenter.onAnimationFinished() }

                animationDisposable?.dispose()
                presenter.onGameFinished(winSum, newBalanceId)
            }, { it.printStackTrace() })

        binding.userChoiceField.gameActionsView.text =
            gameContext().getString(R.string.your_bet, coefficient)
        binding.cardPoker.showSecondCard(secondCard)
    }

    override fun showCard(firstCard: GameCard, thirdCard: GameCard, bonusCoefficient: Float) {
        setupCards(firstCard = firstCard, thirdCard = thirdCard, bonusCoefficient = bonusCoefficient)
    }

    override fun returnGame(firstCard: GameCard, thirdCard: GameCard, coefficient: Float) {
        // This game already has a bet, so the bet input stays hidden. The game's coefficient fills
        // the bonusCoefficient slot.
        betSumView().setVisibility(View.INVISIBLE)
        setupCards(
            firstCard = firstCard,
            thirdCard = thirdCard,
            bonusCoefficient = coefficient
        )
    }

    companion object {

        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment {
            val fragment = RedDogFragment()
            fragment.setLuckyWheelBonus(gameBonus)
            fragment.setGameName(name)
            return fragment
        }

    }
}
