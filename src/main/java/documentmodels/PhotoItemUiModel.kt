package documentmodels

import org.melvorix.domain.identification.models.CupisDocTypeEnum

/**
 * A document's photo on an identification screen: the file taken for [documentType], and, once
 * its upload is over ([isFinished]), whether it went through or the server's [errorMessage].
 */
data class PhotoItemUiModel(
    val documentType: CupisDocTypeEnum = CupisDocTypeEnum.DEFAULT,
    val filePath: String = "",
    val isFinished: Boolean = false,
    val isSuccess: Boolean = false,
    val errorMessage: String = "",
) {
    /** No document is being worked on. */
    fun isEmpty(): Boolean = documentType == CupisDocTypeEnum.DEFAULT && filePath.isEmpty()
}
