package events

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.bet.BetGroupZip
import com.melvorix.zip.model.zip.game.GameZip
import gt0.SportGameInteractor
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable
import ni1.MarketGroup
import org.melvorix.sportgame.api.gamescreen.domain.models.EventBet
import org.melvorix.sportgame.impl.domain.usecase.MarketsUseCase

/**
 * A game with its markets, from the game screen's feed: the game is loaded once, its markets as
 * often as [MarketsUseCase] polls them, and each poll gives the game with the markets anew.
 */
class EventsRepository(
    private val sportGameInteractor: SportGameInteractor,
    private val marketsUseCase: MarketsUseCase,
) {

    fun getEventsGame(gameId: Long, live: Boolean): Observable<GameZip> =
        sportGameInteractor.getGame(gameId, 0L, live).flatMap { game ->
            marketsUseCase(gameId, live).asObservable().map { groups -> game.copy(betGroups = groups.map { it.toBetGroupZip() }) }
        }

    private fun MarketGroup.toBetGroupZip(): BetGroupZip {
        val rows = markets.map { row -> row.filterNot(EventBet::empty).map { it.toBetZip() } }.filter { it.isNotEmpty() }
        return BetGroupZip(name, rows.flatten(), marketGroupId, rows)
    }

    private fun EventBet.toBetZip() = BetZip(
        id = marketTypeId,
        gameId = gameId,
        playerId = player.id,
        param = param.toDouble(),
        coef = coef,
        name = marketName,
        blocked = blocked,
    )
}
