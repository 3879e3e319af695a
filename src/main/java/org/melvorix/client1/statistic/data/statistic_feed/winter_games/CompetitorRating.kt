package org.melvorix.client1.statistic.data.statistic_feed.winter_games

import com.google.gson.JsonObject
import com.melvorix.onexcore.data.network.gson.getString

/** A competitor's row of a [RatingTable]: whom it rates and where it places them. */
class CompetitorRating(
    val competitorId: String,
    val place: String,
) {

    constructor(obj: JsonObject) : this(obj.getString("CompetitorId"), obj.getString("Place"))
}
