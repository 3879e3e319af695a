/*
 * Maps express of the day models: a bet into a coupon request, and an express into its list row.
 */
package dayexpressmappers

import couponproviders.CouponEventRequest
import dayexpressmodels.DayExpressEventsModel
import dayexpressmodels.ExpressEvent
import org.melvorix.dayexpress.presentation.models.ExpressListItem

class DayExpressModelMapper {
    fun toCouponEventRequest(event: ExpressEvent): CouponEventRequest =
        CouponEventRequest(event.gameId, event.groupId, event.eventId, event.param, event.coef)
}

class ExpressItemMapper {
    /**
     * The row receives the negation of collapsed: collapsed true yields false.
     */
    fun toUiModel(model: DayExpressEventsModel, collapsed: Boolean): ExpressListItem =
        ExpressListItem(model.id, model.live, model.coef, model.events, !collapsed)
}
