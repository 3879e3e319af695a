package teams

/** A team of the Qatar event: the user picks favourites among them. */
data class QatarTeam(
    val id: Long,
    val name: String,
    val imageUrl: String,
)
