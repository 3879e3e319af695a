/*
 * Provides a stateless function object that builds the sex row binding by inflating its layout
 * from whatever LayoutInflater it is given.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater

import org.melvorix.registration.databinding.ViewRegistrationSexItemBinding

internal object SexItemBindingInflater : (LayoutInflater) -> ViewRegistrationSexItemBinding {

    override fun invoke(inflater: LayoutInflater): ViewRegistrationSexItemBinding {
        return ViewRegistrationSexItemBinding.inflate(inflater)
    }
}
