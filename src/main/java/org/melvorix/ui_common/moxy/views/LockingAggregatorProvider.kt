package org.melvorix.ui_common.moxy.views

/** Implemented by the Application, which holds the one [LockingAggregator]. */
interface LockingAggregatorProvider {

    fun provideLockingAggregator(): LockingAggregator
}
