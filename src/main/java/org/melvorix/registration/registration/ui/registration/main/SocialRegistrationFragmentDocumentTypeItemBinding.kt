package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationDocumentTypeItemBinding

/**
 * Stateless reference to the document type item's one-argument inflate. Callers reuse
 * the single INSTANCE.
 */
internal class SocialRegistrationFragmentDocumentTypeItemBinding : (LayoutInflater) -> ViewRegistrationDocumentTypeItemBinding {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentDocumentTypeItemBinding()
    }

    override fun invoke(p0: LayoutInflater): ViewRegistrationDocumentTypeItemBinding {
        return ViewRegistrationDocumentTypeItemBinding.inflate(p0)
    }
}
