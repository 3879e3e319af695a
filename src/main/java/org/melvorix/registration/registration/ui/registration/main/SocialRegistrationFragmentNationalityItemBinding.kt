/*
 * Exposes the nationality item binding's inflate as a function value that takes only a
 * LayoutInflater.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationNationalityItemBinding

/**
 * References inflate(LayoutInflater) of the nationality item binding. INSTANCE is
 * shared.
 */
internal class SocialRegistrationFragmentNationalityItemBinding : (LayoutInflater) -> ViewRegistrationNationalityItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentNationalityItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationNationalityItemBinding {
        // Each call returns a new binding.
        return ViewRegistrationNationalityItemBinding.inflate(p0)
    }
}
