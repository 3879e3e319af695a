/*
 * Collects document action values from a flow and turns each one into a call on the view model's
 * current document. CHANGE passes that document's photo path to changeDocument, and CONFIRM hands
 * the document to updateCurrentDocument as the old one.
 */
package org.melvorix.identification.gh

import kotlinx.coroutines.flow.FlowCollector
import org.melvorix.domain.identification.models.CupisDocumentActionType

class DocumentActionCollector(
    private val model: EditProfileWithDocsGhViewModel
) : FlowCollector<CupisDocumentActionType> {
    override suspend fun emit(value: CupisDocumentActionType) {
        handleActionType(value)
    }

    suspend fun handleActionType(type: CupisDocumentActionType?) {
        when (type) {
            CupisDocumentActionType.CHANGE -> model.changeDocument(model.currentDocument.photoPath)
            CupisDocumentActionType.CONFIRM -> model.updateCurrentDocument(
                oldDocument = model.currentDocument
            )
            else -> model.clearCurrentDocument()
        }
    }
}
