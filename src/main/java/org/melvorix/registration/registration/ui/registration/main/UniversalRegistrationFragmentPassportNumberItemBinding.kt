/*
 * Provides the passport-number item inflater as a function object that callers invoke with their
 * LayoutInflater to get the generated binding.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationPassportNumberItemBinding

/**
 * Inflate function for the passport number item view, through
 * ViewRegistrationPassportNumberItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentPassportNumberItemBinding :
    (LayoutInflater) -> ViewRegistrationPassportNumberItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationPassportNumberItemBinding {
        return ViewRegistrationPassportNumberItemBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentPassportNumberItemBinding()
    }
}
