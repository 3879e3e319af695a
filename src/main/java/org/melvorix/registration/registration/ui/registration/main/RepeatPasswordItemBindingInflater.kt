/*
 * Provides a stateless function object that builds the repeat-password row binding by inflating
 * its layout from whatever LayoutInflater it is given.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater

import org.melvorix.registration.databinding.ViewRegistrationRepeatPasswordItemBinding

internal object RepeatPasswordItemBindingInflater :
    (LayoutInflater) -> ViewRegistrationRepeatPasswordItemBinding {

    override fun invoke(inflater: LayoutInflater): ViewRegistrationRepeatPasswordItemBinding {
        return ViewRegistrationRepeatPasswordItemBinding.inflate(inflater)
    }
}
