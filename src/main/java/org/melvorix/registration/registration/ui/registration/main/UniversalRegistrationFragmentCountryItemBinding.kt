package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import databinding.ViewRegistrationCountryItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inflate function for the country item view; the name and signature strings must match
 * ViewRegistrationCountryItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentCountryItemBinding :
    FunctionReferenceImpl(1, ViewRegistrationCountryItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationCountryItemBinding;", 0),
    (LayoutInflater) -> ViewRegistrationCountryItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationCountryItemBinding {
        return ViewRegistrationCountryItemBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentCountryItemBinding()
    }
}
