/*
 * Turns casino-history game types and bet types into the string and drawable resources the history
 * shows. Each lookup is stateless, and any value it does not name falls back to a default.
 */
package couponutils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.melvorix.bethistory.R
import com.melvorix.domain.bethistory.model.CasinoHistoryBetType
import com.melvorix.domain.bethistory.model.CasinoHistoryGameType

/** How the casino history names and pictures a game type and a bet type. */
object GameTypeMapper {

    /**
     * Any game type other than slots and live casino is named as the "all" choice.
     */
    @StringRes
    fun getGameName(type: CasinoHistoryGameType): Int = when (type) {
        CasinoHistoryGameType.SLOTS -> R.string.casino_game_type_slots
        CasinoHistoryGameType.LIVE_CASINO -> R.string.casino_game_type_live
        else -> R.string.casino_game_type_all
    }

    /**
     * Only live casino has its own icon; every other type, the catch-all among them, gets the
     * slots icon.
     */
    @DrawableRes
    fun getGameIcon(type: CasinoHistoryGameType): Int = when (type) {
        CasinoHistoryGameType.LIVE_CASINO -> R.drawable.ic_casino_live
        else -> R.drawable.ic_casino_slots
    }

    @StringRes
    fun getBetTypeName(type: CasinoHistoryBetType): Int = when (type) {
        CasinoHistoryBetType.REAL_MONEY -> R.string.casino_bet_type_real_money
        CasinoHistoryBetType.FREE_SPINS -> R.string.casino_bet_type_free_spins
        else -> R.string.casino_bet_type_all
    }
}
