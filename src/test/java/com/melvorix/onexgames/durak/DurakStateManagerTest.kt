/*
 * Checks `DurakStateManager.canPlay` directly on small states, one defending and one attacking, by
 * filtering candidate cards through it.
 */
package com.melvorix.onexgames.durak

import cards.GameCard
import com.melvorix.onexgames.features.durak.presenters.DurakStateManager
import durakmodels.DurakState
import org.junit.Assert.assertEquals
import org.junit.Test

/** Which card the player's hand lets go to the table (hearts trumps). */
class DurakStateManagerTest {

    private val sevenOfSpades = GameCard(1, 7)

    /**
     * Keeps the given cards, in their order, that `canPlay` allows in `state`.
     */
    private fun playable(state: DurakState, vararg cards: GameCard) =
        cards.filter { DurakStateManager.canPlay(state, it) }

    @Test
    fun aDefenderBeatsTheLastCardWithAHigherOneOfItsSuitOrATrump() {
        // The last table card is the seven of suit 1: 6 of that suit is too low, 14 of suit 2 is
        // neither that suit nor trump, and 9 of it and the trump 6 beat it.
        val state = DurakState(isDefending = true, trumpSuit = 4, tableCards = listOf(sevenOfSpades))

        assertEquals(
            listOf(GameCard(1, 9), GameCard(4, 6)),
            playable(state, GameCard(1, 6), GameCard(1, 9), GameCard(2, 14), GameCard(4, 6)),
        )
        // A beaten table waits for the attacker's next card.
        assertEquals(emptyList<GameCard>(), playable(state.copy(tableCards = listOf(sevenOfSpades, GameCard(1, 9))), GameCard(4, 14)))
    }

    @Test
    fun anAttackerOpensWithAnyCardThenLaysOnlyRanksOnTheTable() {
        val state = DurakState(isDefending = false, trumpSuit = 4, tableCards = emptyList())

        assertEquals(listOf(GameCard(2, 13), GameCard(3, 7)), playable(state, GameCard(2, 13), GameCard(3, 7)))
        // With a 7 and a 9 on the table, 13 of suit 2 is refused, while the 7 of suit 3 and the 9
        // of suit 2 match ranks already laid.
        assertEquals(
            listOf(GameCard(3, 7), GameCard(2, 9)),
            playable(state.copy(tableCards = listOf(sevenOfSpades, GameCard(1, 9))), GameCard(2, 13), GameCard(3, 7), GameCard(2, 9)),
        )
    }
}
