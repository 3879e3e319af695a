package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import databinding.ViewRegistrationPassportNumberItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inflate function for the passport number item view; the name and signature strings must match
 * ViewRegistrationPassportNumberItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentPassportNumberItemBinding :
    FunctionReferenceImpl(1, ViewRegistrationPassportNumberItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationPassportNumberItemBinding;", 0),
    (LayoutInflater) -> ViewRegistrationPassportNumberItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationPassportNumberItemBinding {
        return ViewRegistrationPassportNumberItemBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentPassportNumberItemBinding()
    }
}
