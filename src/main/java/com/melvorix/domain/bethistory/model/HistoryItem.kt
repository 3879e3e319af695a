package com.melvorix.domain.bethistory.model

import com.melvorix.zip.model.coupon.CouponType
import com.melvorix.zip.typestate.InsuranceStatus
import java.io.Serializable
import org.melvorix.tax.models.GetTaxModel

/**
 * One bet of the history, as every history screen shows it. Sums are in the bet's currency
 * ([currencySymbol]); [date] is in seconds. Serializable because the screens pass it in bundles.
 */
data class HistoryItem(
    val betId: String,
    val betHistoryType: BetHistoryType,
    val status: CouponStatus,
    val date: Long,
    val currencySymbol: String,
    val betSum: Double,
    val autoBetId: String = "",
    val couponType: CouponType = CouponType.UNKNOWN,
    val couponTypeName: String = "",
    val coefficient: Double = 0.0,
    val coefficientString: String = "",
    val winSum: Double = 0.0,
    val possibleWin: Double = 0.0,
    val possibleGainEnabled: Boolean = false,
    val maxPayout: Double = 0.0,
    val saleSum: Double = 0.0,
    val oldSaleSum: Double = 0.0,
    val outSum: Double = 0.0,
    val availableBetSum: Double = 0.0,
    val autoSaleSum: Double = 0.0,
    val isAutoSaleOrder: Boolean = false,
    val insuranceStatus: InsuranceStatus = InsuranceStatus.NONE,
    val insurancePercent: Int = 0,
    val insuranceSum: Double = 0.0,
    val prepaymentSumClosed: Double = 0.0,
    val prepaymentInfo: String = "",
    val promo: Boolean = false,
    val advanceBet: Boolean = false,
    val isApproved: Boolean = false,
    val isLive: Boolean = false,
    val subscribed: Boolean = false,
    val eventName: String = "",
    val betTitle: String = "",
    val champName: String = "",
    val sportId: Long = 0L,
    val betCount: Int = 1,
    val finishedBetCount: Int = 0,
    val gameType: CasinoHistoryGameType = CasinoHistoryGameType.NONE,
    val betType: CasinoHistoryBetType = CasinoHistoryBetType.NONE,
    val taxBet: GetTaxModel = GetTaxModel(),
    val canSale: Boolean = false,
    val cancellationReason: String = "",
    val dropOnScoreChange: Boolean = false,
) : Serializable
