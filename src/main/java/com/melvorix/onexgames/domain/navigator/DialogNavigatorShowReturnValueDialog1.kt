/*
 * A do-nothing callback with no arguments, shared through a single INSTANCE.
 */
package com.melvorix.onexgames.domain.navigator

internal class DialogNavigatorShowReturnValueDialog1 : Function0<Unit> {
    override fun invoke() {
    }

    companion object {
        val INSTANCE = DialogNavigatorShowReturnValueDialog1()
    }
}
