/*
 * Forwards each collected search query string, with the stored ChampsViewModel, to
 * ChampsFeedFragment.collectSearchQuery.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

internal class OnObserveData3(
    private val receiver: ChampsViewModel
) : suspend (String) -> Unit {
    override suspend operator fun invoke(p0: String) {
        ChampsFeedFragment.collectSearchQuery(receiver, p0)
    }
}
