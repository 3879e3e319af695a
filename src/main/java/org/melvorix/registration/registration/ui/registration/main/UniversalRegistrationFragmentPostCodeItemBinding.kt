package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import databinding.ViewRegistrationPostCodeItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inflate function for the post code item view; the name and signature strings must match
 * ViewRegistrationPostCodeItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentPostCodeItemBinding :
    FunctionReferenceImpl(1, ViewRegistrationPostCodeItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationPostCodeItemBinding;", 0),
    (LayoutInflater) -> ViewRegistrationPostCodeItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationPostCodeItemBinding {
        return ViewRegistrationPostCodeItemBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentPostCodeItemBinding()
    }
}
