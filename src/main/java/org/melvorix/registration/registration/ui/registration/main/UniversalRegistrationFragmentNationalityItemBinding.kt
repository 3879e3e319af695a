/*
 * Turns the nationality-item binding's inflate method into a function from LayoutInflater to
 * binding, kept as one stateless shared instance.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationNationalityItemBinding

/**
 * Inflate function for the nationality item view, through
 * ViewRegistrationNationalityItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentNationalityItemBinding :
    (LayoutInflater) -> ViewRegistrationNationalityItemBinding {

    /**
     * Without a parent argument, the inflated root is left detached, and attaching it falls to
     * whoever calls this.
     */
    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationNationalityItemBinding {
        return ViewRegistrationNationalityItemBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentNationalityItemBinding()
    }
}
