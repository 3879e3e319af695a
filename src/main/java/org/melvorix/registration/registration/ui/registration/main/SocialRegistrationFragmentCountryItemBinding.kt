package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.databinding.ViewRegistrationCountryItemBinding

/**
 * Function value inflating the country item from a LayoutInflater alone. Keep the descriptor in
 * sync with inflate and reuse INSTANCE.
 */
internal class SocialRegistrationFragmentCountryItemBinding : FunctionReferenceImpl(1,
        ViewRegistrationCountryItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationCountryItemBinding;", 0), (LayoutInflater) -> ViewRegistrationCountryItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentCountryItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationCountryItemBinding {
        return ViewRegistrationCountryItemBinding.inflate(p0)
    }
}
