package org.melvorix.toto.di

/** Implemented by the Application. */
interface TotoComponentProvider {

    fun totoBetComponent(): TotoBetComponent.Builder
}
