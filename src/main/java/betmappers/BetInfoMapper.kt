package betmappers

import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.zip.BetZip

/** A game's outcome as the coupon and the bet requests hold it. */
class BetInfoMapper {

    fun toBetInfo(bet: BetZip): BetInfo = BetInfo(bet.gameId, 0L, bet.id, bet.param, bet.coef, bet.name, bet.playerId)
}
