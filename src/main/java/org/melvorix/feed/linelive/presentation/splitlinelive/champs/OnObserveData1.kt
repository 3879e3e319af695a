/*
 * Forwards each collected Boolean, with the stored ChampsViewModel, to
 * ChampsFeedFragment.collectFirstFlag.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

internal class OnObserveData1(
    private val receiver: ChampsViewModel
) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(p0: Boolean) {
        ChampsFeedFragment.collectFirstFlag(receiver, p0)
    }
}
