/*
 * Turns the fragment into a suspend (ViewAction) -> Unit callback. Each ViewAction it receives
 * goes straight to the fragment's delegateViewAction, so the callback can be passed to a flow
 * collector.
 */
package org.melvorix.identification.cupis

import kotlin.jvm.internal.AdaptedFunctionReference
import org.melvorix.identification.cupis.CupisFillWithDocsViewModel.ViewAction

internal class ViewActionHandler(private val fragment: CupisFillWithDocsFragment) : AdaptedFunctionReference(
    2,
    fragment,
    CupisFillWithDocsFragment::class.java,
    "handleViewActions",
    "handleViewActions(Lorg/melvorix/identification/cupis/CupisFillWithDocsViewModel\$ViewAction;)V",
    4
), suspend (ViewAction) -> Unit {
    override suspend fun invoke(action: ViewAction) {
        fragment.delegateViewAction(action)
        return Unit
    }
}
