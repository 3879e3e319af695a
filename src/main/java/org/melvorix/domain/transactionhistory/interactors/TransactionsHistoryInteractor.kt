package org.melvorix.domain.transactionhistory.interactors

import org.melvorix.domain.transactionhistory.repositories.TransactionsHistoryRepository
import transactions.TransactionHistoryPage

/** The pay-ins and pay-outs of a balance, a page at a time. */
class TransactionsHistoryInteractor(private val repository: TransactionsHistoryRepository) {

    /** The first page without [startId] and [endId]; else the page they name, as the last page gave them. */
    suspend fun getPage(startId: Long?, endId: Long?, balanceId: Long): TransactionHistoryPage =
        repository.getPage(startId, endId, balanceId)
}
