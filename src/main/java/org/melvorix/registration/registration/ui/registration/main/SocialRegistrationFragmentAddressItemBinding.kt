package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationAddressItemBinding

/**
 * Stateless function reference to the one-argument inflate of the address item binding. Reuse the
 * shared INSTANCE.
 */
internal class SocialRegistrationFragmentAddressItemBinding : (LayoutInflater) -> ViewRegistrationAddressItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentAddressItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationAddressItemBinding {
        return ViewRegistrationAddressItemBinding.inflate(p0)
    }
}
