package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationPostCodeItemBinding

/**
 * Inflates the post code item from a LayoutInflater alone. INSTANCE is stateless and shared.
 */
internal class SocialRegistrationFragmentPostCodeItemBinding : (LayoutInflater) -> ViewRegistrationPostCodeItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentPostCodeItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationPostCodeItemBinding {
        return ViewRegistrationPostCodeItemBinding.inflate(p0)
    }
}
