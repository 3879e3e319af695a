package pages

/** A page of the cyber section; [id] is how the section's screens name it to each other. */
sealed class CyberGamesPageType(val id: Int) {

    data object Real : CyberGamesPageType(1)

    /** Shown when a top banner leads nowhere in the app. */
    data object Fallback : CyberGamesPageType(2)
}
