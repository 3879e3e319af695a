/*
 * Wraps a `vh_item_line_game` row inflated elsewhere: [bind] casts the root to [LinearLayout] and
 * finds, once, the title and its logo, favorite and notification icons, both teams' logos and
 * names, status and timer texts, the sub-game counter and two lists. Unlike the live row's binding
 * it has no video indicator, red cards or extra info, and it uses its own ids for the team names
 * and timer.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.ui_common.viewcomponents.recycler.baseline.bet.SubGamesCounterFavoritesView

/** Binding of layout `vh_item_line_game`: a line game: its champ, teams, status, timer, bets and sub-games. */
class LineGameBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val title: TextView,
    @JvmField val titleLogo: ImageView,
    @JvmField val favoriteIcon: ImageView,
    @JvmField val notificationsIcon: ImageView,
    @JvmField val teamFirstLogo: ImageView,
    @JvmField val firstTeamName: TextView,
    @JvmField val teamSecondLogo: ImageView,
    @JvmField val secondTeamName: TextView,
    @JvmField val statusText: TextView,
    @JvmField val tvTimer: TextView,
    @JvmField val lineGameCounterView: SubGamesCounterFavoritesView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val subGamesRv: RecyclerView,
) : ViewBinding {

    /**
     * Narrows the return type to [LinearLayout] for callers.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {

        /**
         * Fails with ClassCastException on a root of another type; every id must be found under
         * [rootView].
         */
        @JvmStatic
        fun bind(rootView: View): LineGameBinding =
            LineGameBinding(
                rootView as LinearLayout,
                rootView.findViewById(R.id.title),
                rootView.findViewById(R.id.title_logo),
                rootView.findViewById(R.id.favorite_icon),
                rootView.findViewById(R.id.notifications_icon),
                rootView.findViewById(R.id.team_first_logo),
                rootView.findViewById(R.id.first_team_name),
                rootView.findViewById(R.id.team_second_logo),
                rootView.findViewById(R.id.second_team_name),
                rootView.findViewById(R.id.status_text),
                rootView.findViewById(R.id.tv_timer),
                rootView.findViewById(R.id.line_game_counter_view),
                rootView.findViewById(R.id.recycler_view),
                rootView.findViewById(R.id.sub_games_rv),
            )
    }
}
