package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.databinding.ViewRegistrationPassportNumberItemBinding

/**
 * Stateless function value inflating the passport number item with a LayoutInflater only. Keep the
 * descriptor matching inflate, and reuse the single INSTANCE.
 */
internal class SocialRegistrationFragmentPassportNumberItemBinding : FunctionReferenceImpl(1,
        ViewRegistrationPassportNumberItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationPassportNumberItemBinding;", 0), (LayoutInflater) -> ViewRegistrationPassportNumberItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentPassportNumberItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationPassportNumberItemBinding {
        return ViewRegistrationPassportNumberItemBinding.inflate(p0)
    }
}
