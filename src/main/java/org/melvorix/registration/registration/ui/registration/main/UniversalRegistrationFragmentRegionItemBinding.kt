/*
 * Turns the region-item binding's inflate method into a function value that callers invoke with a
 * LayoutInflater.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationRegionItemBinding

/**
 * Inflate function for the region item view, through
 * ViewRegistrationRegionItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentRegionItemBinding :
    (LayoutInflater) -> ViewRegistrationRegionItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationRegionItemBinding {
        return ViewRegistrationRegionItemBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentRegionItemBinding()
    }
}
