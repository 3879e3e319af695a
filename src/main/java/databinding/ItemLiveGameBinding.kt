/*
 * Wraps a `vh_item_live_game` row that was inflated elsewhere: [bind] casts the root to
 * [LinearLayout] and looks up, once, the header views, both teams' logos, names and red-card
 * texts, the subtitle, extra info, timer, sub-game counter and two lists. Callers then reach each
 * view through a field instead of searching the tree on every update.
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

/** Binding of layout `vh_item_live_game`: a live game: its champ, teams, red cards, score, timer, bets and sub-games. */
class ItemLiveGameBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val title: TextView,
    @JvmField val titleLogo: ImageView,
    @JvmField val videoIndicator: ImageView,
    @JvmField val favoriteIcon: ImageView,
    @JvmField val notificationsIcon: ImageView,
    @JvmField val teamFirstLogo: ImageView,
    @JvmField val teamFirstName: TextView,
    @JvmField val redCardTeamFirst: TextView,
    @JvmField val teamSecondLogo: ImageView,
    @JvmField val teamSecondName: TextView,
    @JvmField val redCardTeamSecond: TextView,
    @JvmField val subtitle: TextView,
    @JvmField val extraInfo: TextView,
    @JvmField val gameTimerView: TextView,
    @JvmField val subCounterView: SubGamesCounterFavoritesView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val subGamesRv: RecyclerView,
) : ViewBinding {

    /**
     * Overrides with the narrower [LinearLayout] type, so Kotlin callers get the layout without
     * casting.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {

        @JvmStatic
        fun bind(rootView: View): ItemLiveGameBinding =
            ItemLiveGameBinding(
                rootView as LinearLayout,
                rootView.findViewById(R.id.title),
                rootView.findViewById(R.id.title_logo),
                rootView.findViewById(R.id.video_indicator),
                rootView.findViewById(R.id.favorite_icon),
                rootView.findViewById(R.id.notifications_icon),
                rootView.findViewById(R.id.team_first_logo),
                rootView.findViewById(R.id.team_first_name),
                rootView.findViewById(R.id.red_card_team_first),
                rootView.findViewById(R.id.team_second_logo),
                rootView.findViewById(R.id.team_second_name),
                rootView.findViewById(R.id.red_card_team_second),
                rootView.findViewById(R.id.subtitle),
                rootView.findViewById(R.id.extra_info),
                rootView.findViewById(R.id.game_timer_view),
                rootView.findViewById(R.id.sub_counter_view),
                rootView.findViewById(R.id.recycler_view),
                rootView.findViewById(R.id.sub_games_rv),
            )
    }
}
