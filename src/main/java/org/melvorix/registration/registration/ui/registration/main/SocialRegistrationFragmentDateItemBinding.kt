/*
 * Supplies the date item binding's inflate as a (LayoutInflater) -> binding function.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationDateItemBinding

/**
 * Shared reference to the date item's inflate(LayoutInflater).
 */
internal class SocialRegistrationFragmentDateItemBinding : (LayoutInflater) -> ViewRegistrationDateItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentDateItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationDateItemBinding {
        // The root view comes back without a parent, and whoever adds it to a container decides
        // its layout params.
        return ViewRegistrationDateItemBinding.inflate(p0)
    }
}
