package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import databinding.ViewRegistrationAddressItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inflate function for the address item view; the name and signature strings must match
 * ViewRegistrationAddressItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentAddressItemBinding :
    FunctionReferenceImpl(1, ViewRegistrationAddressItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationAddressItemBinding;", 0),
    (LayoutInflater) -> ViewRegistrationAddressItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationAddressItemBinding {
        return ViewRegistrationAddressItemBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentAddressItemBinding()
    }
}
