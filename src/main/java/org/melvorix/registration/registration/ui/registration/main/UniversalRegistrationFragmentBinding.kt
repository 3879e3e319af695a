/*
 * Turns inflation of the full registration view into a (LayoutInflater) -> binding function
 * object, so it can be passed wherever such a function is expected.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationFullBinding

/**
 * Inflate function for the full registration view, through
 * ViewRegistrationFullBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentBinding :
    (LayoutInflater) -> ViewRegistrationFullBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationFullBinding {
        return ViewRegistrationFullBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentBinding()
    }
}
