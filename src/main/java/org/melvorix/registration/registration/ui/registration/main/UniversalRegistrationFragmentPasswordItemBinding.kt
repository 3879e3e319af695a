/*
 * Adapts inflation of the password-item view into a (LayoutInflater) -> binding value that callers
 * can store and pass around.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationPasswordItemBinding

/**
 * Inflate function for the password item view, through
 * ViewRegistrationPasswordItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentPasswordItemBinding :
    (LayoutInflater) -> ViewRegistrationPasswordItemBinding {

    /**
     * A fresh view tree and binding are created per call; nothing is reused between calls.
     */
    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationPasswordItemBinding {
        return ViewRegistrationPasswordItemBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentPasswordItemBinding()
    }
}
