package ratingmodel

import org.melvorix.statistic.rating_statistic.domain.model.RatingScoreStatus
import org.melvorix.statistic.rating_statistic.domain.model.SelectorOptionModel
import org.melvorix.statistic.rating_statistic.domain.model.SelectorTypeModel

/** The rating's filters, each with its options; the one marked default is the one in force. */
class SelectorsResult(val selectors: Map<SelectorTypeModel, List<SelectorOptionModel>>) {
    companion object {
        fun empty() = SelectorsResult(emptyMap())
    }
}

/** One page of a rating, with the heading and filters the server sends along with every page. */
class RatingListResult(
    val title: String,
    val subtitle: String,
    val scoreVisible: Boolean,
    val selectors: SelectorsResult,
    val items: List<RatingItem>,
)

class RatingHeaderResult(val title: String, val subtitle: String) {
    companion object {
        fun empty() = RatingHeaderResult("", "")
    }
}

class RatingItem(
    val place: Int,
    val title: String,
    val image: String,
    val score: String,
    val scoreStatus: RatingScoreStatus,
)
