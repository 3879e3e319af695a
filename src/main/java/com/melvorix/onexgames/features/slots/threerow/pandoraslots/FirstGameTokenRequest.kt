/*
 * Turns a token into the first-game request. The balance id and bet sum are fixed at construction,
 * while the bonus data is read from the presenter at call time.
 */
package com.melvorix.onexgames.features.slots.threerow.pandoraslots

import com.melvorix.onexuser.domain.balance.model.Balance
import pandoraslots.PandoraSlotsGameResponse
import io.reactivex.Single
import org.melvorix.core.data.LuckyWheelBonusType

class FirstGameTokenRequest (
    private val presenter: PandoraSlotsPresenter,
    private val balance: Balance,
    private val betSum: Float
) : (String) -> Single<PandoraSlotsGameResponse> {
    override fun invoke(token: String): Single<PandoraSlotsGameResponse> {

        // The list holds a fixed 226 and the multiplier picked by the presenter's current
        // bonusLevel, so bonusLevel must be a valid index into bonusMultipliers. The bonus type is
        // mapped through LuckyWheelBonusType before it is sent.
        return presenter
                .repository
                .playFirstGame(
                    token,
                    balance.id,
                    betSum,
                    listOf(
                        226,
                        presenter.bonusMultipliers[presenter.bonusLevel]
                    ),
                    presenter.bonusInfo.bonusId,
                    LuckyWheelBonusType.mapBonusType(presenter.bonusInfo.bonusType)
                )
    }
}
