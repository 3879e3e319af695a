package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.databinding.ViewRegistrationCityItemBinding

/**
 * Shared stateless reference to inflate(LayoutInflater) for the city item. Arity 1 and the
 * descriptor string must match that method.
 */
internal class SocialRegistrationFragmentCityItemBinding : FunctionReferenceImpl(1, ViewRegistrationCityItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationCityItemBinding;", 0), (LayoutInflater) -> ViewRegistrationCityItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentCityItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationCityItemBinding {
        return ViewRegistrationCityItemBinding.inflate(p0)
    }
}
