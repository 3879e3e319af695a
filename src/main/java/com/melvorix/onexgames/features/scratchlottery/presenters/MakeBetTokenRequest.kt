/*
 * Turns a token into a bet request. The balance id and bet sum are fixed at construction, while
 * the presenter's bonusInfo is read at each call.
 */
package com.melvorix.onexgames.features.scratchlottery.presenters

import com.melvorix.onexuser.domain.balance.model.Balance
import io.reactivex.Single
import scratchlottery.ScratchLotteryBetResponse

class MakeBetTokenRequest (
  private val presenter: ScratchLotteryPresenter,
  private val balance: Balance,
  private val betSum: Float
) : (String) -> Single<ScratchLotteryBetResponse> {

  override fun invoke(token: String) =
    presenter.repository.makeBet(token, balance.id, betSum, presenter.bonusInfo)
}
