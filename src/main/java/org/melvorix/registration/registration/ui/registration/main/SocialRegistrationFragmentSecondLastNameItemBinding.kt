package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.databinding.ViewRegistrationSecondLastNameItemBinding

/**
 * Inflates the second last name item via inflate(LayoutInflater). The descriptor string must match
 * that signature; the object holds no state, so INSTANCE is shared.
 */
internal class SocialRegistrationFragmentSecondLastNameItemBinding : FunctionReferenceImpl(1,
        ViewRegistrationSecondLastNameItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationSecondLastNameItemBinding;", 0), (LayoutInflater) -> ViewRegistrationSecondLastNameItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentSecondLastNameItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationSecondLastNameItemBinding {
        return ViewRegistrationSecondLastNameItemBinding.inflate(p0)
    }
}
