package org.melvorix.domain.transactionhistory.repositories

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface TransactionsHistoryService {

    /** A page of the history of [balanceId]: the first without [startId] and [endId], else the one they name. */
    @GET("/Account/TransactionHistory")
    fun getHistory(
        @Header("Authorization") authorization: String,
        @Query("balanceId") balanceId: Long,
        @Query("startId") startId: Long?,
        @Query("endId") endId: Long?,
    ): Single<TransactionHistoryResponse>
}

/** Every field is nullable: Gson fills what the JSON holds. */
class TransactionHistoryResponse(
    val bonus: Boolean?,
    /** Where the next page starts and ends; null once the history is all read. */
    val startId: Long?,
    val endId: Long?,
    val days: List<Day>?,
) {
    class Day(val date: Long?, val items: List<Item>?)

    class Item(val title: String?, val sum: Double?, val date: Long?)
}
