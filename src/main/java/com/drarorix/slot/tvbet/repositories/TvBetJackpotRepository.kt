package com.drarorix.slot.tvbet.repositories

import io.reactivex.Single
import model.TableItem
import network.ServiceGenerator

class TvBetJackpotRepository(private val serviceGenerator: ServiceGenerator) {

    private fun service(): TvBetJackpotService = serviceGenerator.getService()

    /** The jackpot's sum and its draws as (key, title) pairs, newest first as the server sends them. */
    fun getJackpot(): Single<Pair<String, List<Pair<String, String>>>> =
        service().getJackpot().map { response ->
            response.sum.orEmpty() to response.dates.orEmpty().map { it.key.orEmpty() to it.title.orEmpty() }
        }

    /** The period the draw of [date] covers, and its winners. */
    fun getTable(date: String): Single<Pair<String, List<TableItem>>> =
        service().getTable(date).map { response ->
            response.period.orEmpty() to response.winners.orEmpty().map {
                TableItem(it.place ?: 0, it.userId.orEmpty(), it.prize.orEmpty())
            }
        }
}
