/*
 * Provides a stateless function object that builds the second-name row binding by inflating its
 * layout from whatever LayoutInflater it is given.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater

import org.melvorix.registration.databinding.ViewRegistrationSecondNameItemBinding

internal object SecondNameItemBindingInflater :
    (LayoutInflater) -> ViewRegistrationSecondNameItemBinding {

    override fun invoke(inflater: LayoutInflater): ViewRegistrationSecondNameItemBinding {
        return ViewRegistrationSecondNameItemBinding.inflate(inflater)
    }
}
