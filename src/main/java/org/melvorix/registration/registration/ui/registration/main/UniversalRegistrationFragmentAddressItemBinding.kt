/*
 * Wraps the generated address-item inflate call as a function value that takes a LayoutInflater
 * and returns the binding, with one stateless instance shared through the companion.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationAddressItemBinding

/**
 * Inflate function for the address item view, through
 * ViewRegistrationAddressItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentAddressItemBinding :
    (LayoutInflater) -> ViewRegistrationAddressItemBinding {

    /**
     * No parent view is passed here, so the caller must attach the returned root view to a
     * container itself.
     */
    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationAddressItemBinding {
        return ViewRegistrationAddressItemBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentAddressItemBinding()
    }
}
