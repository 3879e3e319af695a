package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.databinding.ViewRegistrationSocialItemBinding

/**
 * Function value inflating the social item with a LayoutInflater only. The descriptor must match
 * inflate, and the single INSTANCE serves all callers.
 */
internal class SocialRegistrationFragmentSocialItemBinding : FunctionReferenceImpl(1, ViewRegistrationSocialItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationSocialItemBinding;", 0), (LayoutInflater) -> ViewRegistrationSocialItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentSocialItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationSocialItemBinding {
        return ViewRegistrationSocialItemBinding.inflate(p0)
    }
}
