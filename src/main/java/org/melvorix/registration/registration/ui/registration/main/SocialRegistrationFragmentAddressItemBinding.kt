package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.databinding.ViewRegistrationAddressItemBinding

/**
 * Stateless function reference to the one-argument inflate of the address item binding. Reuse the
 * shared INSTANCE; the descriptor string must match that signature.
 */
internal class SocialRegistrationFragmentAddressItemBinding : FunctionReferenceImpl(1, ViewRegistrationAddressItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationAddressItemBinding;", 0), (LayoutInflater) -> ViewRegistrationAddressItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentAddressItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationAddressItemBinding {
        return ViewRegistrationAddressItemBinding.inflate(p0)
    }
}
