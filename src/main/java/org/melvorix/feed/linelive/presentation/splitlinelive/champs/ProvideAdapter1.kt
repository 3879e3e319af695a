/*
 * Bridges a two-argument (Long, String) callback to ChampsViewModel.onItemClicked.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

internal class ProvideAdapter1(
    private val receiver: ChampsViewModel
) : Function2<Long, String, Unit> {
    override operator fun invoke(p1: Long, p2: String) = receiver.onItemClicked(p1, p2)
}
