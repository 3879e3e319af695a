package com.melvorix.blocking

/**
 * Implemented by the Application, which keeps one [BlockedComponent]
 * (`DaggerBlockedComponent.factory().create(this as BlockedDependencies)`).
 */
interface BlockedComponentProvider {

    fun component(): BlockedComponent
}
