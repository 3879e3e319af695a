package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import databinding.ViewRegistrationFirstNameItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inflate function for the first name item view; the name and signature strings must match
 * ViewRegistrationFirstNameItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentFirstNameItemBinding :
    FunctionReferenceImpl(1, ViewRegistrationFirstNameItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationFirstNameItemBinding;", 0),
    (LayoutInflater) -> ViewRegistrationFirstNameItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationFirstNameItemBinding {
        return ViewRegistrationFirstNameItemBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentFirstNameItemBinding()
    }
}
