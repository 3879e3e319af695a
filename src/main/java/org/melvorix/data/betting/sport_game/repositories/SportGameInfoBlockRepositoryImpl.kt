/*
 * Supplies the info blocks of one sport game. Most blocks come from the cached GameZip stream of
 * gameDataSource, with each block's mapper handed to w0. Review and stadium info call
 * SportGameInfoService instead, and the stadium request first needs the cached game to choose its
 * id and languages. Reviews go through two mappers in order: the raw JSON events are mapped first,
 * then the review mapper runs with the host team's id.
 */
package org.melvorix.data.betting.sport_game.repositories

import settings.AppSettingsManager
import com.google.gson.JsonObject
import com.melvorix.zip.model.zip.game.GameZip
import fo0.GameDataSource
import ht0.CardsCornersInfoModel
import ht0.HostGuestInfoModel
import ht0.LineStatisticInfoModel
import ht0.PenaltyInfoModel
import ht0.ReviewInfoModel
import ht0.StadiumInfoModel
import ht0.WeatherInfoModel
import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.Single
import org.melvorix.data.betting.sport_game.mappers.CardsCornersInfoModelMapper
import org.melvorix.data.betting.sport_game.mappers.EventModelMapper
import org.melvorix.data.betting.sport_game.mappers.HostGuestInfoModelMapper
import org.melvorix.data.betting.sport_game.mappers.LineStatisticInfoModelMapper
import org.melvorix.data.betting.sport_game.mappers.PenaltyInfoModelMapper
import org.melvorix.data.betting.sport_game.mappers.ReviewInfoModelMapper
import org.melvorix.data.betting.sport_game.mappers.StadiumInfoModelMapper
import org.melvorix.data.betting.sport_game.mappers.WeatherInfoModelMapper
import qt0.SportGameInfoBlockRepository
import xo0.SportGameInfoService
import zg.ServiceGenerator

class SportGameInfoBlockRepositoryImpl @Inject constructor(
    private val appSettingsManager: AppSettingsManager,
    private val gameDataSource: GameDataSource,
    private val eventModelMapper: EventModelMapper,
    private val stadiumInfoModelMapper: StadiumInfoModelMapper,
    private val reviewInfoModelMapper: ReviewInfoModelMapper,
    private val penaltyInfoModelMapper: PenaltyInfoModelMapper,
    private val weatherInfoModelMapper: WeatherInfoModelMapper,
    private val cardsCornersInfoModelMapper: CardsCornersInfoModelMapper,
    private val hostGuestInfoModelMapper: HostGuestInfoModelMapper,
    private val lineStatisticInfoModelMapper: LineStatisticInfoModelMapper,
    serviceGenerator: ServiceGenerator
) : SportGameInfoBlockRepository {

    /**
     * A lambda, so getService runs on every request instead of once at construction.
     */
    private val service: () -> SportGameInfoService = { serviceGenerator.getService(SportGameInfoService::class) }

    override fun getGame(id: Long): Observable<GameZip> = gameDataSource.getGame(id)

    /**
     * The line statistics, host/guest, weather, penalty and cards/corners blocks all follow this
     * pattern over getGame.
     */
    override fun getLineStatistics(id: Long): Observable<List<LineStatisticInfoModel>> =
        getGame(id).w0(lineStatisticInfoModelMapper::map)

    override fun getReviewInfo2(
        id: Long,
        teamOneId: Long
    ): Single<List<ReviewInfoModel>> {
        // The app's current language is sent. mapEvents turns each JsonObject into an event before
        // reviewInfoModelMapper sees the list together with teamOneId.
        return service().getReviewInfo(
            id,
            appSettingsManager.getLang()
        )
            .D(::mapEvents)
            .D { reviewInfoModelMapper.map(it, teamOneId) }
    }

    override fun getHostGuestInfo(id: Long): Observable<HostGuestInfoModel> =
        getGame(id).w0(hostGuestInfoModelMapper::map)


    override fun getWeatherInfo(id: Long): Observable<WeatherInfoModel> =
        getGame(id).w0(weatherInfoModelMapper::map)


    override fun getPenaltyInfo(id: Long): Observable<PenaltyInfoModel> =
        getGame(id).w0(penaltyInfoModelMapper::map)

    /**
     * The cached game goes through X and then feeds requestStadium through l, so only the
     * service's answer reaches the stadium mapper.
     */
    override fun getStadiumInfo(id: Long): Single<StadiumInfoModel> =
        getGame(id).X()
            .l(::requestStadium)
            .D(stadiumInfoModelMapper::map)

    override fun getCardsCornersInfo(id: Long): Observable<CardsCornersInfoModel> =
        getGame(id).w0(::mapCardsCorners)

    private fun mapCardsCorners(zip: GameZip) = cardsCornersInfoModelMapper.map(zip)

    /**
     * Keeps the response order; an empty response gives an empty list.
     */
    private fun mapEvents(response: List<JsonObject>) = response.map { eventModelMapper.map(it) }

    /**
     * A sub-game asks for its main game's stadium with search set to true, so sub-game 7 of main
     * game 3 requests id 3. Any other game sends its own id and false. The game's own language and
     * the app language are both sent.
     */
    private fun requestStadium(zip: GameZip) = service().getStadium(
        id = if (zip.isSubGame()) zip.mainGameId() else zip.gameId(),
        search = zip.isSubGame(),
        language = zip.language(),
        endLang = appSettingsManager.getLang()
    )

}
