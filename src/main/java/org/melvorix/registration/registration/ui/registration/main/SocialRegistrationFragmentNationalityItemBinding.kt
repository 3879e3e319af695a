package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.databinding.ViewRegistrationNationalityItemBinding

/**
 * References inflate(LayoutInflater) of the nationality item binding. Arity 1 and the descriptor
 * string must stay consistent with it; INSTANCE is shared.
 */
internal class SocialRegistrationFragmentNationalityItemBinding : FunctionReferenceImpl(1, ViewRegistrationNationalityItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationNationalityItemBinding;", 0), (LayoutInflater) -> ViewRegistrationNationalityItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentNationalityItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationNationalityItemBinding {
        return ViewRegistrationNationalityItemBinding.inflate(p0)
    }
}
