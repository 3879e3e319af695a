package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import databinding.ViewRegistrationCityItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inflate function for the city item view; the name and signature strings must match
 * ViewRegistrationCityItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentCityItemBinding :
    FunctionReferenceImpl(1, ViewRegistrationCityItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationCityItemBinding;", 0),
    (LayoutInflater) -> ViewRegistrationCityItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationCityItemBinding {
        return ViewRegistrationCityItemBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentCityItemBinding()
    }
}
