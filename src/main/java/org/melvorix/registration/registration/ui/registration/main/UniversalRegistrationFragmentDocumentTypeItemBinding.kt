/*
 * Provides the document-type item binding through a function object, letting callers inflate it by
 * invoking the value with a LayoutInflater.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import org.melvorix.registration.databinding.ViewRegistrationDocumentTypeItemBinding

/**
 * Inflate function for the document type item view, through
 * ViewRegistrationDocumentTypeItemBinding.inflate(LayoutInflater).
 */
internal class UniversalRegistrationFragmentDocumentTypeItemBinding :
    (LayoutInflater) -> ViewRegistrationDocumentTypeItemBinding {

    /**
     * No parent is given, so the returned root view stays detached until the caller adds it to a
     * container.
     */
    override fun invoke(layoutInflater: LayoutInflater): ViewRegistrationDocumentTypeItemBinding {
        return ViewRegistrationDocumentTypeItemBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmField
        val INSTANCE = UniversalRegistrationFragmentDocumentTypeItemBinding()
    }
}
