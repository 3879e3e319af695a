/*
 * Do-nothing () -> Unit singleton; invoking it has no effect.
 */
package com.melvorix.onexgames.features.slots.threerow.pandoraslots

object OnDestroyNoOpAction : () -> Unit {
    override fun invoke() {}
}
