package models

import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.CasinoHistoryBetType
import com.melvorix.domain.bethistory.model.CasinoHistoryGameType
import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.GeneralBetInfo
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexuser.domain.balance.model.Balance

/** One page of history, with the period's totals when they were asked for. */
data class BetHistoryResult(
    val items: List<HistoryItem>,
    val generalBetInfo: GeneralBetInfo,
)

/** A coupon status of the status filter for one history type, and whether it is shown. */
data class BetCoupon(
    val status: CouponStatus,
    val checked: Boolean = true,
)

/**
 * The casino history filter: the casino [account], and the game and bet types shown. A filter
 * on ALL of both is no filter.
 */
data class CasinoFilterParams(
    val account: Balance,
    val gameType: CasinoHistoryGameType = CasinoHistoryGameType.ALL,
    val betType: CasinoHistoryBetType = CasinoHistoryBetType.ALL,
) {
    fun hasActiveFilters(): Boolean =
        gameType != CasinoHistoryGameType.ALL || betType != CasinoHistoryBetType.ALL
}

/** What selling a bet would pay now: the whole bet, and the part left to sell. */
data class SaleBetSumResult(
    val saleSum: Double,
    val availableSum: Double,
    val betType: BetHistoryType = BetHistoryType.EVENTS,
)

data class AutoBetCancelResult(
    val autoBetId: String,
    val balance: Double,
)
