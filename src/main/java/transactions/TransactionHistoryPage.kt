package transactions

/**
 * Where the history goes on: the next page is asked from [startId] to [endId]. The server hands it
 * with each transaction of a page.
 */
interface PaginationInfo {
    val startId: Long?
    val endId: Long?
}

/**
 * A page of the history of a balance: its days ([org.melvorix.domain.transactionhistory.models.OutPayDateModel]),
 * newest first, and whether the balance is a bonus one, which has no history.
 */
class TransactionHistoryPage(val entries: List<Any>, val isBonusBalance: Boolean) {

    /** A page with nothing in it tells nothing of where the history goes on. */
    fun isValid(): Boolean = entries.isNotEmpty()
}
