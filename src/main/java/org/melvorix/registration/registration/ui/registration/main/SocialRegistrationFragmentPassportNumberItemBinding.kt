package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationPassportNumberItemBinding

/**
 * Stateless function value inflating the passport number item with a LayoutInflater only. Reuse the
 * single INSTANCE.
 */
internal class SocialRegistrationFragmentPassportNumberItemBinding : (LayoutInflater) -> ViewRegistrationPassportNumberItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentPassportNumberItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationPassportNumberItemBinding {
        return ViewRegistrationPassportNumberItemBinding.inflate(p0)
    }
}
