package di

import org.melvorix.feed.domain.linelive.models.GamesType
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType

/** What a champ's games screen was opened with: its feed, sport, champs, games and stream filter. */
class LineLiveComponentParams(
    val screenType: LineLiveScreenType,
    val feedGroup: Int,
    val sportIds: LongArray,
    val champIds: LongArray,
    val gamesType: GamesType,
    val streamEnabled: Boolean,
)
