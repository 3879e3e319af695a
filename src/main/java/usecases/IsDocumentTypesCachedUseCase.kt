package usecases

/** Whether the document types were loaded already, so the form shows no progress for them. */
class IsDocumentTypesCachedUseCase(private val getDocumentTypesUseCase: GetDocumentTypesUseCase) {

    operator fun invoke(): Boolean = getDocumentTypesUseCase.isCached()
}
