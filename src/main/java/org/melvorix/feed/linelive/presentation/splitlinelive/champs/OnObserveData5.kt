/*
 * Passes each collected ContentState, along with the stored ChampsFeedFragment, to
 * ChampsFeedFragment.collectContentState.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

internal class OnObserveData5(
    private val receiver: ChampsFeedFragment
) : suspend (ChampsViewModel.ContentState) -> Unit {
    override suspend operator fun invoke(p0: ChampsViewModel.ContentState) {
        ChampsFeedFragment.collectContentState(receiver, p0)
    }
}
