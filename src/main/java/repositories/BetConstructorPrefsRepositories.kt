package repositories

import eventrepositories.CoefViewPrefsRepository
import io.reactivex.Single
import network.ServiceGenerator
import org.melvorix.domain.betting.models.GameDataModel
import retrofit2.http.GET

/** The coefficient view the constructor's bets are priced in: the user's, as [CoefViewPrefsRepository] keeps it. */
class BetSettingsPrefsRepository(private val coefViewPrefsRepository: CoefViewPrefsRepository) {

    fun getCoefViewType(): CoefViewSetting = CoefViewSetting(coefViewPrefsRepository.getCoefViewType().ordinal)

    /** [value] is the view's number on the server: 0 decimal, 1 English, 2 American. */
    class CoefViewSetting(val value: Int)
}

/** The games the constructor's bets can be made on, and their groups. */
class EventRepository(private val serviceGenerator: ServiceGenerator) {

    fun getEvents(): Single<List<GameDataModel>> = serviceGenerator.getService(BetEventsService::class).getEvents()
}

class EventGroupRepository(private val serviceGenerator: ServiceGenerator) {

    fun getEventGroups(): Single<List<GameDataModel>> = serviceGenerator.getService(BetEventsService::class).getEventGroups()
}

interface BetEventsService {

    @GET("/BetConstructor/Events")
    fun getEvents(): Single<List<GameDataModel>>

    @GET("/BetConstructor/EventGroups")
    fun getEventGroups(): Single<List<GameDataModel>>
}
