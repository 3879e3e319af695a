package org.melvorix.ui_common.moxy.views

/** The app-wide locks that a screen can raise: the PIN/biometric lock and the blocking screens. */
interface LockingAggregator {

    fun openFingerprintLock()

    fun showRefBlocked(countryId: Int)

    fun showConnectionLock()
}
