package com.melvorix.zip.model.bet

import java.io.Serializable

/** The game a single bet is made on, as the coupon and the bet dialogs name it. */
data class SingleBetGame(
    val gameId: Long,
    val sportId: Long,
    val matchName: String,
    val live: Boolean,
) : Serializable

/** A bet as the coupon holds it: the market group and outcome of a game, with its coefficient. */
data class BetInfo(
    val gameId: Long,
    val groupId: Long,
    val betId: Long,
    val param: Double,
    val coef: Double,
    val betName: String,
    val playerId: Long = 0L,
) : Serializable

/** The bet a coupon dialog hands back with its game. */
data class SimpleBetZip(
    val gameId: Long,
    val betId: Long,
    val param: Double,
    val coef: Double,
) : Serializable
