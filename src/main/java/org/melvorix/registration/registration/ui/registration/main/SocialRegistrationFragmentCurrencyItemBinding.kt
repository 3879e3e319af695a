/*
 * Gives the currency item binding's inflate as a function value.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationCurrencyItemBinding

/**
 * Holds no state, so one INSTANCE is shared, while invoke returns a fresh, unattached binding on
 * each call.
 */
internal class SocialRegistrationFragmentCurrencyItemBinding : (LayoutInflater) -> ViewRegistrationCurrencyItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentCurrencyItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationCurrencyItemBinding {
        return ViewRegistrationCurrencyItemBinding.inflate(p0)
    }
}
