package com.melvorix.onexgames.features.slots.threerow.pandoraslots

import com.melvorix.onexuser.domain.balance.model.Balance
import pandoraslots.PandoraSlotsGameResponse
import n00.v_2

/**
 * Plays one game action. The balance and action number are captured at construction, and the token
 * is passed in when the call is made.
 */
class GameTokenRequest (
    private val presenter: PandoraSlotsPresenter,
    private val info: Balance,
    private val numberAction: Int
) : (String) -> v_2<PandoraSlotsGameResponse> {
    override fun invoke(token: String): v_2<PandoraSlotsGameResponse> {
        return presenter.repository
                .playGame(
                    token,
                    info.id,
                    numberAction
                )
    }
}
