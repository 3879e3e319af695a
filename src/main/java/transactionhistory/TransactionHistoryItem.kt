package transactionhistory

/** A day of the transaction history as the list shows it: the day and the currency of its sums. */
class TransactionHistoryItem(private val entry: Any, private val currency: String) {

    fun entry(): Any = entry

    fun currency(): String = currency
}
