package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.databinding.ViewRegistrationRegionItemBinding

/**
 * Stateless reference to the region item's one-argument inflate. Reuse the shared INSTANCE and
 * keep the descriptor in step with the method.
 */
internal class SocialRegistrationFragmentRegionItemBinding : FunctionReferenceImpl(1, ViewRegistrationRegionItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationRegionItemBinding;", 0), (LayoutInflater) -> ViewRegistrationRegionItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentRegionItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationRegionItemBinding {
        return ViewRegistrationRegionItemBinding.inflate(p0)
    }
}
