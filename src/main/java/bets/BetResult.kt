package bets

/** The server's answer to a placed bet: its id and the charged account. */
class BetResult(
    val betId: String = "",
    val currencyId: Long = 0L,
    val balanceInfo: BalanceInfo? = null,
) {
    class BalanceInfo(val accountId: Long = 0L, val money: Double = 0.0)
}
