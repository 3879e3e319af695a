/*
 * Represents the date-item view inflater as a function from LayoutInflater to its generated
 * binding, so it can be handed around like a lambda.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationDateItemBinding

/**
 * Inflate function for the date item view, through
 * ViewRegistrationDateItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentDateItemBinding :
    (LayoutInflater) -> ViewRegistrationDateItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationDateItemBinding {
        return ViewRegistrationDateItemBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentDateItemBinding()
    }
}
