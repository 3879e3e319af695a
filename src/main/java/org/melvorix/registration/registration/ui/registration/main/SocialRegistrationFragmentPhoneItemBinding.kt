package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.databinding.ViewRegistrationPhoneItemBinding

/**
 * Shared reference to the phone item's one-argument inflate. The descriptor string must match that
 * method; the object holds no state.
 */
internal class SocialRegistrationFragmentPhoneItemBinding : FunctionReferenceImpl(1, ViewRegistrationPhoneItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationPhoneItemBinding;", 0), (LayoutInflater) -> ViewRegistrationPhoneItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentPhoneItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationPhoneItemBinding {
        return ViewRegistrationPhoneItemBinding.inflate(p0)
    }
}
