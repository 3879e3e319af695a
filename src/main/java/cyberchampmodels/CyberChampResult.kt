package cyberchampmodels

/** A finished game of a cyber championship: its teams, score and start (seconds since the epoch). */
data class CyberChampResult(
    val gameId: Long,
    val teamOne: String,
    val teamTwo: String,
    val score: String,
    val dateStart: Long,
)
