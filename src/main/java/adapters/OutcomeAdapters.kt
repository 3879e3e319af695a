package adapters

import org.melvorix.domain.toto.model.Outcomes
import org.melvorix.domain.toto.model.accurate.TotoAccurateScore.AccurateTotoType

/**
 * The cells of an accurate-score grid, each standing for the result [Outcomes] it predicts. Both
 * grids predict the winner or a draw; hockey's is kept apart since its scores are read differently.
 */
class OutcomeAdapters(val type: AccurateTotoType) {

    val outcomeItems: List<OutcomeItem> = listOf(Outcomes.P1, Outcomes.X, Outcomes.P2).map(::OutcomeItem)

    class OutcomeItem(val outcome: Outcomes)
}
