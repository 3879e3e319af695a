/*
 * Moxy view state for the Durak screen: each DurakView call is passed to `once` or `kept` of
 * NewOneXBonusesViewState under the method's own name. The lambda repeats the call on a view. Only
 * setActionsEnabled goes through `kept`; every card, table and animation command, submitState and
 * continueGame included, uses `once`.
 */
package com.melvorix.onexgames.features.durak

import cards.GameCard
import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import durakmodels.DurakState

/**
 * The class must override every DurakView method, so a new command in DurakView needs a line here
 * with its own name as the key.
 */
class `DurakView$$State` : NewOneXBonusesViewState<DurakView>(), DurakView {
    override fun distributeCards(state: DurakState) = once("distributeCards") { it.distributeCards(state) }
    override fun showGame(state: DurakState, animate: Boolean) = once("showGame") { it.showGame(state, animate) }
    override fun updateGameState(state: DurakState) = once("updateGameState") { it.updateGameState(state) }
    override fun showBotPlay(card: GameCard, youTurn: Boolean) = once("showBotPlay") { it.showBotPlay(card, youTurn) }
    override fun throwCards(state: DurakState) = once("throwCards") { it.throwCards(state) }
    override fun showAdditionalActions(showEndTurn: Boolean) = once("showAdditionalActions") { it.showAdditionalActions(showEndTurn) }
    override fun takeAllCards() = once("takeAllCards") { it.takeAllCards() }
    override fun opponentTakeAllCards() = once("opponentTakeAllCards") { it.opponentTakeAllCards() }
    override fun dropTable() = once("dropTable") { it.dropTable() }
    override fun drawCards(state: DurakState, bot: Boolean) = once("drawCards") { it.drawCards(state, bot) }
    override fun checkCorrectState(state: DurakState) = once("checkCorrectState") { it.checkCorrectState(state) }
    override fun showYourTurn() = once("showYourTurn") { it.showYourTurn() }
    override fun showGameView() = once("showGameView") { it.showGameView() }
    /**
     * The only `kept` call in this class; the enabled flag is the one command here routed that
     * way.
     */
    override fun setActionsEnabled(isEnabled: Boolean) = kept("setActionsEnabled") { it.setActionsEnabled(isEnabled) }
    override fun stopAnimations() = once("stopAnimations") { it.stopAnimations() }
    override fun onAnimationsFinished() = once("onAnimationsFinished") { it.onAnimationsFinished() }
    override fun continueGame() = once("continueGame") { it.continueGame() }
    override fun submitState(state: DurakState) = once("submitState") { it.submitState(state) }
}
