/*
 * Stand-in for the Customer.io SDK (io.customer.android:tracking), with only the members the app
 * calls. Metrics go to the device log.
 */
package io.customer.sdk

import android.util.Log
import io.customer.sdk.data.request.MetricEvent

class CustomerIO private constructor() {

    fun trackMetric(deliveryID: String, event: MetricEvent, deviceToken: String) {
        Log.d("CustomerIO", "$event delivery=$deliveryID device=$deviceToken")
    }

    companion object {
        private val instance = CustomerIO()

        @JvmStatic
        fun instance(): CustomerIO = instance
    }
}
