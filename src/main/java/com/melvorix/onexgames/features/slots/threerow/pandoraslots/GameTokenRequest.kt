/*
 * Turns a token into a playGame request for the Pandora slots game. The balance id and action
 * number are fixed at construction, and only the token arrives with each call.
 */
package com.melvorix.onexgames.features.slots.threerow.pandoraslots

import com.melvorix.onexuser.domain.balance.model.Balance
import pandoraslots.PandoraSlotsGameResponse
import io.reactivex.Single

class GameTokenRequest (
    private val presenter: PandoraSlotsPresenter,
    private val info: Balance,
    private val numberAction: Int
) : (String) -> Single<PandoraSlotsGameResponse> {
    override fun invoke(token: String): Single<PandoraSlotsGameResponse> {
        return presenter.repository
                .playGame(
                    token,
                    info.id,
                    numberAction
                )
    }
}
