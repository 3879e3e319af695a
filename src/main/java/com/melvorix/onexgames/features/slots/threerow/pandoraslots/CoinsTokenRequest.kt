package com.melvorix.onexgames.features.slots.threerow.pandoraslots

import pandoracoins.PandoraSlotsCoinsResponse
import n00.v_2

/**
 * Fetches the coin data using the token supplied at call time.
 */
class CoinsTokenRequest (
    private val presenter: PandoraSlotsPresenter
) : (String) -> v_2<PandoraSlotsCoinsResponse> {
    override fun invoke(token: String): v_2<PandoraSlotsCoinsResponse> {
        return presenter.repository.getCoins(token)
    }
}
