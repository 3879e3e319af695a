package org.melvorix.ui_common.viewcomponents.recycler.baseline

import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import lineitems.RelatedGameItem
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.IconsHelper

/**
 * Games of the line or the live, one row each: the teams, the score (or champ and start), the
 * favourite star and video mark, and the bets as buttons. A tap on a bet asks to make it, a long
 * tap adds it to the coupon; with betting disabled the bets are not shown.
 */
class BaseLineLiveAdapter(
    imageManager: ImageUtilitiesProvider,
    iconsHelper: IconsHelper,
    private val gameUtilsProvider: GameUtilsProvider,
    private val onItemClick: (GameZip) -> Unit,
    onNotificationClick: (GameZip) -> Unit,
    private val onFavoriteClick: (GameZip) -> Unit,
    private val onVideoClick: (GameZip) -> Unit,
    private val onBetClick: (GameZip, BetZip) -> Unit,
    private val onBetLongClick: (GameZip, BetZip) -> Unit,
    isCyber: Boolean,
    isTwoTeams: Boolean,
    private val dateFormatter: DateFormatter,
    private val bettingDisabled: Boolean
) : RecyclerView.Adapter<BaseLineLiveAdapter.GameHolder>() {

    private var items: List<RelatedGameItem> = emptyList()

    fun updateItems(newItems: List<RelatedGameItem>, useHorizontalPlaceholder: Boolean) {
        items = newItems
        notifyDataSetChanged()
    }

    fun updateItem(old: RelatedGameItem, new: RelatedGameItem) {
        val position = items.indexOfFirst { it.game.id == old.game.id }.takeIf { it >= 0 } ?: return
        items = items.toMutableList().also { it[position] = new }
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GameHolder(LinearLayout(parent.context))

    override fun onBindViewHolder(holder: GameHolder, position: Int) = holder.bind(items[position].game)

    inner class GameHolder(private val row: LinearLayout) : RecyclerView.ViewHolder(row) {

        private val teams = TextView(row.context)
        private val subtitle = TextView(row.context)
        private val favorite = ImageView(row.context)
        private val video = TextView(row.context)
        private val bets = LinearLayout(row.context)

        init {
            row.orientation = LinearLayout.VERTICAL
            row.layoutParams = RecyclerView.LayoutParams(-1, -2)
            listOf(teams, subtitle, favorite, video, bets).forEach(row::addView)
        }

        fun bind(game: GameZip) {
            teams.text = gameUtilsProvider.getMatchName(game)
            subtitle.text = if (game.isLive) gameUtilsProvider.getSubtitle(game)
            else "${game.champName} ${dateFormatter.formatDateTime(date = game.timeStart)}"
            favorite.isSelected = game.isFavorite
            favorite.setOnClickListener { onFavoriteClick(game) }
            video.visibility = if (game.hasVideo) android.view.View.VISIBLE else android.view.View.GONE
            video.setOnClickListener { onVideoClick(game) }
            row.setOnClickListener { onItemClick(game) }
            bets.removeAllViews()
            if (bettingDisabled) return
            game.betGroups.flatMap { it.bets }.forEach { bet ->
                bets.addView(Button(bets.context).apply {
                    text = "${bet.name} ${bet.coef}"
                    setOnClickListener { onBetClick(game, bet) }
                    setOnLongClickListener { onBetLongClick(game, bet); true }
                })
            }
        }
    }
}
