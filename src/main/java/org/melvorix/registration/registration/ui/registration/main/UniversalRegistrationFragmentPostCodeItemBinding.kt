/*
 * Lets the post-code item binding be inflated through a function object taking a LayoutInflater,
 * instead of calling the generated inflate directly.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationPostCodeItemBinding

/**
 * Inflate function for the post code item view, through
 * ViewRegistrationPostCodeItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentPostCodeItemBinding :
    (LayoutInflater) -> ViewRegistrationPostCodeItemBinding {

    /**
     * No parent is passed, so the caller adds the root view to its container after inflation.
     */
    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationPostCodeItemBinding {
        return ViewRegistrationPostCodeItemBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentPostCodeItemBinding()
    }
}
