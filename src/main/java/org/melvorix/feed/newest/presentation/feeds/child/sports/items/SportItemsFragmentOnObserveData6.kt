/*
 * Suspend callback that passes each observed boolean, named selecting, to the fragment's
 * onMultiselectState unchanged.
 */
package org.melvorix.feed.newest.presentation.feeds.child.sports.items

/** @see SportItemsFragment.onObserveData */
internal class SportItemsFragmentOnObserveData6(
    private val receiver: SportItemsFragment,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(selecting: Boolean) {
        receiver.onMultiselectState(selecting)
    }
}
