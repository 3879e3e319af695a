/*
 * Binds `match_info_container`, whose views are inflated straight into a parent [ViewGroup] that
 * then serves as the root. [inflate] adds the views and passes the parent to [bind], which finds
 * once the background, the tab container and tab labels, the cards container with its card list
 * and compressed card, the broadcast pager, two page indicators and four action icons. [bind] can
 * also be called alone on a parent that already holds these views.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import org.melvorix.client.R
import org.melvorix.sportgame.impl.presentation.views.CompressedCardView
import org.melvorix.sportgame.impl.presentation.views.matchinfo.PageIndicatorView

/** Binding of layout `match_info_container` (a merge layout: the parent is the root). */
class MatchInfoContainerBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val ivBackground: ImageView,
    @JvmField val fTabsContainer: LinearLayout,
    @JvmField val tvInformation: TextView,
    @JvmField val tvBroadcasting: TextView,
    @JvmField val fCardsContainer: FrameLayout,
    @JvmField val rvMatchInfoCards: RecyclerView,
    @JvmField val vCompressedCard: CompressedCardView,
    @JvmField val vpBroadcasts: ViewPager2,
    @JvmField val ciInformation: PageIndicatorView,
    @JvmField val ciBroadcasting: PageIndicatorView,
    @JvmField val ivMarketChanges: ImageView,
    @JvmField val ivStatistic: ImageView,
    @JvmField val ivFavorite: ImageView,
    @JvmField val ivNotification: ImageView,
) : ViewBinding {

    override fun getRoot(): ViewGroup = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): MatchInfoContainerBinding {
            // The two-argument inflate attaches to [parent]; calling it again on the same parent
            // would add a second set of views with the same ids.
            inflater.inflate(R.layout.match_info_container, parent)
            return bind(parent)
        }

        /**
         * Every id must be found under [view]; findViewById returns the first match in the tree,
         * or null.
         */
        @JvmStatic
        fun bind(view: ViewGroup): MatchInfoContainerBinding = MatchInfoContainerBinding(
            view,
            view.findViewById(R.id.ivBackground),
            view.findViewById(R.id.fTabsContainer),
            view.findViewById(R.id.tvInformation),
            view.findViewById(R.id.tvBroadcasting),
            view.findViewById(R.id.fCardsContainer),
            view.findViewById(R.id.rvMatchInfoCards),
            view.findViewById(R.id.vCompressedCard),
            view.findViewById(R.id.vpBroadcasts),
            view.findViewById(R.id.ciInformation),
            view.findViewById(R.id.ciBroadcasting),
            view.findViewById(R.id.ivMarketChanges),
            view.findViewById(R.id.ivStatistic),
            view.findViewById(R.id.ivFavorite),
            view.findViewById(R.id.ivNotification),
        )
    }
}
