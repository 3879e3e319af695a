package customerio

import io.customer.sdk.CustomerIO
import io.customer.sdk.data.request.MetricEvent
import io.reactivex.Completable

/** Reports to Customer.io what became of its pushes. */
class CustomerIOInteractor {

    fun onEventOpened(deliveryId: String, deviceToken: String): Completable = Completable.fromAction {
        CustomerIO.instance().trackMetric(deliveryId, MetricEvent.opened, deviceToken)
    }
}
