package model

/** A row of the jackpot's table: the [place], the winner ([userId]) and the [prize] won. */
data class TableItem(
    val place: Int,
    val userId: String,
    val prize: String,
)
