/*
 * Adapts the root binding's inflate to the (LayoutInflater) -> ViewRegistrationSocialBinding
 * function type, so it can be passed wherever such a function is expected.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationSocialBinding

/**
 * Inflates the fragment's root ViewRegistrationSocialBinding. INSTANCE is one shared stateless
 * object.
 */
internal class SocialRegistrationFragmentBinding : (LayoutInflater) -> ViewRegistrationSocialBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationSocialBinding {
        // Uses the one-argument inflate, so the root view is built with no parent and is not
        // attached.
        return ViewRegistrationSocialBinding.inflate(p0)
    }
}
