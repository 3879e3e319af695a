/*
 * Callback object that hands each chosen DocumentType to the presenter's onDocumentTypeChoosen.
 */
package org.melvorix.registration.registration.ui.registration.main

import com.melvorix.onexuser.data.models.profile.document.DocumentType
import org.melvorix.registration.presenter.starter.registration.UniversalRegistrationPresenter

/**
 * receiver is stored untyped and cast on every invoke, so a wrong type surfaces only at the first
 * selection.
 */
internal class UniversalRegistrationFragmentInitDocumentsListener(private val receiver: Any?) :
    (DocumentType) -> Unit {

    override fun invoke(documentType: DocumentType) {
        (receiver as UniversalRegistrationPresenter).onDocumentTypeChoosen(documentType)
    }
}
