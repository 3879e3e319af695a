/*
 * Bridges a one-argument Long callback to ChampsViewModel.onGroupClicked.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

internal class ProvideAdapter2(
    private val receiver: ChampsViewModel
) : Function1<Long, Unit> {
    override operator fun invoke(p1: Long) = receiver.onGroupClicked(p1)
}
