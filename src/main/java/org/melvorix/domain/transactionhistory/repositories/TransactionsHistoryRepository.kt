/*
 * Fetches one page of a balance's transaction history with the user's token and maps the reply
 * into days of OutPayModel entries.
 */
package org.melvorix.domain.transactionhistory.repositories

import com.melvorix.onexuser.data.user.UserPreferences
import kotlinx.coroutines.rx2.await
import network.ServiceGenerator
import org.melvorix.domain.transactionhistory.models.OutPayDateModel
import org.melvorix.domain.transactionhistory.models.OutPayModel
import transactions.TransactionHistoryPage

class TransactionsHistoryRepository(
    private val userPreferences: UserPreferences,
    private val serviceGenerator: ServiceGenerator,
) {

    suspend fun getPage(startId: Long?, endId: Long?, balanceId: Long): TransactionHistoryPage {
        val response = userPreferences.withToken {
            // The lambda's argument is sent as the Authorization header; await suspends until the
            // Single gives the reply, or rethrows its error.
            serviceGenerator.getService(TransactionsHistoryService::class).getHistory(it, balanceId, startId, endId)
        }.await()
        // Missing days or items give empty lists, a missing date gives 0 and a missing sum gives
        // 0.0. Every entry carries the reply's startId and endId, so any entry tells where the
        // next page lies.
        val days = response.days.orEmpty().map { day ->
            OutPayDateModel(
                day.date ?: 0L,
                day.items.orEmpty().map { OutPayModel(it.title.orEmpty(), it.sum ?: 0.0, it.date ?: 0L, response.startId, response.endId) },
            )
        }
        // A missing bonus flag becomes false.
        return TransactionHistoryPage(days, response.bonus ?: false)
    }
}
