/*
 * Turns the fragment into a suspend (Boolean) -> Unit callback that passes each visibility flag it
 * receives to delegateMainLayoutVisibility, so it can be handed to flow collection.
 */
package org.melvorix.identification.cupis

import kotlin.jvm.internal.AdaptedFunctionReference

internal class MainLayoutVisibilityHandler(private val fragment: CupisFillWithDocsFragment) : AdaptedFunctionReference(
    2,
    fragment,
    CupisFillWithDocsFragment::class.java,
    "showContent",
    "showContent(Z)V",
    4
), suspend (Boolean) -> Unit {
    override suspend fun invoke(isVisible: Boolean) {
        fragment.delegateMainLayoutVisibility(isVisible)
        return Unit
    }
}
