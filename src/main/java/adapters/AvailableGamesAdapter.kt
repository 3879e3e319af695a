/*
 * Lists games by name, each row a single TextView from item_available_game that is marked selected
 * for a favourite. Games come from updateGames, while favourite ids and the sign-in flag are
 * stored apart from them. Binding combines all three, so each of the three update calls changes
 * what the rows show.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarorix.slot.R
import com.melvorix.onexslots.features.gamesbycategory.models.AggregatorGameWrapper
import com.melvorix.onexuser.domain.entity.onexslots.AggregatorGame

/** The games a bonus may be played in; favourites are marked only for a signed-in user. */
class AvailableGamesAdapter(
    private val onGameClick: (AggregatorGame) -> Unit,
    private val inflater: LayoutInflater,
) : RecyclerView.Adapter<AvailableGamesAdapter.Holder>() {

    private var games: List<AggregatorGame> = emptyList()
    /**
     * Kept across updateGames, so a favourite set before a list arrives still shows once that game
     * is in the list.
     */
    private val favorites = mutableSetOf<Long>()
    private var authorized = false

    fun updateGames(items: List<AggregatorGameWrapper>) {
        games = items.map { it.value }
        notifyDataSetChanged()
    }

    fun updateFavorite(gameId: Long, favorite: Boolean) {
        if (favorite) favorites.add(gameId) else favorites.remove(gameId)
        notifyItemChanged(games.indexOfFirst { it.id == gameId })
    }

    fun updateAuthState(isAuth: Boolean) {
        authorized = isAuth
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = games.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(inflater.inflate(R.layout.item_available_game, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val game = games[position]
        holder.name.text = game.name
        // Example: favourites {7} with authorized false leaves game 7 unselected; after
        // updateAuthState(true) and the redraw it becomes selected.
        holder.name.isSelected = authorized && game.id in favorites
        // Set on every bind, so a recycled holder always calls back with the game it now shows.
        holder.name.setOnClickListener { onGameClick(game) }
    }

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)
}
