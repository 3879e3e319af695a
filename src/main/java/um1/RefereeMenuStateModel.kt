package um1

import com.melvorix.onexcore.themes.Theme

/** What the card's background is drawn from: the game's sport and the game. */
data class RefereeMenuStateModel(val sportId: Long, val gameId: Long, val theme: Theme)
