package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import databinding.ViewRegistrationNationalityItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inflate function for the nationality item view; the name and signature strings must match
 * ViewRegistrationNationalityItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentNationalityItemBinding :
    FunctionReferenceImpl(1, ViewRegistrationNationalityItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationNationalityItemBinding;", 0),
    (LayoutInflater) -> ViewRegistrationNationalityItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationNationalityItemBinding {
        return ViewRegistrationNationalityItemBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentNationalityItemBinding()
    }
}
