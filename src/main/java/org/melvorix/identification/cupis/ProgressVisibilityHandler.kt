/*
 * Turns the fragment into a suspend (Boolean) -> Unit callback that passes each visibility flag it
 * receives to delegateProgressVisibility, ready for flow collection.
 */
package org.melvorix.identification.cupis

import kotlin.jvm.internal.AdaptedFunctionReference

internal class ProgressVisibilityHandler(private val fragment: CupisFillWithDocsFragment) : AdaptedFunctionReference(
    2,
    fragment,
    CupisFillWithDocsFragment::class.java,
    "showProgress",
    "showProgress(Z)V",
    4
), suspend (Boolean) -> Unit {
    override suspend fun invoke(isVisible: Boolean) {
        fragment.delegateProgressVisibility(isVisible)
        return Unit
    }
}
