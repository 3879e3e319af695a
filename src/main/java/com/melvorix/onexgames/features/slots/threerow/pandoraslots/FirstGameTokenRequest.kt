package com.melvorix.onexgames.features.slots.threerow.pandoraslots

import com.melvorix.onexuser.domain.balance.model.Balance
import pandoraslots.PandoraSlotsGameResponse
import n00.v_2
import org.melvorix.core.data.LuckyWheelBonusType

/**
 * Starts the first spin. The balance and bet sum are fixed at construction.
 */
class FirstGameTokenRequest (
    private val presenter: PandoraSlotsPresenter,
    private val balance: Balance,
    private val betSum: Float
) : (String) -> v_2<PandoraSlotsGameResponse> {
    override fun invoke(token: String): v_2<PandoraSlotsGameResponse> {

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
