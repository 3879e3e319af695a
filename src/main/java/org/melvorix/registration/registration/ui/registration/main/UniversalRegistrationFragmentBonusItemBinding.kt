package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import databinding.ViewRegistrationBonusItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inflate function for the bonus item view; the name and signature strings must match
 * ViewRegistrationBonusItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentBonusItemBinding :
    FunctionReferenceImpl(1, ViewRegistrationBonusItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationBonusItemBinding;", 0),
    (LayoutInflater) -> ViewRegistrationBonusItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationBonusItemBinding {
        return ViewRegistrationBonusItemBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentBonusItemBinding()
    }
}
