package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import databinding.ViewRegistrationDateItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inflate function for the date item view; the name and signature strings must match
 * ViewRegistrationDateItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentDateItemBinding :
    FunctionReferenceImpl(1, ViewRegistrationDateItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationDateItemBinding;", 0),
    (LayoutInflater) -> ViewRegistrationDateItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationDateItemBinding {
        return ViewRegistrationDateItemBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentDateItemBinding()
    }
}
