/*
 * Serves the day express by passing state, item-state and cached-list calls straight to
 * DayExpressDataSource, while observeExpress polls the network. Each poll reads country info from
 * the profile and builds query params. It then calls the live or line endpoint, unwraps the
 * response and joins it with event groups and events. Finally it maps each bet group to a
 * DayExpressEventsModel.
 */
package org.melvorix.data.betting.dayexpress.repositories

import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import com.melvorix.zip.model.zip.game.Type
import datasource.DayExpressDataSource
import dayexpress.DayExpressRepository
import dayexpressmodels.DayExpressEventsModel
import dayexpressmodels.DayExpressEventsZipModel
import eventrepositories.CoefViewPrefsRepository
import eventrepositories.EventGroupRepository
import eventrepositories.EventModel
import eventrepositories.EventRepository
import eventrepositories.GroupModel
import mappers.DayExpressEventsModelMapper
import mappers.DayExpressEventsZipModelMapper
import io.reactivex.Observable
import io.reactivex.Single
import network.ServiceGenerator
import responsemodels.ErrorCodeResponse
import responses.BetGroupZipModel
import services.DayExpressService
import zipparams.DayExpressZipParamsProvider
import java.util.concurrent.TimeUnit

class DayExpressRepositoryImpl(
    private val profileInteractor: ProfileInteractor,
    private val dayExpressZipParamsProvider: DayExpressZipParamsProvider,
    private val dayExpressDataSource: DayExpressDataSource,
    private val coefViewPrefsRepository: CoefViewPrefsRepository,
    private val dayExpressEventsModelMapper: DayExpressEventsModelMapper,
    private val dayExpressEventsZipModelMapper: DayExpressEventsZipModelMapper,
    private val eventGroupRepository: EventGroupRepository,
    private val eventRepository: EventRepository,
    serviceGenerator: ServiceGenerator
) : DayExpressRepository {

    /**
     * A function rather than a stored instance, so getService runs again on every request instead
     * of once at construction.
     */
    private val service: () -> DayExpressService = { serviceGenerator.getService(DayExpressService::class) }

    override fun getState() = dayExpressDataSource.getState()

    override fun clear() = dayExpressDataSource.clear()

    override fun getItemStates() = dayExpressDataSource.getItemStates()

    override fun updateItemState(eventPositionId: Long, isLive: Boolean) =
        dayExpressDataSource.updateItemState(eventPositionId, isLive)

    override fun observeState() = dayExpressDataSource.observeState()

    /**
     * Nothing in getExpress writes to the data source; express lists reach it only through this
     * call.
     */
    override fun saveExpress(events: List<DayExpressEventsModel>, isLive: Boolean) =
        dayExpressDataSource.saveExpress(events, isLive)

    // Reloads the express right away and then once a minute.
    override fun observeExpress(live: Boolean): Observable<List<DayExpressEventsModel>> = Observable.interval(0, 1, TimeUnit.MINUTES)
        .switchMapSingle { getExpress(live) }

    override fun getCachedExpress(isLive: Boolean): List<DayExpressEventsModel> =
        dayExpressDataSource.getCachedExpress(isLive)

    override fun reset() = dayExpressDataSource.reset()

    /**
     * Every step is chained on one Single, so a failure in the profile lookup, the request or
     * either repository fails the whole load. Through observeExpress that error also ends the
     * polling stream. userId is converted with toInt and lng with toLong to match getParams.
     */
    private fun getExpress(live: Boolean): Single<List<DayExpressEventsModel>> = profileInteractor.countryInfo(live)
        .flatMap { (userId, userHasCoupon, lng) ->
            requestExpress(
                live, dayExpressZipParamsProvider.getParams(Type.EXPRESS, userId.toInt(), userHasCoupon, lng.toLong(), live)
            )
                .map(ErrorCodeResponse<List<BetGroupZipModel>, ErrorsCode>::extractValue)
                .zipWith(eventGroupRepository.getEventGroups()) { list, groups ->
                    zipListWithGroups(list, groups)
                }
                .zipWith(eventRepository.getEvents()) { pair: Pair<List<BetGroupZipModel>, List<GroupModel>>, events: List<EventModel> ->
                    zipPairWithEvents(pair, events)
                }
                .map { mapZipEvents(live, it) }
                .map(::mapEventModels)
        }

    /**
     * Only packs the two lists into a Pair so the next zipWith can add events; nothing is
     * filtered.
     */
    private fun zipListWithGroups(
        list: List<BetGroupZipModel>,
        groups: List<GroupModel>
    ): Pair<List<BetGroupZipModel>, List<GroupModel>> = list to groups

    /**
     * The Triple holds bet groups first, groups second and events third, the order mapZipEvents
     * reads them in.
     */
    private fun zipPairWithEvents(
        pair: Pair<List<BetGroupZipModel>, List<GroupModel>>,
        events: List<EventModel>
    ): Triple<List<BetGroupZipModel>, List<GroupModel>, List<EventModel>> =
        Triple(pair.component1(), pair.component2(), events)

    /**
     * Yields one zip model per bet group in response order, and each mapper call gets the full
     * group and event lists.
     */
    private fun mapZipEvents(
        isLive: Boolean,
        triple: Triple<List<BetGroupZipModel>, List<GroupModel>, List<EventModel>>
    ) = triple.first.map {
        dayExpressEventsZipModelMapper.map(isLive, it, triple.second, triple.third)
    }

    /**
     * getCoefViewType is read once per element rather than once per list.
     */
    private fun mapEventModels(eventsList: List<DayExpressEventsZipModel>) = eventsList
        .map { dayExpressEventsModelMapper.map(it, coefViewPrefsRepository.getCoefViewType()) }

    /**
     * Both endpoints take the same params map; for example, isLive = false calls getLineExpress.
     */
    private fun requestExpress(isLive: Boolean, map: Map<String, Any>) =
        if (isLive) service().getLiveExpress(map) else service().getLineExpress(map)
}
