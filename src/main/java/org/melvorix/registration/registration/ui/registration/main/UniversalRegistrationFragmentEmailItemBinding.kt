package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import databinding.ViewRegistrationEmailItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inflate function for the email item view; the name and signature strings must match
 * ViewRegistrationEmailItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentEmailItemBinding :
    FunctionReferenceImpl(1, ViewRegistrationEmailItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationEmailItemBinding;", 0),
    (LayoutInflater) -> ViewRegistrationEmailItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationEmailItemBinding {
        return ViewRegistrationEmailItemBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentEmailItemBinding()
    }
}
