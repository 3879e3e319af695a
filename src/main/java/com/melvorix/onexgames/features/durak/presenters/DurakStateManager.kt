package com.melvorix.onexgames.features.durak.presenters

import cards.GameCard
import com.melvorix.onexgames.features.durak.DurakView
import durakmodels.DurakState

/**
 * The Durak game on the client: the last state the server sent, the card the player has put on
 * the table while the server answers (taken back if it refuses), and what the screen plays out
 * between two states: the bot's cards, the table taken or beaten off, the cards drawn.
 */
class DurakStateManager {

    private var state: DurakState? = null
    private var beforeMove: DurakState? = null

    fun currentState(): DurakState = state ?: DurakState()

    fun actionNumber(): Int = state?.actionNumber ?: 0

    /** No game, or the server has ended it. */
    fun isFinished(): Boolean = state?.status != IN_PLAY

    fun reset() {
        state = null
        beforeMove = null
    }

    /** A game the server sent whole (a bet or a reload): a fresh deal is dealt out card by card. */
    fun applyState(newState: DurakState, view: DurakView) {
        state = newState
        beforeMove = null
        if (newState.status == IN_PLAY && newState.actionNumber == 0) view.distributeCards(newState)
    }

    /** The player's card goes on the table at once; the server's answer comes later. */
    fun selectCard(card: GameCard) {
        val current = state ?: return
        beforeMove = current
        state = current.copy(
            yourCards = current.yourCards.orEmpty() - card,
            tableCards = current.tableCards.orEmpty() + card,
        )
    }

    /** The server refused the card: it goes back to the hand. */
    fun revertAction(view: DurakView) {
        state = beforeMove ?: state
        beforeMove = null
        updateView(view)
    }

    fun applyAction(newState: DurakState, view: DurakView) {
        playOut(currentState(), newState, view)
    }

    /** The player took the table or ended the turn; the bot may throw more cards onto a taken table. */
    fun applyAbandon(newState: DurakState, view: DurakView) {
        if (!newState.cardsToThrow.isNullOrEmpty()) view.throwCards(newState)
        playOut(currentState(), newState, view)
    }

    fun applyConcede(newState: DurakState, view: DurakView) {
        state = newState
        view.updateGameState(newState)
        view.submitState(newState)
    }

    fun updateView(view: DurakView) {
        state?.let(view::updateGameState)
    }

    /** Animations of a move are dropped and the board shows the last state again. */
    fun clearView(view: DurakView) {
        view.stopAnimations()
        updateView(view)
    }

    /**
     * What happened between [old] and [new]: cards added to the same table are the bot's; a new
     * table means the round ended. Whoever attacks again keeps the attack only when the defender
     * took the cards; when the roles turn, the table was beaten off. The attacker draws first.
     */
    private fun playOut(old: DurakState, new: DurakState, view: DurakView) {
        val oldTable = old.tableCards.orEmpty()
        val newTable = new.tableCards.orEmpty()
        val sameRound = newTable.size >= oldTable.size && newTable.subList(0, oldTable.size) == oldTable
        val botCards = if (sameRound) {
            newTable.drop(oldTable.size)
        } else {
            when {
                old.isDefending != new.isDefending -> view.dropTable()
                old.isDefending -> view.takeAllCards()
                else -> view.opponentTakeAllCards()
            }
            if (new.yourDrawCount > 0 || new.opponentDrawCount > 0) view.drawCards(new, old.isDefending)
            newTable
        }
        botCards.forEach { view.showBotPlay(it, !new.isDefending) }
        if (new.additional && !old.additional) view.showAdditionalActions(!new.isDefending)
        view.checkCorrectState(new)
        state = new
        beforeMove = null
        if (new.status != IN_PLAY) view.submitState(new) else view.continueGame()
    }

    companion object {
        private const val IN_PLAY = 1

        /**
         * Whether the player may lay [card]: a defender beats the last uncovered card with a
         * higher one of its suit or with a trump; an attacker opens the table with any card, then
         * lays only ranks already on it.
         */
        fun canPlay(state: DurakState, card: GameCard): Boolean {
            val table = state.tableCards.orEmpty()
            if (!state.isDefending) return table.isEmpty() || table.any { it.value == card.value }
            val attack = table.lastOrNull()?.takeIf { table.size % 2 == 1 } ?: return false
            return when {
                card.suit == attack.suit -> card.value > attack.value
                else -> card.suit == state.trumpSuit
            }
        }
    }
}
