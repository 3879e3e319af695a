/*
 * Exposes the first-name item inflater as a function value, so the binding can be created wherever
 * a LayoutInflater-to-binding function is accepted.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationFirstNameItemBinding

/**
 * Inflate function for the first name item view, through
 * ViewRegistrationFirstNameItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentFirstNameItemBinding :
    (LayoutInflater) -> ViewRegistrationFirstNameItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationFirstNameItemBinding {
        return ViewRegistrationFirstNameItemBinding.inflate(layoutInflater)
    }

    /**
     * The class holds no state, so reusing this single instance is equivalent to creating new
     * ones.
     */
    companion object {
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentFirstNameItemBinding()
    }
}
