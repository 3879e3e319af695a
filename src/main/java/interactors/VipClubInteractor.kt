/*
 * The rules are kept in a BehaviorSubject that starts without a value. A successful
 * updateVipClubInfo maps the response and pushes it there, and every watcher then receives the new
 * list. A failed request only errors the returned Completable and leaves the last list in place.
 */
package interactors

import com.garretia.domain.info.vip_club.VipClubInfo
import com.garretia.domain.info.vip_club.VipType
import com.garretia.domain.info.vip_club.VipViewType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import network.ServiceGenerator
import retrofit2.http.GET
import retrofit2.http.Query
import settings.AppSettingsManager

/**
 * The VIP club's rules: [updateVipClubInfo] loads them from the server, and every screen that
 * watches [getVipClubInfoUpdates] gets them; [getVipClubInfo] is the last loaded.
 */
class VipClubInteractor(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    /**
     * Has no initial value, so watchers get nothing until the first successful load.
     */
    private val rules = BehaviorSubject.create<List<VipClubInfo>>()

    fun getVipClubInfoUpdates(): Observable<List<VipClubInfo>> = rules

    /**
     * Before the first load, this Single waits for it instead of failing; after it, it returns the
     * latest list at once.
     */
    fun getVipClubInfo(): Single<List<VipClubInfo>> = rules.firstOrError()

    fun updateVipClubInfo(): Completable =
        serviceGenerator.getService<VipClubService>().getVipClubInfo(appSettingsManager.getLang())
            .map { list -> list.map { VipClubInfo(viewTypeOf(it.viewType), VipType.fromId(it.type ?: 0), it.text.orEmpty()) } }
            .doOnSuccess(rules::onNext)
            .ignoreElement()

    /**
     * An unknown or missing view type id falls back to RULES; a missing type id is passed on as 0.
     */
    private fun viewTypeOf(id: Int?): VipViewType = VipViewType.values().firstOrNull { it.id == id } ?: VipViewType.RULES
}

interface VipClubService {
    @GET("/vip/rules")
    fun getVipClubInfo(@Query("lng") lang: String): Single<List<VipClubInfoResponse>>
}

class VipClubInfoResponse(val viewType: Int?, val type: Int?, val text: String?)
