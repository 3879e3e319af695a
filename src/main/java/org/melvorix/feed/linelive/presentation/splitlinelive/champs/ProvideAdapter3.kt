/*
 * Bridges a (Long, Boolean) callback to ChampsViewModel.onFavoriteStateChanged and passes both
 * arguments unchanged.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

internal class ProvideAdapter3(
    private val receiver: ChampsViewModel
) : Function2<Long, Boolean, Unit> {
    override operator fun invoke(p1: Long, p2: Boolean) = receiver.onFavoriteStateChanged(p1, p2)
}
