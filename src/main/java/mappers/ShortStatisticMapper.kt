package mappers

import api.ShortStatisticResponse
import org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails
import org.melvorix.sportgame.impl.domain.models.cards.ShortStatistic
import org.melvorix.sportgame.impl.domain.models.cards.ShortStatisticLine

object ShortStatisticMapper {

    /** A line without a title names nothing the card could show: it is left out. */
    fun map(gameDetails: GameDetails, response: List<ShortStatisticResponse>) = ShortStatistic(
        gameDetails.gameId,
        response.filter { !it.title.isNullOrEmpty() }.map { ShortStatisticLine(it.title.orEmpty(), it.teamOne ?: 0, it.teamTwo ?: 0) }
    )
}
