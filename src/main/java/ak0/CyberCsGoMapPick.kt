package ak0

/** A map of a CS:GO match as picked or banned by a team before the match. */
data class CyberCsGoMapPick(
    val mapName: String,
    val teamName: String,
    val picked: Boolean,
    val imageUrl: String,
)
