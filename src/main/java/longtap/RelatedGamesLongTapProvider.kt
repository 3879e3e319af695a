package longtap

import androidx.fragment.app.Fragment
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import hg.LongTapBetDelegate

/** The related games' long tap on a bet: the one that every bet list goes through ([LongTapBetDelegate]). */
class RelatedGamesLongTapProvider(private val delegate: LongTapBetDelegate) {

    fun attach(fragment: Fragment) = delegate.attach(fragment)

    fun detach() = delegate.detach()

    fun onDestroy() = delegate.onDestroy()

    fun handleBetLongClick(gameZip: GameZip, betZip: BetZip) = delegate.onLongTap(gameZip, betZip)
}
