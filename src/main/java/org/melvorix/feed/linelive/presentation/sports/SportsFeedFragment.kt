package org.melvorix.feed.linelive.presentation.sports

import androidx.core.os.bundleOf
import feedfilter.FeedItem
import org.melvorix.feed.linelive.presentation.utils.FeedItemsFragment

/** The sports of the feed; a sport opens its champs. */
class SportsFeedFragment : FeedItemsFragment() {

    override fun loadItems() = component.feedsInteractor().getSports()

    /** The host reads the ids of the sports to open under this key. */
    override fun onItemClicked(item: FeedItem) {
        parentFragmentManager.setFragmentResult(KEY_OPEN_CHAMP_IDS, bundleOf(KEY_CHAMP_IDS to longArrayOf(item.id)))
    }

    companion object {
        private const val KEY_OPEN_CHAMP_IDS = "KEY_OPEN_CHAMP_IDS"
        private const val KEY_CHAMP_IDS = "KEY_CHAMP_IDS"

        fun newInstance() = SportsFeedFragment()
    }
}
