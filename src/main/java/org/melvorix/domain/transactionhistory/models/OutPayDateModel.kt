package org.melvorix.domain.transactionhistory.models

import transactions.PaginationInfo

/** One day of the history: its [date] (epoch seconds) and the transactions of that day. */
class OutPayDateModel(private val date: Long, val entries: List<OutPayModel>) {

    fun date(): Long = date

    fun entries(): List<OutPayModel> = entries
}

/** One pay-in or pay-out: what it was, the sum (negative for money out) and when (epoch seconds). */
data class OutPayModel(
    val title: String,
    val sum: Double,
    val date: Long,
    override val startId: Long?,
    override val endId: Long?,
) : PaginationInfo
