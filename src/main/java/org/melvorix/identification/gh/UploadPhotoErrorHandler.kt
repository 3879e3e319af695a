/*
 * On failure, reports the captured photo's path and document type back to the view model, together
 * with two fixed flags and a message derived from the error.
 */
package org.melvorix.identification.gh

import lu0.PhotoItemUiModel

internal class UploadPhotoErrorHandler(
    private val model: EditProfileWithDocsGhViewModel,
    private val document: PhotoItemUiModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        model.updateDocumentUpload(
            document.photoPath,
            document.docType,
            true,
            false,
            model.getErrorMessage(error),
        )
    }
}
