package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import databinding.ViewRegistrationDocumentTypeItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Inflate function for the document type item view; the name and signature strings must match
 * ViewRegistrationDocumentTypeItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentDocumentTypeItemBinding :
    FunctionReferenceImpl(1, ViewRegistrationDocumentTypeItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lorg/melvorix/registration/databinding/ViewRegistrationDocumentTypeItemBinding;", 0),
    (LayoutInflater) -> ViewRegistrationDocumentTypeItemBinding {

    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationDocumentTypeItemBinding {
        return ViewRegistrationDocumentTypeItemBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentDocumentTypeItemBinding()
    }
}
