package com.melvorix.domain.bethistory.model

import com.melvorix.onexcore.utils.MoneyFormatter
import java.io.Serializable
import models.SaleBetSumResult

/**
 * What a bet may be sold for now, as the sale screens offer it, and what the user chose on their
 * sliders: the part of the stake that stays in play ([partialBetSum], [newBetSum]), the amount
 * paid now ([payment], up to [maxPayment]) and the sum at which the rest sells itself
 * ([autoSaleSum], between [minAutoSaleSum] and [maxAutoSaleSum]). Serializable because the
 * confirmation dialog keeps it in its arguments.
 */
data class SaleData(
    val betSum: Double = 0.0,
    val availableBetSum: Double = 0.0,
    val saleSum: Double = 0.0,
    val minBetSum: Double = 0.0,
    val minPartialBetSum: Double = 0.0,
    val partialBetSum: Double = 0.0,
    val newBetSum: Double = 0.0,
    val payment: Double = 0.0,
    val maxPayment: Double = 0.0,
    val autoSaleSum: Double = 0.0,
    val minAutoSaleSum: Double = 0.0,
    val maxAutoSaleSum: Double = 0.0,
) : Serializable {
    constructor(sum: SaleBetSumResult) : this(
        sum.betSum, sum.availableSum, sum.saleSum, sum.minBetSum, sum.minPartialBetSum, 0.0, sum.newBetSum,
        sum.payment, sum.maxPayment, sum.autoSaleSum, sum.minAutoSaleSum, sum.maxAutoSaleSum,
    )

    /** The amounts cut to whole cents, for builds that show the sale in the server's steps. */
    fun formattedSale(): SaleData = copy(
        partialBetSum = MoneyFormatter.round(partialBetSum),
        newBetSum = MoneyFormatter.round(newBetSum),
        payment = MoneyFormatter.round(payment),
        autoSaleSum = MoneyFormatter.round(autoSaleSum),
    )

    companion object {
        fun empty() = SaleData()
    }
}
