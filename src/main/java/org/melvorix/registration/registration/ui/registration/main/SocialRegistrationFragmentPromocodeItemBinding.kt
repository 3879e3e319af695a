package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.databinding.ViewRegistrationPromocodeItemBinding

/**
 * Function reference to the promocode item's inflate(LayoutInflater). Arity 1 and the descriptor
 * string must keep matching; every caller uses the one INSTANCE.
 */
internal class SocialRegistrationFragmentPromocodeItemBinding : FunctionReferenceImpl(1,
        ViewRegistrationPromocodeItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationPromocodeItemBinding;", 0), (LayoutInflater) -> ViewRegistrationPromocodeItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentPromocodeItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationPromocodeItemBinding {
        return ViewRegistrationPromocodeItemBinding.inflate(p0)
    }
}
