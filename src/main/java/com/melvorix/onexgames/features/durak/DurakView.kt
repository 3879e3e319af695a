package com.melvorix.onexgames.features.durak

import cards.GameCard
import com.melvorix.onexgames.features.common.NewOneXBonusesView
import durakmodels.DurakState

/** What the Durak screen plays out of the server's states, one after another. */
interface DurakView : NewOneXBonusesView {
    fun distributeCards(state: DurakState)
    fun showGame(state: DurakState, animate: Boolean)
    fun updateGameState(state: DurakState)
    fun showBotPlay(card: GameCard, youTurn: Boolean)
    fun throwCards(state: DurakState)
    fun showAdditionalActions(showEndTurn: Boolean)
    fun takeAllCards()
    fun opponentTakeAllCards()
    fun dropTable()
    fun drawCards(state: DurakState, bot: Boolean)
    fun checkCorrectState(state: DurakState)
    fun showYourTurn()
    fun showGameView()
    fun setActionsEnabled(isEnabled: Boolean)
    fun stopAnimations()
    fun onAnimationsFinished()

    /** A move is played out and the game goes on. */
    fun continueGame()

    /** The server's state after a move that may have ended the game. */
    fun submitState(state: DurakState)
}
