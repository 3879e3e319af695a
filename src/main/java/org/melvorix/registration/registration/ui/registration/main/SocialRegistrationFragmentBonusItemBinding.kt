package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.databinding.ViewRegistrationBonusItemBinding

/**
 * References the one-argument inflate of the bonus item binding. The descriptor must stay in step
 * with that method; reuse the shared INSTANCE.
 */
internal class SocialRegistrationFragmentBonusItemBinding : FunctionReferenceImpl(1, ViewRegistrationBonusItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationBonusItemBinding;", 0), (LayoutInflater) -> ViewRegistrationBonusItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentBonusItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationBonusItemBinding {
        return ViewRegistrationBonusItemBinding.inflate(p0)
    }
}
