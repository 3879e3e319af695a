/*
 * Connects the fingerprint lock screen to FingerPrintInteractor and the prophylaxis store, and
 * pushes results to the view through viewState instead of returning them. For a password check it
 * only hands the typed and the stored password to authPassword, and the view does the comparison.
 */
package org.melvorix.starter.presentation.fingerprint

import javax.inject.Inject
import fingerprint.FingerPrintInteractor
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import moxy.InjectViewState
import org.melvorix.ui_common.moxy.presenters.BaseMoxyPresenter
import rc1.ProphylaxisFeature

@InjectViewState
class FingerPrintPresenter @Inject constructor(
    private val fingerPrintInteractor: FingerPrintInteractor,
    private val prophylaxisFeature: ProphylaxisFeature
) : BaseMoxyPresenter<FingerPrintView>() {

    fun checkPassword(pass: String) {
        viewState.authPassword(pass, fingerPrintInteractor.getPassword())
    }

    /**
     * This and updateBiometricAvailability read the same isFingerprintEnabled flag: this one
     * decides the click listener, the other whether the button shows and whether onResume prompts.
     */
    fun updateFingerprintVisibility() {
        viewState.showBiometricScreen(
            isBiometricEnabled = fingerPrintInteractor.isFingerprintEnabled(),
        )
    }

    fun updateBiometricAvailability() {
        viewState.initFingerPrintButton(fingerPrintInteractor.isFingerprintEnabled())
    }

    fun initFingerprint() {
        fingerPrintInteractor.initFingerprint()
    }

    fun resetFingerprint() {
        fingerPrintInteractor.resetFingerprint()
    }

    /**
     * Each call launches on a new MainScope, so the store write runs on the main dispatcher after
     * this method returns rather than during it.
     */
    fun setProphylaxis() {
        MainScope().launch {
            prophylaxisFeature
                .prophylaxisStore()
                .setProphylaxis(true)
        }
    }

    fun cleanProphylaxis() {
        MainScope().launch {
            prophylaxisFeature
                .prophylaxisStore()
                .setProphylaxis(false)
        }
    }

    fun stopFingerprint() {
        fingerPrintInteractor.stopFingerprint()
    }
}
