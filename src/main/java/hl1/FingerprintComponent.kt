/*
 * Dagger component for the fingerprint lock activity, built through its Factory from
 * FingerprintDependencies, which supply the interactor and prophylaxis feature.
 */
package hl1

import dagger.Component
import org.melvorix.starter.presentation.fingerprint.FingerPrintActivity

@Component(dependencies = [FingerprintDependencies::class])
interface FingerprintComponent {

    fun inject(activity: FingerPrintActivity)

    @Component.Factory
    interface Factory {
        fun create(dependencies: FingerprintDependencies): FingerprintComponent
    }
}
