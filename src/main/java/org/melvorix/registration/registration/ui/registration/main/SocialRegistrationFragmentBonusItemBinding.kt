package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationBonusItemBinding

/**
 * References the one-argument inflate of the bonus item binding. Reuse the shared
 * INSTANCE.
 */
internal class SocialRegistrationFragmentBonusItemBinding : (LayoutInflater) -> ViewRegistrationBonusItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentBonusItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationBonusItemBinding {
        return ViewRegistrationBonusItemBinding.inflate(p0)
    }
}
