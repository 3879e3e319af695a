package eventrepositories

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import network.ServiceGenerator
import retrofit2.http.GET
import settings.AppSettingsManager
import retrofit2.http.Query

/** A group of bet events (a market), such as the match result. */
class GroupModel(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
)

/** A bet event of a group, such as the first team's win. */
class EventModel(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
)

interface EventDictionariesService {

    @GET("/Dictionaries/EventGroups")
    fun getEventGroups(@Query("lng") language: String): Single<List<GroupModel>>

    @GET("/Dictionaries/Events")
    fun getEvents(@Query("lng") language: String): Single<List<EventModel>>
}

/** The names of the market groups; they change only with the app's language, so they are kept once loaded. */
class EventGroupRepository(serviceGenerator: ServiceGenerator, appSettingsManager: AppSettingsManager) {

    private val groups = KeptOnceLoaded {
        serviceGenerator.getService(EventDictionariesService::class).getEventGroups(appSettingsManager.getLang())
    }

    fun getEventGroups(): Single<List<GroupModel>> = groups.get()
}

/** The names of the bet events, kept once loaded as the groups are. */
class EventRepository(serviceGenerator: ServiceGenerator, appSettingsManager: AppSettingsManager) {

    private val events = KeptOnceLoaded {
        serviceGenerator.getService(EventDictionariesService::class).getEvents(appSettingsManager.getLang())
    }

    fun getEvents(): Single<List<EventModel>> = events.get()
}

private class KeptOnceLoaded<T : Any>(private val load: () -> Single<T>) {

    @Volatile
    private var value: T? = null

    fun get(): Single<T> = Single.defer { value?.let { Single.just(it) } ?: load().doOnSuccess { value = it } }
}
