package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import databinding.ViewRegistrationPhoneItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inflate function for the phone item view; the name and signature strings must match
 * ViewRegistrationPhoneItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentPhoneItemBinding :
    FunctionReferenceImpl(1, ViewRegistrationPhoneItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationPhoneItemBinding;", 0),
    (LayoutInflater) -> ViewRegistrationPhoneItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationPhoneItemBinding {
        return ViewRegistrationPhoneItemBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentPhoneItemBinding()
    }
}
