package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import databinding.ViewRegistrationPromocodeItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inflate function for the promocode item view; the name and signature strings must match
 * ViewRegistrationPromocodeItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentPromocodeItemBinding :
    FunctionReferenceImpl(1, ViewRegistrationPromocodeItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationPromocodeItemBinding;", 0),
    (LayoutInflater) -> ViewRegistrationPromocodeItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationPromocodeItemBinding {
        return ViewRegistrationPromocodeItemBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentPromocodeItemBinding()
    }
}
