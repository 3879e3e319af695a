package org.melvorix.feed.domain.linelive.models

import java.io.Serializable

/** Which games a champ's screen lists: the sports feed's, or cyber sports' (a smaller menu). */
sealed class GamesType : Serializable {
    object Feed : GamesType()
    object Cyber : GamesType()
}
