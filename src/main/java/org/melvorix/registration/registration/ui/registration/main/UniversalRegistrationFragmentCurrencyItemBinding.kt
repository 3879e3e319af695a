package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import databinding.ViewRegistrationCurrencyItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inflate function for the currency item view; the name and signature strings must match
 * ViewRegistrationCurrencyItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentCurrencyItemBinding :
    FunctionReferenceImpl(1, ViewRegistrationCurrencyItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationCurrencyItemBinding;", 0),
    (LayoutInflater) -> ViewRegistrationCurrencyItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationCurrencyItemBinding {
        return ViewRegistrationCurrencyItemBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentCurrencyItemBinding()
    }
}
