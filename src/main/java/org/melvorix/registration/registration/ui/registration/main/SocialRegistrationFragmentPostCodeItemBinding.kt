package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.databinding.ViewRegistrationPostCodeItemBinding

/**
 * Inflates the post code item from a LayoutInflater alone. INSTANCE is stateless and shared; the
 * descriptor must match inflate's signature.
 */
internal class SocialRegistrationFragmentPostCodeItemBinding : FunctionReferenceImpl(1, ViewRegistrationPostCodeItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationPostCodeItemBinding;", 0), (LayoutInflater) -> ViewRegistrationPostCodeItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentPostCodeItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationPostCodeItemBinding {
        return ViewRegistrationPostCodeItemBinding.inflate(p0)
    }
}
