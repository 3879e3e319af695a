package xr

import bh.BaseViewHolder
import io.reactivex.Maybe
import io.reactivex.Single
import org.melvorix.core.domain.GameBonus
import wr.ResidentResult

/** The resident game's requests: the unfinished game or the last win, a new game, a raised bet, a move and taking the win. */
interface ResidentDataSource {

    fun getActiveGame2(token: String, accountId: Long): Single<BaseViewHolder<ResidentResult, Float>>

    fun getCurrentWin2(token: String, accountId: Int, gameId: String): Single<ResidentResult>

    fun increaseBet2(token: String, betSum: Float, gameId: String): Maybe<ResidentResult>

    fun startGame2(token: String, betSum: Float, bonus: GameBonus?, accountId: Long): Single<ResidentResult>

    fun makeAction5(token: String, gameButton: Int, choiceButton: Int, gameId: String, askAQuestion: Int): Single<ResidentResult>
}
