package hl1

import fingerprint.FingerPrintInteractor
import rc1.ProphylaxisFeature

/** What the lock screen takes from the app: the stored PIN and settings, and the prophylaxis flag. */
interface FingerprintDependencies {

    fun fingerPrintInteractor(): FingerPrintInteractor

    fun prophylaxisFeature(): ProphylaxisFeature
}
