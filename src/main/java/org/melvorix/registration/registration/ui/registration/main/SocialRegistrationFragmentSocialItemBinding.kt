package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationSocialItemBinding

/**
 * Function value inflating the social item with a LayoutInflater only. The single
 * INSTANCE serves all callers.
 */
internal class SocialRegistrationFragmentSocialItemBinding : (LayoutInflater) -> ViewRegistrationSocialItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentSocialItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationSocialItemBinding {
        return ViewRegistrationSocialItemBinding.inflate(p0)
    }
}
