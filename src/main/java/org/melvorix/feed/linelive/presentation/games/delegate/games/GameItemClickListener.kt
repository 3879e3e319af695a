/*
 * Sends a click to one callback by comparing the clicked view's id with the ids of the header
 * buttons, the footer root and the item view. Branches are tried in order, so when two ids
 * coincide the earlier branch wins. An id that matches none of them does nothing.
 */
package org.melvorix.feed.linelive.presentation.games.delegate.games

import android.view.View
import databinding.GameFooterBinding
import databinding.GameHeaderBinding

internal class GameItemClickListener(
    private val headerBinding: GameHeaderBinding,
    private val notificationBtnClick: () -> Unit,
    private val videoBtnClick: () -> Unit,
    private val favBtnClick: () -> Unit,
    private val footerBinding: GameFooterBinding,
    private val onSubGamesExpandClick: () -> Unit,
    private val itemView: View,
    private val onItemClick: () -> Unit
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (view.id) {
            headerBinding.notificationButton.id -> notificationBtnClick()
            headerBinding.videoButton.id -> videoBtnClick()
            headerBinding.favoriteButton.id -> favBtnClick()
            footerBinding.root.id -> onSubGamesExpandClick()
            itemView.id -> onItemClick()
        }
    }
}
