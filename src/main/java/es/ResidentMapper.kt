package es

import fs.ResidentResponse
import wr.ResidentResult

/** Turns the server's resident game into the app's; a game that has ended has no game part and keeps an empty id. */
class ResidentMapper {

    fun response2result(response: ResidentResponse): ResidentResult = ResidentResult(
        gameId = response.game?.gameId.orEmpty(),
        step = response.game?.step ?: 0,
        accountId = response.accountId,
        balanceNew = response.balanceNew,
        betSum = response.betSum,
        winSum = response.winInfo?.winSum ?: 0f,
    )
}
