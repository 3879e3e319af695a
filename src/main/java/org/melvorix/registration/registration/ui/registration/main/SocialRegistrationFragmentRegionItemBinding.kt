/*
 * Presents the region item binding's inflate(LayoutInflater) as a function object for code that
 * takes an inflater function.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationRegionItemBinding

/**
 * Stateless reference to the region item's one-argument inflate. Reuse the shared INSTANCE.
 */
internal class SocialRegistrationFragmentRegionItemBinding : (LayoutInflater) -> ViewRegistrationRegionItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentRegionItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationRegionItemBinding {
        // Delegates straight to the generated inflate, and the returned root has no parent yet.
        return ViewRegistrationRegionItemBinding.inflate(p0)
    }
}
