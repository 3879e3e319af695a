/*
 * Maps a rating response into the list result the screen uses. Missing strings become empty, a
 * missing flag becomes false and a missing number becomes 0. Selectors are keyed by their known
 * type, and each item's score change becomes a direction.
 */
package zq1

import org.melvorix.statistic.rating_statistic.domain.model.RatingScoreStatus
import org.melvorix.statistic.rating_statistic.domain.model.SelectorOptionModel
import org.melvorix.statistic.rating_statistic.domain.model.SelectorTypeModel
import ratingapi.RatingResponse
import ratingmodel.RatingItem
import ratingmodel.RatingListResult
import ratingmodel.SelectorsResult

/** Filters of a type this app doesn't know are left out. */
class RatingModelMapper {
    /**
     * Selectors are keyed by type through toMap, so when two selectors share a type, the later one
     * overwrites the earlier.
     */
    fun map(response: RatingResponse) = RatingListResult(
        title = response.title.orEmpty(),
        subtitle = response.subtitle.orEmpty(),
        scoreVisible = response.scoreVisible ?: false,
        selectors = SelectorsResult(
            response.selectors.orEmpty().mapNotNull { selector ->
                SelectorTypeModel.values().find { it.id == selector.type }?.let { type ->
                    type to selector.options.orEmpty().map {
                        // An option without a default flag counts as not the default.
                        SelectorOptionModel(it.name.orEmpty(), it.value.orEmpty(), it.default ?: false)
                    }
                }
            }.toMap()
        ),
        items = response.items.orEmpty().map { item ->
            val diff = item.scoreDiff ?: 0
            // The missing diff was already turned into 0 above, so the status below never sees
            // null.
            RatingItem(
                place = item.place ?: 0,
                title = item.title.orEmpty(),
                image = item.image.orEmpty(),
                score = item.score.orEmpty(),
                scoreStatus = when {
                    // Only the sign of scoreDiff matters: 3 gives UP, -2 gives DOWN, and 0 or a
                    // missing diff gives NOT_CHANGE.
                    diff > 0 -> RatingScoreStatus.UP
                    diff < 0 -> RatingScoreStatus.DOWN
                    else -> RatingScoreStatus.NOT_CHANGE
                }
            )
        }
    )
}
