/*
 * Wraps the email-item binding's inflate call as a (LayoutInflater) -> binding function, with a
 * shared stateless instance in the companion.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationEmailItemBinding

/**
 * Inflate function for the email item view, through
 * ViewRegistrationEmailItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentEmailItemBinding :
    (LayoutInflater) -> ViewRegistrationEmailItemBinding {

    /**
     * Every call produces a new view hierarchy and binding.
     */
    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationEmailItemBinding {
        return ViewRegistrationEmailItemBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentEmailItemBinding()
    }
}
