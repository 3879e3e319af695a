/*
 * Stand-in for the Customer.io SDK's push metric kinds (io.customer.android:tracking).
 */
package io.customer.sdk.data.request

@Suppress("EnumEntryName")
enum class MetricEvent {
    delivered,
    opened,
    converted,
}
