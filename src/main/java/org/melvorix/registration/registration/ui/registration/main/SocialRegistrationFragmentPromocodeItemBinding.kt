package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationPromocodeItemBinding

/**
 * Function reference to the promocode item's inflate(LayoutInflater). Every caller
 * uses the one INSTANCE.
 */
internal class SocialRegistrationFragmentPromocodeItemBinding : (LayoutInflater) -> ViewRegistrationPromocodeItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentPromocodeItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationPromocodeItemBinding {
        return ViewRegistrationPromocodeItemBinding.inflate(p0)
    }
}
