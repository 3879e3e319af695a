/*
 * Adapts the country-item binding's inflate method into a (LayoutInflater) -> binding value for
 * code that takes inflaters as functions.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationCountryItemBinding

/**
 * Inflate function for the country item view, through
 * ViewRegistrationCountryItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentCountryItemBinding :
    (LayoutInflater) -> ViewRegistrationCountryItemBinding {

    /**
     * The single-argument inflate supplies no parent, so layout parameters come into effect only
     * once the caller adds the root view to a container.
     */
    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationCountryItemBinding {
        return ViewRegistrationCountryItemBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentCountryItemBinding()
    }
}
