/*
 * Packages inflation of the currency-item view as a reusable function value, exposing one
 * stateless instance for all callers.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationCurrencyItemBinding

/**
 * Inflate function for the currency item view, through
 * ViewRegistrationCurrencyItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentCurrencyItemBinding :
    (LayoutInflater) -> ViewRegistrationCurrencyItemBinding {

    /**
     * A new binding and view tree are built on each call; the result is not cached.
     */
    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationCurrencyItemBinding {
        return ViewRegistrationCurrencyItemBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentCurrencyItemBinding()
    }
}
