package hl1

/** Implemented by the Application, which builds the component from its [FingerprintDependencies]. */
interface FingerprintComponentProvider {

    fun fingerprintComponent(): FingerprintComponent
}
