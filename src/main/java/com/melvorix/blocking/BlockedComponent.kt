/*
 * Declares the graph that injects GeoBlockedDialog, built by a factory from a BlockedDependencies
 * object.
 */
package com.melvorix.blocking

import dagger.Component

@Component(dependencies = [BlockedDependencies::class])
interface BlockedComponent {

    fun inject(dialog: GeoBlockedDialog)

    @Component.Factory
    interface Factory {
        fun create(dependencies: BlockedDependencies): BlockedComponent
    }
}
