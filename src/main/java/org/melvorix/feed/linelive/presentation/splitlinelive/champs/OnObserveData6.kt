/*
 * Passes each collected MultiselectState, along with the stored ChampsFeedFragment, to
 * ChampsFeedFragment.collectSelectionState.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

internal class OnObserveData6(
    private val receiver: ChampsFeedFragment
) : suspend (ChampsViewModel.MultiselectState) -> Unit {
    override suspend operator fun invoke(p0: ChampsViewModel.MultiselectState) {
        ChampsFeedFragment.collectSelectionState(receiver, p0)
    }
}
