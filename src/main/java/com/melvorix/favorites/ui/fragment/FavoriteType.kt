package com.melvorix.favorites.ui.fragment

import androidx.annotation.StringRes
import com.melvorix.favorites.R

/** The kinds of favourites, each a chip over its own list. */
enum class FavoriteType : LabelledChipType {
    GAMES,
    CHAMPS,
    TEAMS,
    CASINO,
    ONEXGAMES;

    @get:StringRes
    override val nameRes: Int
        get() = when (this) {
            GAMES -> R.string.favorites_games
            CHAMPS -> R.string.favorites_champs
            TEAMS -> R.string.favorites_teams
            CASINO -> R.string.casino_chip
            ONEXGAMES -> R.string.str_1xgames
        }
}

/** The tabs of the favourites host: what is kept, and what was done last. */
enum class FavoriteMainType {
    FAVORITE,
    LAST_ACTIONS,
}

/** A chip of the favourites screens, shown by its label. */
interface LabelledChipType {
    @get:StringRes
    val nameRes: Int
}
