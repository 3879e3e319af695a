/*
 * Forwards each collected Boolean, with the stored ChampsViewModel, to
 * ChampsFeedFragment.collectSecondFlag.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

internal class OnObserveData2(
    private val receiver: ChampsViewModel
) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(p0: Boolean) {
        ChampsFeedFragment.collectSecondFlag(receiver, p0)
    }
}
