package org.melvorix.registration.registration.ui.registration.main

import kotlin.jvm.internal.Lambda

// Empty action used while configuring the registration fields.
internal class UniversalRegistrationFragmentConfigureFields12 : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
    }

    companion object {
        /**
         * Takes no arguments and holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentConfigureFields12()
    }
}
