package org.melvorix.feed.linelive.presentation.games.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import feedresources.R
import org.melvorix.domain.betting.feed.linelive.models.Game
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.ui_common.providers.ImageUtilitiesProvider

/**
 * The games of a feed, each with its teams, its champ and start, and its bets as buttons: every
 * market in [GamesListAdapterMode.FULL], the first one only in [GamesListAdapterMode.SHORT].
 */
class GamesFeedAdapter(
    imageManager: ImageUtilitiesProvider,
    stringsManager: (Int) -> String,
    private val onLineClickListener: (Game) -> Unit,
    onNotificationClickListener: (Game) -> Unit,
    onVideoClickListener: (Game) -> Unit,
    onFavoriteSelectedListener: (Game) -> Unit,
    onFavoriteSubGameSelectedListener: (GameZip) -> Unit,
    onSubGameClickListener: (GameZip) -> Unit,
    onFilterSubGamesClickListener: (Game) -> Unit,
    private val onBetClickListener: (GameZip, BetZip) -> Unit,
    private val onBetLongClickLister: (GameZip, BetZip) -> Unit,
    private val dateFormatter: DateFormatter,
    private val uiGameMapper: (Game) -> String,
    private val singleBetGameModelMapper: (BetZip) -> String,
    private val gameUtilsProvider: (GameZip) -> String,
) : RecyclerView.Adapter<GamesFeedAdapter.GameHolder>() {

    private var items: List<Game> = emptyList()
    private var mode = GamesListAdapterMode.FULL

    fun setGameMode(gameMode: GamesListAdapterMode) {
        mode = gameMode
        notifyDataSetChanged()
    }

    /** [forceUpdate] redraws every row even where the list is the same one. */
    fun setItems(newItems: List<Game>, forceUpdate: Boolean) {
        if (!forceUpdate && newItems == items) return
        items = newItems
        notifyDataSetChanged()
    }

    fun updateCounter(position: Int, count: Long) {
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GameHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_game, parent, false))

    override fun onBindViewHolder(holder: GameHolder, position: Int) = holder.bind(items[position])

    inner class GameHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val teams: TextView = view.findViewById(R.id.tvTeams)
        private val champ: TextView = view.findViewById(R.id.tvChamp)
        private val bets: LinearLayout = view.findViewById(R.id.llBets)

        fun bind(game: Game) {
            val zip = game.zip
            teams.text = uiGameMapper(game)
            champ.text = "${gameUtilsProvider(zip)} ${dateFormatter.formatDateTime(date = zip.timeStart)}"
            itemView.setOnClickListener { onLineClickListener(game) }
            bets.removeAllViews()
            val groups = if (mode == GamesListAdapterMode.FULL) zip.betGroups else zip.betGroups.take(1)
            groups.flatMap { it.bets }.forEach { bet ->
                bets.addView(Button(bets.context).apply {
                    text = singleBetGameModelMapper(bet)
                    setOnClickListener { onBetClickListener(zip, bet) }
                    setOnLongClickListener {
                        onBetLongClickLister(zip, bet)
                        true
                    }
                })
            }
        }
    }
}
