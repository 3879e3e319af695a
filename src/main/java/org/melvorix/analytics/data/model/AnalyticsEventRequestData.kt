/*
 * Defines the request body for an analytics event for Gson. It holds a type string and a nested
 * attributes object, and each private property is written under the JSON key in its
 * @SerializedName.
 */
package org.melvorix.analytics.data.model

import com.google.gson.annotations.SerializedName

data class AnalyticsEventRequestData(
    @SerializedName("attributes")
    private val attributes: AnalyticEventAttributes,
    @SerializedName("type")
    private val type: String
) {
    /**
     * Each constant carries its string form in value; ANALYTICS_EVENT's is "AnalyticsEvent".
     */
    enum class AnalyticsEventRequestType(
        val value: String
    ) {
        ANALYTICS_EVENT("AnalyticsEvent");
    }

    /**
     * Property names differ from the JSON keys, so applicationId is sent as bundleId and gameId as
     * idGame.
     */
    data class AnalyticEventAttributes(
        @SerializedName("bundleId")
        private val applicationId: String,
        @SerializedName("entryPoint")
        private val entryPoint: Int,
        @SerializedName("eventId")
        private val eventId: Int,
        @SerializedName("idGame")
        private val gameId: String,
        @SerializedName("uniqHash")
        private val uniqHash: String
    )
}
