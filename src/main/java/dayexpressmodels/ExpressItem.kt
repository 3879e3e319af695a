package dayexpressmodels

/** A row inside an express of the day. */
sealed interface ExpressItem

/** One bet of an express: the game it is on, and the bet with its coefficient. */
data class ExpressEvent(
    val gameId: Long,
    val constId: Long,
    val sportId: Long,
    val live: Boolean,
    val champName: String,
    val teams: String,
    val timeStart: Long,
    val betName: String,
    val groupId: Long,
    val eventId: Long,
    val param: Double,
    val coef: Double,
    val coefText: String,
) : ExpressItem
