package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import databinding.ViewRegistrationRegionItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inflate function for the region item view; the name and signature strings must match
 * ViewRegistrationRegionItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentRegionItemBinding :
    FunctionReferenceImpl(1, ViewRegistrationRegionItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationRegionItemBinding;", 0),
    (LayoutInflater) -> ViewRegistrationRegionItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationRegionItemBinding {
        return ViewRegistrationRegionItemBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentRegionItemBinding()
    }
}
