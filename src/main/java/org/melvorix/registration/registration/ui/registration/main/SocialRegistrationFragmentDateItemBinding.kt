package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.databinding.ViewRegistrationDateItemBinding

/**
 * Shared reference to the date item's inflate(LayoutInflater). The descriptor string and arity 1
 * must keep matching that method.
 */
internal class SocialRegistrationFragmentDateItemBinding : FunctionReferenceImpl(1, ViewRegistrationDateItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationDateItemBinding;", 0), (LayoutInflater) -> ViewRegistrationDateItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentDateItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationDateItemBinding {
        return ViewRegistrationDateItemBinding.inflate(p0)
    }
}
