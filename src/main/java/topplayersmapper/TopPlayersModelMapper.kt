package topplayersmapper

import topplayersmodel.TopPlayersModel
import topplayersresponse.TopPlayersResponse

/** A feed with no answer, or a player with no name, leaves nothing to show for them. */
class TopPlayersModelMapper {

    fun map(response: TopPlayersResponse?): TopPlayersModel =
        TopPlayersModel(response?.players.orEmpty().mapNotNull { it.name?.takeIf(String::isNotEmpty) })
}
