package bonusmodels

/** A bonus the user holds: [dateFinish] (seconds since the epoch) is when it runs out. */
data class Bonus(
    val id: Int,
    val name: String,
    val dateFinish: Long,
)
