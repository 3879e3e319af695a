package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.databinding.ViewRegistrationSocialBinding

/**
 * Inflates the fragment's root ViewRegistrationSocialBinding. INSTANCE is one shared stateless
 * object, and the descriptor string must match inflate's signature.
 */
internal class SocialRegistrationFragmentBinding : FunctionReferenceImpl(1, ViewRegistrationSocialBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationSocialBinding;", 0), (LayoutInflater) -> ViewRegistrationSocialBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationSocialBinding {
        return ViewRegistrationSocialBinding.inflate(p0)
    }
}
