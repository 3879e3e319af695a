/*
 * Adapts the city item binding's inflate to a function type, so callers that take an inflater
 * function can build city item views.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationCityItemBinding

/**
 * Shared stateless reference to inflate(LayoutInflater) for the city item.
 */
internal class SocialRegistrationFragmentCityItemBinding : (LayoutInflater) -> ViewRegistrationCityItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentCityItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationCityItemBinding {
        // Each call makes a new binding; nothing is cached.
        return ViewRegistrationCityItemBinding.inflate(p0)
    }
}
