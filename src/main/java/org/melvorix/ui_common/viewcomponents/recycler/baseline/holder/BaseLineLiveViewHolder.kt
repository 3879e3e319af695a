/*
 * Abstract base for game list view holders. Constructor flags adjust the item's width and corner
 * radii once. bind passes the item's game to bindGame in SHORT mode, which subclasses override.
 * bindBets and bindSubGames reuse a nested RecyclerView's adapter when a suitable one exists, and
 * otherwise install a new one. The value given to setExpanded is read only when bindBets creates a
 * new BaseLineAdapter.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip

import lineitems.RelatedGameItem
import lineitems.RelatedGameMapper

import search.SearchQueryHandler

import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.setCornerRadius
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapterNew
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import org.melvorix.ui_common.viewcomponents.recycler.baseline.BaseLineAdapter
import org.melvorix.domain.betting.models.GamesListAdapterMode

abstract class BaseLineLiveViewHolder(
    itemView: View,
    fixedWidth: Boolean,
    resetCornerRadius: Boolean,
    smallCornerRadius: Boolean,
    resetCardCornerRadius: Boolean,
) : BaseViewHolder<RelatedGameItem>(itemView) {

    /**
     * Defaults to a no-op, so callers may leave it unset.
     */
    var onItemExpanded: (GameZip, Boolean) -> Unit = { _, _ -> }

    private var expanded = false

    /**
     * The flags are applied in order. With both resetCornerRadius and smallCornerRadius set, the
     * final radius is 4, unless resetCardCornerRadius is also set, which brings it back to 0.
     */
    init {
        if (fixedWidth) {
            setFixedWidth()
        }

        if (resetCornerRadius) {
            resetCornerRadius()
        }

        if (smallCornerRadius) {
            setSmallCornerRadius()
        }

        if (resetCardCornerRadius) {
            resetCardCornerRadius()
        }
    }

    override fun bind(item: RelatedGameItem) {
        bindGame(item.game, GamesListAdapterMode.SHORT)
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    protected open fun bindGame(item: GameZip, mode: GamesListAdapterMode) {}

    private fun resetCornerRadius() {
        itemView.setCornerRadius(0f, 0f, 0f, 0f)
    }

    /**
     * Affects only adapters that bindBets creates later; an adapter already attached keeps its own
     * state.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    private fun resetCardCornerRadius() {
        itemView.setCornerRadius(0f, 0f, 0f, 0f)
    }

    /**
     * Needs itemView to already have layout params. It sets the width to 320 dp converted to
     * pixels and reassigns the params so the view lays out again.
     */
    private fun setFixedWidth() {
        val layoutParams = itemView.layoutParams
        layoutParams.width = AndroidUtilities.dp(
            itemView.context,
            320f
        )
        itemView.layoutParams = layoutParams
    }

    private fun setSmallCornerRadius() {
        itemView.setCornerRadius(4f, 4f, 4f, 4f)
    }

    protected fun bindBets(
        item: GameZip,
        recyclerView: RecyclerView,
        betClick: (GameZip, BetZip) -> Unit,
        betLongClick: (GameZip, BetZip) -> Unit,
    ) {
        // An existing adapter of another type is left alone, because the safe cast yields null and
        // no update happens.
        if (recyclerView.adapter != null) {
            (recyclerView.adapter as? BaseLineAdapter)?.updateGame(item)
        } else {
            // The new adapter captures the current expanded value and the game's live flag.
            recyclerView.adapter = BaseLineAdapter(
                item,
                expanded,
                betClick,
                betLongClick,
                item.isLive
            )
        }
    }

    protected fun bindSubGames(
        item: GameZip,
        recyclerView: RecyclerView,
        onFavoriteClick: (GameZip) -> Unit,
        subGameCLick: (GameZip) -> Unit
    ) {
        // A null or empty sub-game list becomes an empty list, so the adapter is still updated and
        // shows no sub-games.
        val subGames = item.subGames?.takeIf { it.isNotEmpty() }

        // The game with id -115 is placed in front of the sub games.
        val allGames = subGames?.let {
            listOf(GameZip(id = -115L)) + it
        }.orEmpty()


        // Any adapter that is not a BaseSingleItemRecyclerAdapterNew is replaced by a new
        // SearchQueryHandler wired to the two callbacks.
        val adapter = recyclerView.adapter as? BaseSingleItemRecyclerAdapterNew<RelatedGameItem> ?: {
            SearchQueryHandler(onFavoriteClick, subGameCLick).also {
                recyclerView.adapter = it
            }
        }()

        // The mapped list is pushed again on every bind, including when it is empty.
        adapter.update(
            RelatedGameMapper.map(allGames)
        )
    }

    companion object
}
