package providers

/** Whether the build shows the balances' transaction history. */
fun interface TransactionHistoryEnableProvider {

    fun isEnabled(): Boolean
}
