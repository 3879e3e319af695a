/*
 * Loads one bet's transactions through BetHistoryService, sending the token and the bet id in a
 * HistoryRequest.
 */
package qf

import io.reactivex.Single
import network.ServiceGenerator
import repositories.BetHistoryService
import repositories.HistoryRequest
import transactionmodels.TransactionItem

/** The money movements of one bet (its sales), from the server. */
class TransactionRepository(private val serviceGenerator: ServiceGenerator) {

    /**
     * A missing item list gives an empty result; a null date becomes 0 and a null sum becomes 0.0.
     */
    fun getTransaction(token: String, betId: String): Single<List<TransactionItem>> =
        serviceGenerator.getService(BetHistoryService::class).getTransactions(token, HistoryRequest(betId = betId))
            .map { response -> response.items.orEmpty().map { TransactionItem(it.date ?: 0L, it.sum ?: 0.0) } }
}
