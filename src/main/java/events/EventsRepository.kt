package events

import com.melvorix.onexuser.domain.profile.ProfileInteractor
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.bet.BetGroupZip
import com.melvorix.zip.model.zip.game.GameZip
import eventrepositories.CoefViewPrefsRepository
import io.reactivex.Observable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxObservable
import mapper.createGameDetailsParams
import ni1.MarketGroup
import org.melvorix.sportgame.api.gamescreen.domain.models.EventBet
import org.melvorix.sportgame.impl.data.datasource.remote.SportGameRemoteDataSource
import org.melvorix.sportgame.impl.data.models.GameDetailsResponse
import org.melvorix.sportgame.impl.domain.usecase.MarketsUseCase
import settings.AppSettingsManager

/**
 * A game with its markets, from the game screen's feed: the game is loaded once, its markets as
 * often as [MarketsUseCase] polls them, and each poll gives the game with the markets anew.
 */
class EventsRepository(
    private val remoteDataSource: SportGameRemoteDataSource,
    private val marketsUseCase: MarketsUseCase,
    private val profileInteractor: ProfileInteractor,
    private val appSettingsManager: AppSettingsManager,
    private val coefViewPrefsRepository: CoefViewPrefsRepository,
) {

    fun getEventsGame(gameId: Long, live: Boolean): Observable<GameZip> = rxObservable {
        val (userId, isAuthorized, _) = profileInteractor.countryInfo(live).await()
        val details = remoteDataSource.getGameDetailsResponse(
            type = if (live) "Live" else "Line",
            gameDetailsParams = createGameDetailsParams(
                gameId, userId, isAuthorized, true, live, appSettingsManager, coefViewPrefsRepository,
            ),
        ).extractValue()
        marketsUseCase(gameId, live).collect { groups -> send(details.toGameZip(gameId, live, groups)) }
    }

    private fun GameDetailsResponse.toGameZip(gameId: Long, live: Boolean, groups: List<MarketGroup>) = GameZip(
        id = gameId,
        mainGameId = gameId,
        sportId = sportId ?: 0L,
        champId = champId ?: 0L,
        champName = champName.orEmpty(),
        isLive = live,
        teamOneId = teamOneId ?: 0L,
        teamTwoId = teamTwoId ?: 0L,
        teamOneName = teamOne.orEmpty(),
        teamTwoName = teamTwo.orEmpty(),
        timeStart = timeStart ?: 0L,
        betGroups = groups.map { group ->
            val rows = group.markets.map { row -> row.filterNot(EventBet::empty).map { it.toBetZip() } }.filter { it.isNotEmpty() }
            BetGroupZip(group.name, rows.flatten(), group.marketGroupId, rows)
        },
    )

    private fun EventBet.toBetZip() = BetZip(
        id = marketTypeId,
        gameId = gameId,
        playerId = player.id,
        param = param.toDouble(),
        coef = coef,
        name = marketName,
        blocked = blocked,
    )
}
