package transactionmodels

/** One sale of part of a bet: when ([date], in seconds) and for how much of the stake ([sum]). */
data class TransactionItem(val date: Long, val sum: Double)
