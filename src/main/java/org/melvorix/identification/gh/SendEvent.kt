/*
 * Extension that routes a view event to the shared flow that matches its runtime type. Because
 * emit suspends, callers must run in a coroutine. The type checks run top to bottom, so an event
 * that matches several types is emitted only to the flow of the first match.
 */
package org.melvorix.identification.gh

internal suspend fun EditProfileWithDocsGhViewModel.sendEvent(event: EditProfileWithDocsGhViewModel.ViewEvent){
    when(event) {
        is EditProfileWithDocsGhViewModel.FormEvent -> eventsFlow.emit(event)
        is DocumentTypesEvent -> documentTypesFlow.emit(event)
        is SearchQueryHandler -> verificationStateFlow.emit(event)
        is IdentificationStateEvent -> identificationStateFlow.emit(event)
        is BaseViewHolder -> docsLoadedFlow.emit(event)
        is RegionsEvent -> regionsFlow.emit(event)
        is EditProfileWithDocsGhViewModel.ButtonEvent -> buttonStateFlow.emit(event)
        is EditProfileWithDocsGhViewModel.ErrorEvent -> errorsFlow.emit(event)
    }
}
