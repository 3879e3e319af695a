package com.melvorix.domain.bethistory.model

import models.SaleBetSumResult

/** What a bet may be sold for now, as the sale screens offer it. */
data class SaleData(val saleBetSum: SaleBetSumResult)
