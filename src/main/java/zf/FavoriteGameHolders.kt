package zf

import android.view.View
import android.widget.TextView
import com.melvorix.favorites.R
import lineitems.RelatedGameItem
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager
import org.melvorix.ui_common.viewcomponents.recycler.baseline.holder.LineGameViewHolder as LineGameRow
import org.melvorix.ui_common.viewcomponents.recycler.baseline.holder.LiveGameViewHolder as LiveGameRow

/** The champ a run of games belongs to. */
class LiveHeaderViewHolder(itemView: View) : BaseViewHolder<RelatedGameItem>(itemView) {

    override fun bind(item: RelatedGameItem) {
        itemView.findViewById<TextView>(R.id.title).text = item.game.champName
    }

    companion object {
        val layout = R.layout.item_favorite_header
    }
}

/**
 * A favourite game: its teams and the first team's logo. [removeTeamClick] is for rows of
 * favourite teams, which this list does not show; the star is the adapter's.
 */
class LiveGameViewHolder(
    itemView: View,
    private val imageManager: ImageManager,
    @Suppress("UNUSED_PARAMETER") removeTeamClick: (Long) -> Unit,
) : BaseViewHolder<RelatedGameItem>(itemView) {

    override fun bind(item: RelatedGameItem) {
        val game = item.game
        itemView.findViewById<TextView>(R.id.team_first_name).text = game.teamOneName
        itemView.findViewById<TextView>(R.id.team_second_name).text = game.teamTwoName
        game.teamOneImages.firstOrNull()?.let {
            imageManager.loadTeamLogo(itemView.findViewById(R.id.team_first_logo), it)
        }
    }

    companion object {
        val layout = R.layout.item_favorite_game
    }
}

/** A sub-game of a favourite game, by its title. */
class LiveSubGameViewHolder(itemView: View) : BaseViewHolder<RelatedGameItem>(itemView) {

    override fun bind(item: RelatedGameItem) {
        itemView.findViewById<TextView>(R.id.title).text = item.game.title
    }

    companion object {
        val layout = R.layout.item_favorite_sub_game
    }
}

/** One bet of a game: the outcome and its coefficient. */
class LiveBetViewHolder(itemView: View) : BaseViewHolder<RelatedGameItem>(itemView) {

    override fun bind(item: RelatedGameItem) {
        val bet = item.bet ?: return
        itemView.findViewById<TextView>(R.id.bet_title).text = bet.name
        itemView.findViewById<TextView>(R.id.coefficient_text).text = bet.coef.toString()
    }

    companion object {
        val layout = R.layout.item_favorite_bet
    }
}

/** The gap between the live top games and the rest; it takes no taps. */
class SearchQueryHandler(itemView: View) : BaseViewHolder<RelatedGameItem>(itemView) {

    override fun bind(item: RelatedGameItem) = Unit

    companion object {
        val layout = R.layout.item_favorite_spacing
    }
}

/** The view types of a game row, live or line, which takes one column in a grid. */
object GameViewTypes {
    val viewTypes get() = intArrayOf(LiveGameRow.getLayoutRes(), LineGameRow.layoutId)
}

/** The view type of the gap row. */
object DecorationSpacing {
    val viewType get() = SearchQueryHandler.layout
}
