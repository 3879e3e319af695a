package dayexpressmodels

/** An express of the day with its bets named, before the coefficients are put in the user's view. */
class DayExpressEventsZipModel(
    val id: Long,
    val live: Boolean,
    val coef: Double,
    val events: List<ExpressEvent>,
)

/** An express of the day ready to show: [coef] is the total in the user's coefficient view. */
data class DayExpressEventsModel(
    val id: Long,
    val live: Boolean,
    val coef: String,
    val events: List<ExpressEvent>,
)
