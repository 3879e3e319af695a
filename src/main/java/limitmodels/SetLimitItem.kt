package limitmodels

/** One row of the limit choice: the amount and whether it is the one picked. */
data class SetLimitItem(
    val limit: Double,
    val checked: Boolean,
)
