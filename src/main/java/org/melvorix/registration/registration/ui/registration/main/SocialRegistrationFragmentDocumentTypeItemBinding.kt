package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.databinding.ViewRegistrationDocumentTypeItemBinding

/**
 * Stateless reference to the document type item's one-argument inflate. The descriptor must match
 * the method signature; callers reuse the single INSTANCE.
 */
internal class SocialRegistrationFragmentDocumentTypeItemBinding : FunctionReferenceImpl(1,
        ViewRegistrationDocumentTypeItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationDocumentTypeItemBinding;", 0), (LayoutInflater) -> ViewRegistrationDocumentTypeItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentDocumentTypeItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationDocumentTypeItemBinding {
        return ViewRegistrationDocumentTypeItemBinding.inflate(p0)
    }
}
