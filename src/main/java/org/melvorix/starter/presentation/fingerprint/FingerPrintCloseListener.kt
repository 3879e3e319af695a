package org.melvorix.starter.presentation.fingerprint

/**
 * Implemented by the Application: told when the lock screen goes away, whether it was unlocked
 * or closed by the system.
 */
interface FingerPrintCloseListener {

    fun onFingerPrintClosed()
}
