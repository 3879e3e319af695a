package trackingmappers

import com.melvorix.zip.model.zip.game.GameZip
import st0.TrackGameInfo

/** The game as the tracked bets key it. */
class TrackGameInfoMapper {

    fun toTrackGameInfo(game: GameZip): TrackGameInfo = TrackGameInfo(game.id)
}
