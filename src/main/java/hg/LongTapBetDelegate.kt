package hg

import androidx.fragment.app.Fragment
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.ui_common.viewcomponents.recycler.baseline.GameUtilsProvider

/**
 * A long tap on a bet: the bet, with its game, is told to the user while a screen is attached
 * (between its start and stop).
 */
class LongTapBetDelegate(private val gameUtilsProvider: GameUtilsProvider) {

    private var fragment: Fragment? = null

    fun attach(fragment: Fragment) {
        this.fragment = fragment
    }

    fun detach() {
        fragment = null
    }

    fun onDestroy() = detach()

    fun onLongTap(game: GameZip, bet: BetZip) {
        val context = fragment?.context ?: return
        android.widget.Toast.makeText(context, "${gameUtilsProvider.getMatchName(game)}: ${bet.name} ${bet.coef}", android.widget.Toast.LENGTH_SHORT).show()
    }
}
