/*
 * Bridges an (Int, Long, Set<Long>) callback to ChampsViewModel.onSelectionCountChanged and keeps
 * the argument order.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

internal class ProvideAdapter4(
    private val receiver: ChampsViewModel
) : Function3<Int, Long, Set<Long>, Unit> {
    override operator fun invoke(p1: Int, p2: Long, p3: Set<Long>) =
        receiver.onSelectionCountChanged(p1, p2, p3)
}
