/*
 * Turns a token into the repository's getCoins request; the presenter serves only to reach its
 * repository.
 */
package com.melvorix.onexgames.features.slots.threerow.pandoraslots

import pandoracoins.PandoraSlotsCoinsResponse
import io.reactivex.Single

class CoinsTokenRequest (
    private val presenter: PandoraSlotsPresenter
) : (String) -> Single<PandoraSlotsCoinsResponse> {
    override fun invoke(token: String): Single<PandoraSlotsCoinsResponse> {
        return presenter.repository.getCoins(token)
    }
}
