/*
 * Wraps one inflated `game_info_short` row: its views are looked up once by id and kept as fields,
 * so callers set the statistic's name, both teams' values and both value lines without searching
 * the tree again. [inflate] inflates the layout and hands the result to [bind]; [bind] alone
 * serves a view that is already inflated.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `game_info_short`, one line of the short statistic card. */
class GameInfoShortBinding private constructor(
    private val rootView: View,
    @JvmField val tvName: TextView,
    @JvmField val tvTeamOneValue: TextView,
    @JvmField val tvTeamTwoValue: TextView,
    @JvmField val vTeamOneValueLine: View,
    @JvmField val vTeamTwoValueLine: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GameInfoShortBinding =
            bind(inflater.inflate(R.layout.game_info_short, parent, attachToParent))

        /**
         * Every id must exist under [view], since findViewById returns null when no descendant has
         * it.
         */
        @JvmStatic
        fun bind(view: View): GameInfoShortBinding = GameInfoShortBinding(
            view,
            view.findViewById(R.id.tvName),
            view.findViewById(R.id.tvTeamOneValue),
            view.findViewById(R.id.tvTeamTwoValue),
            view.findViewById(R.id.vTeamOneValueLine),
            view.findViewById(R.id.vTeamTwoValueLine),
        )
    }
}
