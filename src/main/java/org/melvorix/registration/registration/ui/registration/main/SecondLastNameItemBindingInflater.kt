/*
 * Provides a stateless function object that builds the second-last-name row binding by inflating
 * its layout from whatever LayoutInflater it is given.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater

import org.melvorix.registration.databinding.ViewRegistrationSecondLastNameItemBinding

internal object SecondLastNameItemBindingInflater : 
    (LayoutInflater) -> ViewRegistrationSecondLastNameItemBinding {

    override fun invoke(inflater: LayoutInflater): ViewRegistrationSecondLastNameItemBinding {
        return ViewRegistrationSecondLastNameItemBinding.inflate(inflater)
    }
}
