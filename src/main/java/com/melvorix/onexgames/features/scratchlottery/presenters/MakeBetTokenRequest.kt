package com.melvorix.onexgames.features.scratchlottery.presenters

import com.melvorix.onexuser.domain.balance.model.Balance
import n00.v_2
import scratchlottery.ScratchLotteryBetResponse

/**
 * Places the bet using the token supplied at call time. The balance and bet sum stay fixed from
 * construction.
 */
class MakeBetTokenRequest (
  private val presenter: ScratchLotteryPresenter,
  private val balance: Balance,
  private val betSum: Float
) : (String) -> v_2<ScratchLotteryBetResponse> {

  override fun invoke(token: String) =
    presenter.repository.makeBet(token, balance.id, betSum, presenter.bonusInfo)
}
