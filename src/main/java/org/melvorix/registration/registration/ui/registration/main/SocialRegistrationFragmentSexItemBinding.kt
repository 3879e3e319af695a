package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.databinding.ViewRegistrationSexItemBinding

/**
 * Shared stateless reference to the sex item's inflate(LayoutInflater). Arity 1 and the descriptor
 * must stay consistent with that method.
 */
internal class SocialRegistrationFragmentSexItemBinding : FunctionReferenceImpl(1, ViewRegistrationSexItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationSexItemBinding;", 0), (LayoutInflater) -> ViewRegistrationSexItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentSexItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationSexItemBinding {
        return ViewRegistrationSexItemBinding.inflate(p0)
    }
}
