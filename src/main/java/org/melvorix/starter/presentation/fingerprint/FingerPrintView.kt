/*
 * Declares the calls the fingerprint presenter makes on its screen, on top of those that
 * BaseNewView brings.
 */
package org.melvorix.starter.presentation.fingerprint

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

/**
 * Each call is delivered to a view once and is not replayed on reattach.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface FingerPrintView : BaseNewView {

    fun initFingerPrintButton(isRegAvailable: Boolean)

    fun showBiometricScreen(isBiometricEnabled: Boolean)

    fun authPassword(login: String, password: String)
}
