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
    val selected: Boolean = true,
)

/**
 * The casino history filter: the statuses, game and bet types shown, and the casino [account]
 * the history is asked for. ALL types with every status ticked is no filter.
 */
data class CasinoFilterParams(
    val selectedFilterItems: List<BetCoupon> = emptyList(),
    val gameType: CasinoHistoryGameType = CasinoHistoryGameType.ALL,
    val betType: CasinoHistoryBetType = CasinoHistoryBetType.ALL,
    val account: Balance = Balance(0L, 0.0, 0L, "", ""),
) {
    fun hasActiveFilters(): Boolean =
        gameType != CasinoHistoryGameType.ALL || betType != CasinoHistoryBetType.ALL ||
            selectedFilterItems.any { !it.selected }
}

/**
 * What selling a bet would pay now: the whole bet, and the part left to sell; for a partial or
 * automatic sale also the limits of what may stay in play, be paid now or sell itself later.
 */
data class SaleBetSumResult(
    val saleSum: Double,
    val availableSum: Double,
    val betType: BetHistoryType = BetHistoryType.EVENTS,
    val betSum: Double = 0.0,
    val minBetSum: Double = 0.0,
    val minPartialBetSum: Double = 0.0,
    val newBetSum: Double = 0.0,
    val payment: Double = 0.0,
    val maxPayment: Double = 0.0,
    val autoSaleSum: Double = 0.0,
    val minAutoSaleSum: Double = 0.0,
    val maxAutoSaleSum: Double = 0.0,
)

data class AutoBetCancelResult(
    val autoBetId: String,
    val balance: Double,
)
