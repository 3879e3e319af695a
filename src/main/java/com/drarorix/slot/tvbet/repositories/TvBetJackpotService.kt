package com.drarorix.slot.tvbet.repositories

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/** The TV-bet jackpot: its sum with the dates it was drawn on, and the winners of a date. */
interface TvBetJackpotService {

    @GET("tvbet/jackpot")
    fun getJackpot(): Single<TvBetJackpotResponse>

    @GET("tvbet/jackpot/table/{date}")
    fun getTable(@Path("date") date: String): Single<TvBetJackpotTableResponse>
}

class TvBetJackpotResponse(
    val sum: String?,
    val dates: List<Date>?,
) {
    /** A draw: its [key] asks for its table, its [title] is what the user sees. */
    class Date(val key: String?, val title: String?)
}

class TvBetJackpotTableResponse(
    val period: String?,
    val winners: List<Winner>?,
) {
    class Winner(val place: Int?, val userId: String?, val prize: String?)
}
