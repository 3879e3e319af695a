/*
 * Lets the bonus-item view binding be created through a function value rather than a direct static
 * call; the class keeps no state.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationBonusItemBinding

/**
 * Inflate function for the bonus item view, through
 * ViewRegistrationBonusItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentBonusItemBinding :
    (LayoutInflater) -> ViewRegistrationBonusItemBinding {

    /**
     * Each call inflates a fresh view tree, so repeated calls give separate, unrelated bindings.
     */
    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationBonusItemBinding {
        return ViewRegistrationBonusItemBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentBonusItemBinding()
    }
}
