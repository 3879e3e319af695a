/*
 * Passes each collected ViewAction, along with the stored fragment, to
 * ChampsFeedFragment.collectMessageState.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

internal class OnObserveData7(
    private val receiver: ChampsFeedFragment
) : suspend (ChampsViewModel.ViewAction) -> Unit {
    override suspend operator fun invoke(p0: ChampsViewModel.ViewAction) {
        ChampsFeedFragment.collectMessageState(receiver, p0)
    }
}
