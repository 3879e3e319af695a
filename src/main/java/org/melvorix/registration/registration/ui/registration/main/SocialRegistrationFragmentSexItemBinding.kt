/*
 * Adapts the sex item binding's inflate to the (LayoutInflater) -> binding function type.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationSexItemBinding

/**
 * Shared stateless reference to the sex item's inflate(LayoutInflater).
 */
internal class SocialRegistrationFragmentSexItemBinding : (LayoutInflater) -> ViewRegistrationSexItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentSexItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationSexItemBinding {
        // Each call returns a fresh binding.
        return ViewRegistrationSexItemBinding.inflate(p0)
    }
}
