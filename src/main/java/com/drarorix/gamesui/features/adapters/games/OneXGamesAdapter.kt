/*
 * Binds a list of games to rows that show each game's picture, name, favourite mark and action
 * button, and sends taps back through the constructor's callbacks. The owner feeds it three pieces
 * of state in any order: the games, the favourite ids and whether the user is signed in. Each
 * setter redraws every row, so all rows agree with the newest state.
 */
package com.drarorix.gamesui.features.adapters.games

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drarorix.gamesui.R
import com.melvorix.onexuser.domain.entity.onexgame.GpResult
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesTypeCommon
import favorites.FavoriteGame

/**
 * The section's games. A signed-in user can mark a game as a favourite and open its actions; the
 * actions are also there to pin a game where the launcher can take shortcuts.
 */
class OneXGamesAdapter(
    private val imageBaseUrl: String,
    private val onGameClick: (type: OneXGamesTypeCommon, gameName: String) -> Unit,
    private val onActionClick: (gameId: Int, favorite: Boolean, gameUrl: String, gameName: String) -> Unit,
    private val onFavoriteClick: (gameId: Int, favorite: Boolean) -> Unit,
    private val pinShortcutSupported: Boolean,
) : RecyclerView.Adapter<OneXGamesAdapter.GameViewHolder>() {

    private var items: List<GpResult> = emptyList()
    /**
     * Held as a set of ids so each row's check is a lookup, and a game listed twice among the
     * favourites counts once.
     */
    private var favoriteIds: Set<Int> = emptySet()
    private var authorized = false

    fun setItems(games: List<GpResult>) {
        items = games
        notifyDataSetChanged()
    }

    fun setFavorites(favorites: List<FavoriteGame>) {
        favoriteIds = favorites.map { it.gameId }.toSet()
        notifyDataSetChanged()
    }

    fun setAuthorized(isAuthorized: Boolean) {
        authorized = isAuthorized
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder =
        GameViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_one_x_game, parent, false))

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) = holder.bind(items[position])

    inner class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.game_image)
        private val name: TextView = view.findViewById(R.id.game_name)
        private val favorite: ImageView = view.findViewById(R.id.game_favorite)
        private val action: ImageView = view.findViewById(R.id.game_action)

        fun bind(game: GpResult) {
            // Read at bind time and captured by both click listeners, so a tap reports the state
            // of the row's last bind. Every setter rebinds all rows, which keeps the value
            // current.
            val isFavorite = game.gameId in favoriteIds
            name.text = game.gameName
            // The row's picture is the base joined directly to the game's relative path, with no
            // separator added in between.
            Glide.with(image).load(imageBaseUrl + game.imageUrl).placeholder(R.drawable.ic_game_round_placeholder).into(image)
            itemView.setOnClickListener { onGameClick(game.gameType, game.gameName) }
            favorite.isVisible = authorized
            favorite.setImageResource(if (isFavorite) R.drawable.ic_favorite_active_dialog_new else R.drawable.ic_favorite_inactive_dialog_new)
            favorite.setOnClickListener { onFavoriteClick(game.gameId, isFavorite) }
            // Shown when the user is signed in, or when signed out with pinning supported. Signed
            // out without pinning hides it.
            action.isVisible = authorized || pinShortcutSupported
            action.setOnClickListener { onActionClick(game.gameId, isFavorite, game.imageUrl, game.gameName) }
        }
    }
}
