package playerdomain

import com.melvorix.onexcore.BadDataResponseException
import io.reactivex.Single
import network.ServiceGenerator
import org.melvorix.client1.statistic.data.StatisticFeedService
import settings.AppSettingsManager

/** A player's card from the statistic feed; an answer that names no player is bad data, which the card shows as empty. */
class PlayerInfoInteractor(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    fun loadPlayerInfo(playerId: String, sportId: Long): Single<PlayerInfo> =
        serviceGenerator.getService(StatisticFeedService::class)
            .getPlayerInfo(playerId, sportId, appSettingsManager.getLang())
            .map { response ->
                val name = response.name?.takeIf { it.isNotEmpty() } ?: throw BadDataResponseException()
                PlayerInfo(playerId, name, response.country.orEmpty(), response.team.orEmpty())
            }
}

class PlayerInfo(val id: String, val name: String, val country: String, val team: String)
