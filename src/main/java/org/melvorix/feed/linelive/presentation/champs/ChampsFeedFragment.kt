package org.melvorix.feed.linelive.presentation.champs

import androidx.core.os.bundleOf
import feedfilter.FeedItem
import org.melvorix.feed.linelive.presentation.utils.FeedItemsFragment

/** The champs of the sports chosen in the feed's filter; a champ opens its games. */
class ChampsFeedFragment : FeedItemsFragment() {

    override fun loadItems() = component.filterInteractor().getSportIds().firstOrError()
        .flatMap(component.feedsInteractor()::getChamps)

    override fun onItemClicked(item: FeedItem) {
        parentFragmentManager.setFragmentResult(KEY_OPEN_GAME_IDS, bundleOf(KEY_GAME_IDS to longArrayOf(item.id)))
    }

    companion object {
        private const val KEY_OPEN_GAME_IDS = "KEY_OPEN_GAME_IDS"
        private const val KEY_GAME_IDS = "KEY_GAME_IDS"

        fun newInstance() = ChampsFeedFragment()
    }
}
