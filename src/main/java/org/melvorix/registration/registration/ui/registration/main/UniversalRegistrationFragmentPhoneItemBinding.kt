/*
 * Wraps the phone-item binding's inflate call as a function value, shared as a single stateless
 * instance.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationPhoneItemBinding

/**
 * Inflate function for the phone item view, through
 * ViewRegistrationPhoneItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentPhoneItemBinding :
    (LayoutInflater) -> ViewRegistrationPhoneItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationPhoneItemBinding {
        return ViewRegistrationPhoneItemBinding.inflate(layoutInflater)
    }

    /**
     * Because no state is held, one instance is enough for every caller.
     */
    companion object {
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentPhoneItemBinding()
    }
}
