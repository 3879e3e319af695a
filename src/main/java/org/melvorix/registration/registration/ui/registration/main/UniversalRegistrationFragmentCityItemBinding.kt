/*
 * Supplies the city-item binding inflater as a function object that callers receive and call with
 * their LayoutInflater.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationCityItemBinding

/**
 * Inflate function for the city item view, through
 * ViewRegistrationCityItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentCityItemBinding :
    (LayoutInflater) -> ViewRegistrationCityItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationCityItemBinding {
        return ViewRegistrationCityItemBinding.inflate(layoutInflater)
    }

    /**
     * The class has no fields, so this one shared instance can serve every caller without new
     * allocations.
     */
    companion object {
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentCityItemBinding()
    }
}
