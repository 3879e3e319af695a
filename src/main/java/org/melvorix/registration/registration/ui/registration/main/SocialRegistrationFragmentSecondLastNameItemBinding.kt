package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationSecondLastNameItemBinding

/**
 * Inflates the second last name item via inflate(LayoutInflater). The object holds
 * no state, so INSTANCE is shared.
 */
internal class SocialRegistrationFragmentSecondLastNameItemBinding : (LayoutInflater) -> ViewRegistrationSecondLastNameItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentSecondLastNameItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationSecondLastNameItemBinding {
        return ViewRegistrationSecondLastNameItemBinding.inflate(p0)
    }
}
