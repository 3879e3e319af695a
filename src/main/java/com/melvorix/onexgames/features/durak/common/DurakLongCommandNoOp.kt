/*
 * Function object whose invoke does nothing, for any () -> Unit slot needing no action.
 */
package com.melvorix.onexgames.features.durak.common

internal object DurakLongCommandNoOp : () -> Unit {
    override fun invoke() {
    }
}
