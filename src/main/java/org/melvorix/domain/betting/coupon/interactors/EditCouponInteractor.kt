package org.melvorix.domain.betting.coupon.interactors

import com.melvorix.domain.bethistory.interactor.BetHistoryInfoInteractor
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.zip.model.coupon.CouponType
import com.melvorix.zip.model.zip.BetZip
import coupon.CouponCoefItem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.melvorix.domain.betting.interactors.BetSettingsInteractor
import repositories.CouponRepository
import repositories.EditCouponEvent
import repositories.EditCouponRequest

/**
 * The accepted bet being edited from the history: its events as loaded from the server and as the
 * user changes them, its type or system, and the edited bet sent back. It also keeps whether an
 * edit was just saved, so that the history tells the user once when it shows again.
 */
class EditCouponInteractor(
    private val betInfoInteractor: BetHistoryInfoInteractor,
    private val couponRepository: CouponRepository,
    private val betSettingsInteractor: BetSettingsInteractor,
    private val userManager: UserManager,
) {

    private var editItem: HistoryItem? = null
    private var editing = false
    private var couponEdited = false
    private var addingEvents = false
    private var acceptCoefChanges = false
    private var initialItems: List<CouponCoefItem> = emptyList()
    private var items: List<CouponCoefItem> = emptyList()
    private var systemId = 0
    private var systemTitle = ""
    private val couponUpdates = PublishSubject.create<Unit>()
    private val eventChanges = PublishSubject.create<Unit>()

    fun setEditItem(item: HistoryItem) {
        editItem = item
        initialItems = emptyList()
        items = emptyList()
    }

    fun startEditing() {
        editing = true
    }

    fun isCouponEdited(): Boolean = couponEdited

    fun setCouponEdited(edited: Boolean) {
        couponEdited = edited
    }

    fun getCoupon(): HistoryItem = checkNotNull(editItem) { "No bet is being edited" }

    fun getItems(): List<CouponCoefItem> = items

    fun getInitialItems(): List<CouponCoefItem> = initialItems

    fun getGameCount(): Int = items.distinctBy { it.gameId }.size

    fun getSystemInfo(): String = systemTitle

    fun setAddingEvents(adding: Boolean) {
        addingEvents = adding
    }

    /**
     * The bet's events from the server, once per edit: a screen that comes back keeps the user's
     * changes. [acceptCoefChanges] goes with the edited bet until [clearCoefChanges].
     */
    fun loadCouponInfo(acceptCoefChanges: Boolean): Completable {
        this.acceptCoefChanges = acceptCoefChanges
        if (initialItems.isNotEmpty()) return Completable.complete()
        return betInfoInteractor.getBetInfo(getCoupon()).firstOrError()
            .doOnSuccess { events ->
                initialItems = events.map(::CouponCoefItem)
                items = initialItems
                eventChanges.onNext(Unit)
            }
            .ignoreElement()
    }

    fun clearCoefChanges() {
        acceptCoefChanges = false
    }

    fun setCouponType(couponType: CouponType) {
        editItem = getCoupon().copy(couponType = couponType)
        couponUpdates.onNext(Unit)
    }

    fun setSystem(systemId: Int, title: String) {
        this.systemId = systemId
        systemTitle = title
        couponUpdates.onNext(Unit)
    }

    fun removeItem(item: CouponCoefItem) {
        items = items - item
        eventChanges.onNext(Unit)
    }

    fun replaceItem(item: CouponCoefItem, betZip: BetZip) {
        items = items.map { if (it == item) it.replacedBy(betZip) else it }
        eventChanges.onNext(Unit)
    }

    /**
     * The coupon's coefficient for its events under its type: an express multiplies them, a single
     * has its one event's; a system's stays the server's.
     */
    fun updateEventList(): Single<List<CouponCoefItem>> = Single.fromCallable {
        val coupon = getCoupon()
        val coefficient = when (coupon.couponType) {
            CouponType.EXPRESS -> items.fold(1.0) { product, item -> product * item.coefficient }
            CouponType.SINGLE -> items.singleOrNull()?.coefficient ?: coupon.coefficient
            else -> coupon.coefficient
        }
        editItem = coupon.copy(coefficient = coefficient, coefficientString = String.format("%.2f", coefficient))
        items
    }

    fun observeCouponUpdates(): Observable<Unit> = couponUpdates

    fun observeEventChanges(): Observable<Unit> = eventChanges

    /** Sends the edited bet; [approved] after the user confirmed it over an existing bet. */
    fun makeBet(approved: Boolean): Single<Boolean> {
        val coupon = getCoupon()
        return userManager.secureRequestUserId { token, userId ->
            couponRepository.editCoupon(
                token,
                EditCouponRequest(
                    userId = userId,
                    betId = coupon.betId,
                    couponType = coupon.couponType.id,
                    systemId = if (coupon.couponType == CouponType.SYSTEM) systemId else 0,
                    approved = approved,
                    acceptCoefChanges = acceptCoefChanges,
                    coefCheck = betSettingsInteractor.getCoefCheck().id,
                    events = items.map { EditCouponEvent(it.gameId, it.betName, it.coefficient) },
                ),
            )
        }.doOnSuccess { couponEdited = true }
    }

    /** Ends the edit: nothing of it is kept for the next one. */
    fun clearCoupon() {
        editItem = null
        editing = false
        addingEvents = false
        initialItems = emptyList()
        items = emptyList()
        systemId = 0
        systemTitle = ""
    }
}
