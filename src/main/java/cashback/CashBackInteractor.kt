/*
 * Sends the cash-back games the user picked to the server: each chosen game type becomes its id,
 * and the ids are wrapped in a request body.
 */
package cashback

import api.GamesService
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesIds
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesTypeCommon
import io.reactivex.Completable
import services.GamesServiceGenerator

/** The games the signed-in user chose for the cash-back, sent to the server. */
class CashBackInteractor(private val gamesServiceGenerator: GamesServiceGenerator) {

    /**
     * A getter, so each call asks the generator for the service afresh instead of keeping one.
     */
    private val service: GamesService get() = gamesServiceGenerator.gamesService()

    fun setGames(token: String, games: List<OneXGamesTypeCommon>): Completable =
        service.setCashBackGames(token, CashBackGamesRequest(games.map(OneXGamesIds::getGameId)))
}

class CashBackGamesRequest(val gameIds: List<Int>)
