/*
 * Runs the Durak card game screen as the Moxy view of DurakPresenter. The presenter pushes game
 * states into the view methods, and those methods redraw the board or queue animation steps. Most
 * animation steps are wrapped as DelayedAction objects on one shared AnimationQueue through
 * postWithDelay or addDelay, and nothing moves until run or runWithDelay is called.
 * onAnimationsFinished turns the controls back on only once that queue is idle. setControlsVisible
 * swaps between the bet screen (gameView) and the card layout, and the options menu is shown only
 * while the card layout is visible.
 */
package com.melvorix.onexgames.features.durak

import android.animation.ObjectAnimator
import android.view.Menu
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEach
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityDurakXBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.durak.common.AnimationQueue
import com.melvorix.onexgames.features.durak.common.DelayedAction
import com.melvorix.onexgames.features.durak.presenters.DurakPresenter
import com.melvorix.onexgames.features.durak.views.DurakCardHandView
import di.GamesComponent
import org.melvorix.ui_common.viewbinding.viewBinding
import di.DurakModule
import javax.inject.Inject
import cards.GameCard
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import org.melvorix.core.data.LuckyWheelBonus
import com.melvorix.onexgames.utils.FinishCasinoDialogUtils.FinishState
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.setDebouncedClickListener
import org.melvorix.ui_common.utils.setResultListener
import durakmodels.DurakState

class DurakFragment : BaseOldGameWithBonusFragment(), DurakView {

    /**
     * Moxy sets this field through the presenter binder, and getBonusPresenter also hands it out
     * as the bonus presenter.
     */
    @InjectPresenter
    lateinit var durakPresenter: DurakPresenter

    @Inject
    lateinit var durakPresenterFactory: GamesComponent.DurakPresenterFactory

    /**
     * Uses the factory field, so injectDependencies must have run before Moxy asks for the
     * presenter.
     */
    @ProvidePresenter
    fun providePresenter(): DurakPresenter {
        return durakPresenterFactory.create(FragmentHelper.router(this))
    }

    /**
     * One queue serves every animation method, so steps queued by different calls play in the
     * order they were added.
     */
    private val animationQueue = AnimationQueue()

    private val binding: ActivityDurakXBinding by viewBinding(ActivityDurakXBinding::bind)

    override fun getLayoutId(): Int = R.layout.activity_durak_x

    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> {
        return durakPresenter
    }

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.durakComponent(DurakModule()).inject(this)
    }

    fun invalidateMenu() {
        requireActivity().invalidateOptionsMenu()
    }

    override fun initViews() {
        super.initViews()
        // On tablets the action button loses its start constraint and gets an 8 dp right margin.
        if (AndroidUtilities.isTablet(requireContext())) {
            (binding.actionButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                startToStart = ConstraintLayout.LayoutParams.UNSET
                rightMargin = AndroidUtilities.dp(requireContext(), 8f)
            }
        }

        // The bet value is read before clearTable so that the new round starts from an empty
        // table, deck and hands.
        binding.casinoBetView.initView(appContext).setButtonClick { _, _ ->
            val bet = binding.casinoBetView.value
            clearTable()
            durakPresenter.makeBet(bet)
        }
        binding.you.setCardTableView(binding.tableView)
        binding.opponent.setCardTableView(binding.tableView)
        binding.you.setListener(object : DurakCardHandView.Listener {
            override fun getState(): DurakState {
                return durakPresenter.getCurrentState()
            }

            override fun onCardSelected(card: GameCard?) {
                // A null selection is sent to the presenter as a default GameCard instead of null.
                durakPresenter.makeAction(card ?: GameCard())
                // The hand stays locked until setActionsEnabled(true) runs, which happens from
                // onAnimationsFinished once the queue is idle.
                binding.you.setEnableAction(false)
                binding.statusText.setText(R.string.fool_loading)
                binding.statusText.isVisible = true
                binding.actionButton.isVisible = false
                binding.actionsGroup.isVisible = false
                // The 350 ms empty step holds back whatever the presenter queues next, and running
                // the queue starts it.
                addDelay(350)
                animationQueue.run(this@DurakFragment)
            }
        })
        // Leaving the additional mode also clears the status text, so a later showYourTurn sets
        // its text again.
        binding.actionButton.setDebouncedClickListener {
            durakPresenter.abandonAction()
            binding.tableView.isAdditional = false
            binding.actionsGroup.isGone = true
            binding.statusText.isGone = true
            binding.actionButton.isGone = true
            binding.statusText.text = ""
        }

        // A concede result disables every action at once, so nothing can be played while the
        // presenter handles it.
        setResultListener(requireActivity(), "REQUEST_CONCEDE") {
            durakPresenter.concede()
            setActionsEnabled(false)
        }
    }

    override fun throwCards(state: DurakState) {
        // cardsToThrow must not be null, and each card becomes its own 600 ms step.
        for (card in state.cardsToThrow!!) {
            postWithDelay(600) {
                // The additional flag is on only while the card is thrown, so the card lands in
                // additional mode and the flag is reset right after.
                binding.tableView.isAdditional = true
                binding.opponent.throwCard(card)
                binding.tableView.isAdditional = false
            }
        }
        animationQueue.run(this)
    }

    override fun showAdditionalActions(showEndTurn: Boolean) {
        binding.tableView.isAdditional = true
        if (showEndTurn) {
            showEndTurnButton()
        }
        binding.actionsGroup.visibility = View.VISIBLE
    }

    override fun continueGame() {
        durakPresenter.updateActionsEnabled()
    }

    override fun submitState(state: DurakState) {
        durakPresenter.showFinishDialog(state)
    }

    /**
     * The fade only plays when animate is true, but the board is rebuilt either way.
     */
    override fun showGame(state: DurakState, animate: Boolean) {
        setControlsVisible(true)
        if (animate) {
            ObjectAnimator.ofFloat(binding.cardsLayout, "alpha", 0f, 1f)
                .setDuration(250)
                .start()
        }
        updateGameState(state)
    }

    /**
     * The side that is not the bot draws first. Example: bot false, yourDrawCount 2 and
     * opponentDrawCount 3 queue two 250 ms steps, a 300 ms pause, three 250 ms steps and then a
     * final 1000 ms pause.
     */
    override fun drawCards(state: DurakState, bot: Boolean) {
        if (!bot) {
            drawYourCards(state)
            if (state.opponentDrawCount > 0) {
                addDelay(300)
            }
            drawOpponentCards(state)
        } else {
            drawOpponentCards(state)
            if (state.yourDrawCount > 0) {
                addDelay(300)
            }
            drawYourCards(state)
        }
        // The long pause is added only when both sides drew cards.
        if (state.opponentDrawCount > 0 && state.yourDrawCount > 0) {
            addDelay(1000)
        }
        animationQueue.run(this)
    }

    fun showTakeCardsButton() {
        binding.actionButton.isVisible = true
        binding.actionsGroup.isGone = true
        binding.actionButton.setText(R.string.fool_take_cards)
        binding.statusText.isGone = true
    }

    fun showEndTurnButton() {
        binding.actionsGroup.isGone = true
        binding.actionButton.isVisible = true
        binding.actionButton.setText(R.string.fool_end_your_turn)
        binding.statusText.isGone = true
    }

    /**
     * Rebuilds the whole board from the state rather than applying changes, and fades the cards in
     * over 160 ms if they were hidden.
     */
    override fun updateGameState(state: DurakState) {
        if (binding.cardsLayout.visibility != View.VISIBLE) {
            setControlsVisible(true)
            ObjectAnimator.ofFloat(binding.cardsLayout, "alpha", 0f, 1f)
                .setDuration(160)
                .start()
        }
        binding.opponent.setCards(state.opponentCards)
        binding.you.setEnableAction(true)
        binding.you.trumpSuit = state.trumpSuit
        binding.you.setCards(state.yourCards)
        binding.actionButton.isEnabled = true
        binding.deckView.setSize(state.deckSize)
        binding.deckView.setTrumpSuit(GameCard(state.trumpSuit, state.trumpRank))
        // The table is cleared first so that it holds only the cards in this state.
        binding.tableView.removeAllCards()
        binding.tableView.setGameCards(state.tableCards)
        if (!state.additionalCards.isNullOrEmpty()) {
            binding.tableView.setAddtionalCards(state.additionalCards)
        }
        binding.tableView.isAdditional = state.additional

        // With cards on the table, a defender gets "take cards" and an attacker gets "end turn".
        // With an empty table only the attacker sees "your turn". With a null table the buttons
        // are left as they were.
        if (state.tableCards != null) {
            if (state.tableCards.isNotEmpty()) {
                if (state.isDefending) {
                    showTakeCardsButton()
                } else {
                    showEndTurnButton()
                }
            } else if (!state.isDefending) {
                showYourTurn()
            }
        }
        // Every update ends with the base views disabled, and setActionsEnabled turns them back
        // on.
        super.enableViews(false)
    }

    override fun distributeCards(state: DurakState) {
        setControlsVisible(true)
        binding.you.trumpSuit = state.trumpSuit
        // Even steps deal to the opponent, odd steps to the player, the last step reveals the trump.
        for (i in 0..12) {
            // The last step reveals the trump after 300 ms and then applies the full state after
            // 150 ms.
            if (i == 12) {
                postWithDelay(300) {
                    binding.deckView.showTrumpCard(GameCard(state.trumpSuit, state.trumpRank))
                }
                postWithDelay(150) {
                    updateGameState(state)
                }
            } else if (i % 2 != 0) {
                val index = (i - 1) / 2
                postWithDelay(150) {
                    binding.you.drawCard(binding.deckView, state.yourCards!![index])
                }
            } else {
                postWithDelay(150) {
                    binding.opponent.drawCard(binding.deckView)
                }
            }
        }
        // The dealing sequence starts after a 200 ms wait.
        animationQueue.runWithDelay(this, 200)
    }

    override fun showYourTurn() {
        binding.actionButton.visibility = View.GONE
        binding.statusText.visibility = View.VISIBLE
        binding.statusText.setText(R.string.fool_your_turn)
        binding.actionsGroup.visibility = View.GONE
    }

    override fun takeAllCards() {
        // This is only queued, so it plays the next time the queue runs.
        postWithDelay(450) {
            binding.tableView.takeCards(binding.you)
        }
    }

    override fun opponentTakeAllCards() {
        // Unlike takeAllCards, this runs at once and bypasses the queue.
        binding.tableView.takeCards(binding.opponent)
    }

    override fun dropTable() {
        postWithDelay(700) {
            binding.tableView.dropCards()
        }
    }

    /**
     * The zero-delay step makes these checks wait until the steps queued before it have played.
     * yourCards and tableCards must not be null.
     */
    override fun checkCorrectState(state: DurakState) {
        postWithDelay(0) {
            binding.you.checkHandCards(state.yourCards!!)
            binding.opponent.checkCardsCount(state.opponentCards)
            binding.tableView.checkTableCards(state.tableCards!!)
        }
        animationQueue.run(this)
    }

    /**
     * After 350 ms the bot's card goes on the table, and youTurn chooses between the "end turn"
     * and "take cards" buttons.
     */
    override fun showBotPlay(card: GameCard, youTurn: Boolean) {
        postWithDelay(350) {
            binding.tableView.isAdditional = false
            updateTableCard(card, youTurn)
        }
        animationQueue.run(this)
    }

    override fun showGameView() {
        setControlsVisible(false)
        ObjectAnimator.ofFloat(binding.gameView, "alpha", 0f, 1f)
            .setDuration(250)
            .start()
    }

    /**
     * Hides all status controls and returns to the bet screen before emptying the table, deck and
     * both hands.
     */
    override fun reset() {
        super.reset()
        binding.actionButton.visibility = View.GONE
        binding.statusText.visibility = View.GONE
        binding.actionsGroup.visibility = View.GONE
        showGameView()
        binding.tableView.removeAllCards()
        binding.deckView.clearDeck()
        binding.you.clearHand()
        binding.opponent.clearHand()
    }

    override fun stopAnimations() {
        animationQueue.stop(this)
    }

    override fun loadBackground() = imageLoader.loadImage(
        "/static/img/android/games/background/fool/background.webp",
        binding.backgroundImage
    )

    /**
     * Queues one 250 ms step per card, so a count of zero or less queues nothing.
     */
    private fun drawOpponentCards(state: DurakState) {
        repeat(state.opponentDrawCount) {
            postWithDelay(250) {
                binding.opponent.drawCard(binding.deckView)
            }
        }
    }

    private fun drawYourCards(state: DurakState) {
        if (state.yourDrawCount > 0) {
            // The newly drawn cards are the last yourDrawCount entries of yourCards. Example: with
            // six cards and two drawn, indices 4 and 5 are animated.
            val startIndex = state.yourCards!!.size - state.yourDrawCount
            for (i in startIndex until state.yourCards.size) {
                val card = state.yourCards[i]
                postWithDelay(250) {
                    binding.you.drawCard(binding.deckView, card)
                }
            }
        }
    }

    private fun updateTableCard(card: GameCard?, youTurn: Boolean) {
        card?.let {
            binding.opponent.throwCard(it)
        }
        if (youTurn) {
            showEndTurnButton()
        } else {
            showTakeCardsButton()
        }
    }

    override fun setActionsEnabled(isEnabled: Boolean) {
        super.enableViews(isEnabled)
        binding.you.setEnableAction(isEnabled)
        binding.actionButton.isEnabled = isEnabled
    }

    /**
     * Menu items follow the card layout's visibility, which setControlsVisible refreshes by
     * invalidating the menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.forEach { it.isVisible = binding.cardsLayout.visibility == View.VISIBLE }
    }

    /**
     * The bet screen and the card layout are always set to opposite visibility.
     */
    private fun setControlsVisible(visible: Boolean) {
        binding.gameView.visibility = if (visible) View.GONE else View.VISIBLE
        binding.cardsLayout.visibility = if (visible) View.VISIBLE else View.GONE
        requireActivity().invalidateOptionsMenu()
    }

    private fun clearTable() {
        binding.tableView.removeAllCards()
        binding.deckView.clearDeck()
        binding.you.clearHand()
        binding.opponent.clearHand()
    }

    private fun postWithDelay(delay: Int, action: () -> Unit) {
        animationQueue.add(DelayedAction(this, delay, action))
    }

    /** The game's result; the board clears for a new bet once it is closed. */
    override fun showFinishDialog(factor: Float, finishState: FinishState, callback: () -> Unit) {
        // Only a draw gets a title of its own, and every other result passes null.
        showWinDialog(factor, if (finishState == FinishState.DRAW) getString(R.string.drow_title) else null, callback)
    }

    /**
     * While queued steps remain, the controls stay disabled so the player cannot act in the middle
     * of a sequence.
     */
    override fun onAnimationsFinished() {
        if (animationQueue.isBusy()) return
        setActionsEnabled(true)
    }

    // Queues an empty action so that the following animations start later.
    private fun addDelay(delay: Int) {
        animationQueue.add(DelayedAction(this, delay) {})
    }

    /**
     * The bonus and game name are set on the new fragment before it is returned.
     */
    companion object DurakFragmentFactory {
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment {
            val fragment = DurakFragment()
            fragment.setLuckyWheelBonus(gameBonus)
            fragment.setGameName(name)
            return fragment
        }
    }
}
