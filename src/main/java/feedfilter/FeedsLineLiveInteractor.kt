package feedfilter

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.bet.BetGroupZip
import com.melvorix.zip.model.zip.game.GameZip
import io.reactivex.Single
import network.ServiceGenerator
import org.melvorix.domain.betting.feed.linelive.models.Game
import responses.FeedGameResponse
import responses.FeedItemResponse
import services.FeedsService
import settings.AppSettingsManager

/**
 * A sport or champ row of a feed. A champ may have a picture, be popular or new, belong to a country,
 * hold sub-champs and be one of the user's favourites.
 */
data class FeedItem(
    val id: Long,
    val name: String,
    val count: Long,
    val sportId: Long = 0,
    val imageUrl: String = "",
    val isPopular: Boolean = false,
    val isNew: Boolean = false,
    val countryId: Int = 0,
    val countryName: String = "",
    val subChamps: List<FeedItem> = emptyList(),
    val isFavorite: Boolean = false,
)

/** The sports, champs and games of the feed that [filterInteractor] is set to, from the server. */
class FeedsLineLiveInteractor(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
    private val filterInteractor: FeedsFilterInteractor,
) {

    private val service get() = serviceGenerator.getService(FeedsService::class)

    private val feed get() = feedOf(filterInteractor.isLiveMode())

    private fun feedOf(live: Boolean) = if (live) LIVE_FEED else LINE_FEED

    /** The sports of the live or the line feed (the feed's own mode unless asked), of one country if given. */
    fun getSports(live: Boolean = filterInteractor.isLiveMode(), countryId: Int? = null): Single<List<FeedItem>> =
        service.getSports(feedOf(live), appSettingsManager.getLang(), countryId).map { it.extractValue().map(::toItem) }

    /** The champs of [sportIds] in the live or the line feed (the feed's own mode unless asked), of [countries] if any. */
    fun getChamps(sportIds: List<Long>, live: Boolean = filterInteractor.isLiveMode(), countries: Set<Int> = emptySet()): Single<List<FeedItem>> =
        service.getChamps(feedOf(live), sportIds.joinToString(","), appSettingsManager.getLang(), countries.takeIf { it.isNotEmpty() }?.joinToString(","))
            .map { it.extractValue().map(::toItem) }

    fun getCountries(live: Boolean): Single<List<FeedItem>> =
        service.getCountries(feedOf(live), appSettingsManager.getLang()).map { it.extractValue().map(::toItem) }

    fun getGames(champIds: Set<Long>): Single<List<Game>> =
        service.getGames(feed, champIds.joinToString(","), appSettingsManager.getLang())
            .map { response -> response.extractValue().map(::toGame) }

    private fun toItem(item: FeedItemResponse): FeedItem = FeedItem(
        item.id, item.name.orEmpty(), item.count, item.sportId, item.image.orEmpty(), item.popular, item.new,
        item.countryId, item.countryName.orEmpty(), item.subChamps.orEmpty().map(::toItem),
    )

    private fun toGame(game: FeedGameResponse): Game = Game(toZip(game))

    private fun toZip(game: FeedGameResponse, mainGameId: Long = 0L): GameZip =
        GameZip(
            id = game.id,
            mainGameId = mainGameId,
            title = game.title.orEmpty(),
            centerScore = game.score.orEmpty(),
            periodFullScore = game.periodScore.orEmpty(),
            isMultiTeamGame = game.multiTeam,
            subGames = game.subGames.orEmpty().map { toZip(it, game.id) },
            sportId = game.sportId,
            champId = game.champId,
            champName = game.champName.orEmpty(),
            isLive = filterInteractor.isLiveMode(),
            teamOneName = game.teamOne.orEmpty(),
            teamTwoName = game.teamTwo.orEmpty(),
            timeStart = game.timeStart,
            hasVideo = game.hasVideo,
            betGroups = game.groups.orEmpty().map { group ->
                BetGroupZip(
                    groupName = group.name.orEmpty(),
                    groupId = group.groupId,
                    bets = group.bets.orEmpty().map {
                        BetZip(id = it.id, gameId = game.id, param = it.param, coef = it.coef, name = it.name.orEmpty(), blocked = it.blocked, changed = it.changed)
                    },
                )
            },
        )

    private companion object {
        const val LINE_FEED = "LineFeed"
        const val LIVE_FEED = "LiveFeed"
    }
}
