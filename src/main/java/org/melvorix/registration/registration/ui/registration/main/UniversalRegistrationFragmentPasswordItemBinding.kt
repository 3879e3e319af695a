package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import databinding.ViewRegistrationPasswordItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inflate function for the password item view; the name and signature strings must match
 * ViewRegistrationPasswordItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentPasswordItemBinding :
    FunctionReferenceImpl(1, ViewRegistrationPasswordItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationPasswordItemBinding;", 0),
    (LayoutInflater) -> ViewRegistrationPasswordItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationPasswordItemBinding {
        return ViewRegistrationPasswordItemBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentPasswordItemBinding()
    }
}
