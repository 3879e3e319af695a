package org.melvorix.domain.betting.result.models

/** A finished game found by the results search, with its final score. */
data class GameItem(
    val id: Long,
    val sportId: Long,
    val champName: String,
    val teamOne: String,
    val teamTwo: String,
    val score: String,
    val dateStart: Long,
)
