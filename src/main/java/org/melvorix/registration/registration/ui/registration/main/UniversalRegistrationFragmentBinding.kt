package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import databinding.ViewRegistrationFullBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inflate function for the full registration view; the name and signature strings must match
 * ViewRegistrationFullBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentBinding :
    FunctionReferenceImpl(1, ViewRegistrationFullBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationFullBinding;", 0),
    (LayoutInflater) -> ViewRegistrationFullBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationFullBinding {
        return ViewRegistrationFullBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentBinding()
    }
}
