/*
 * Function object that simply runs the wrapped action when invoked.
 */
package org.melvorix.cyber.dota.impl.navigation

class CyberGameDotaNavigatorNavigateTo1(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
