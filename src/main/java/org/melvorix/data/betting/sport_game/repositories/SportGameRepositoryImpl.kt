/*
 * Gives the sport-game screen its game data by delegation. Reads and writes of the game, main
 * game, sub game, sub game id and line state go to four local data sources. Live and referenced
 * games are fetched from SportGameService and turned into TransitionGameInfoModel by one mapper,
 * either singly or over a list.
 */
package org.melvorix.data.betting.sport_game.repositories

import com.melvorix.zip.model.zip.game.GameZip
import fo0.GameDataSource
import fo0.LineGameStateDataSource
import fo0.SubGameIdDataSource
import fo0.SubgameInfoDataSource
import ht0.TransitionGameInfoModel
import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.Single
import oo0.GameResponse
import org.melvorix.data.betting.sport_game.mappers.TransitionGameInfoModelMapper
import qt0.SportGameRepository
import xo0.SportGameService
import zg.ServiceGenerator

class SportGameRepositoryImpl @Inject constructor(
    private val transitionGameInfoModelMapper: TransitionGameInfoModelMapper,
    private val gameDataSource: GameDataSource,
    private val subgameInfoDataSource: SubgameInfoDataSource,
    private val subGameIdDataSource: SubGameIdDataSource,
    private val lineGameStateDataSource: LineGameStateDataSource,
    serviceGenerator: ServiceGenerator
) : SportGameRepository {

    /**
     * Resolved on every call rather than stored.
     */
    private val service: () -> SportGameService = { serviceGenerator.getService(SportGameService::class) }

    /**
     * getGame, getMainGame, clearGame and both save methods use the same gameDataSource.
     */
    override fun getGame(id: Long): Observable<GameZip> = gameDataSource.getGame(id)

    override fun getLiveByMainGame(id: Long): Single<TransitionGameInfoModel> =
        service().findLiveByMainGame(id)
            .D(transitionGameInfoModelMapper::map)

    override fun getMainGame(id: Long): Observable<GameZip> = gameDataSource.getMainGame(id)

    override fun getSubGames(): Observable<GameZip> = subgameInfoDataSource.getSubGame()

    /**
     * When isRefGame is true, 1 is sent as the second argument of findRefByGameId; when it is
     * false, 3 is sent.
     */
    override fun getRefGames(id: Long, isRefGame: Boolean): Single<List<TransitionGameInfoModel>> =
        service().findRefByGameId(id, if (isRefGame) 1 else 3)
            .D(::mapTransitionGames)

    /**
     * updateSubGame and getSubGames go through subgameInfoDataSource, while getSubGameId reads a
     * separate source.
     */
    override fun updateSubGame(game: GameZip) = subgameInfoDataSource.setSubGame(game)

    override fun clearGame(id: Long) = gameDataSource.clear(id)

    override fun saveMainGame(mainGame: GameZip) = gameDataSource.saveMainGame(mainGame)

    override fun saveSubGame(subGame: GameZip) = gameDataSource.saveSubGame(subGame)

    /**
     * State written here is read back through getLineGameState from the same
     * lineGameStateDataSource.
     */
    override fun setLineGameState(state: Boolean) = lineGameStateDataSource.setState(state)

    override fun getSubGameId(): Observable<Long> = subGameIdDataSource.getSubGameId()

    override fun getLineGameState(): Observable<Boolean> = lineGameStateDataSource.getState()

    /**
     * Maps each response in order with the same mapper used for a single live game.
     */
    private fun mapTransitionGames(response: List<GameResponse>) =
        response.map(transitionGameInfoModelMapper::map)

    companion object
}
