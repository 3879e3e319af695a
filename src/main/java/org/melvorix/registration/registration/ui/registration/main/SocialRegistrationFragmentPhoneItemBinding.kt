package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationPhoneItemBinding

/**
 * Shared reference to the phone item's one-argument inflate. The object
 * holds no state.
 */
internal class SocialRegistrationFragmentPhoneItemBinding : (LayoutInflater) -> ViewRegistrationPhoneItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentPhoneItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationPhoneItemBinding {
        return ViewRegistrationPhoneItemBinding.inflate(p0)
    }
}
