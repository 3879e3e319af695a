/*
 * When invoked, tells the fragment to show a bot play with the first held card, or else the
 * your-turn prompt.
 */
package com.melvorix.onexgames.features.durak

import cards.GameCard
import models.BaseViewHolder

internal class DistributionCallback(
    private val state: BaseViewHolder,
    private val fragment: DurakFragment,
) : () -> Unit {
    override fun invoke() {
        // Null or empty cards fall through to showYourTurn.
        if (state.isMyTurn && !state.cards.isNullOrEmpty()) {
            fragment.showBotPlay(state.cards.firstOrNull() ?: GameCard(), !state.isMyTurn)
        } else {
            fragment.showYourTurn()
        }
    }
}
