/*
 * Exposes the promocode-item binding inflater as a (LayoutInflater) -> binding function, with one
 * stateless instance kept in the companion.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationPromocodeItemBinding

/**
 * Inflate function for the promocode item view, through
 * ViewRegistrationPromocodeItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentPromocodeItemBinding :
    (LayoutInflater) -> ViewRegistrationPromocodeItemBinding {

    /**
     * Each call inflates a separate view tree, so bindings from different calls never share views.
     */
    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationPromocodeItemBinding {
        return ViewRegistrationPromocodeItemBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentPromocodeItemBinding()
    }
}
