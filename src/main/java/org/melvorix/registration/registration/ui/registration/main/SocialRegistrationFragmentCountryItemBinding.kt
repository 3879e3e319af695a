/*
 * Wraps the country item binding's inflate as a (LayoutInflater) -> binding function, so it can be
 * passed around as a value.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationCountryItemBinding

/**
 * Function value inflating the country item from a LayoutInflater alone. Reuse
 * INSTANCE.
 */
internal class SocialRegistrationFragmentCountryItemBinding : (LayoutInflater) -> ViewRegistrationCountryItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentCountryItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationCountryItemBinding {
        return ViewRegistrationCountryItemBinding.inflate(p0)
    }
}
