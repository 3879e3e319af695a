package com.drarorix.slot.tvbet.fragments

/** The jackpot's screen that may host the table, as the table sees it: it shows the jackpot's sum. */
interface TvBetJackpotFragment {

    fun updateSum(sum: String)
}
