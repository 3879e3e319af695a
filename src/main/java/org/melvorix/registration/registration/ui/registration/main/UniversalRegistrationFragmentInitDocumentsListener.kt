package org.melvorix.registration.registration.ui.registration.main

import com.melvorix.onexuser.data.models.profile.document.DocumentType
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.presenter.starter.registration.UniversalRegistrationPresenter

/**
 * Bound to one presenter instance and forwards each chosen document type to its
 * onDocumentTypeChoosen.
 */
internal class UniversalRegistrationFragmentInitDocumentsListener(presenter: Any?) :
    FunctionReferenceImpl(1, presenter, UniversalRegistrationPresenter::class.java, "onDocumentTypeChoosen", "onDocumentTypeChoosen(Lcom/melvorix/onexuser/data/models/profile/document/DocumentType;)V", 0),
    (DocumentType) -> Unit {

    /**
     * A null receiver, or one that is not a UniversalRegistrationPresenter, makes this cast throw.
     */
    override fun invoke(documentType: DocumentType) {
        (receiver as UniversalRegistrationPresenter).onDocumentTypeChoosen(documentType)
    }
}
