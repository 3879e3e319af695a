package org.melvorix.identification.gh

import com.melvorix.onexuser.domain.models.UpridStatusEnum
import documentmodels.PhotoItemUiModel
import org.melvorix.domain.identification.models.InputFieldsEnum
import org.melvorix.identification.gh.EditProfileWithDocsGhViewModel.ViewEvent
import uimodels.VerificationFields

/** The photos kept for the form's documents; null before the profile is loaded. */
data class DocumentTypesState(val documents: List<PhotoItemUiModel>?) : ViewEvent

/** The ids of the document types the server still needs photos of. */
data class VerificationState(val photoVerifyData: List<Int>?) : ViewEvent

/** The form filled in from the profile, the fields the build asks for, and whether it is the BET_22_GH flow. */
data class IdentificationState(
    val verificationFields: VerificationFields?,
    val identificationSettings: List<InputFieldsEnum>?,
    val isBet22Flow: Boolean?,
) : ViewEvent

data class DocsLoadedState(val docsLoaded: Boolean) : ViewEvent

/** The state of a user who has nothing to send, shown instead of the form. */
data class ProfileInfoState(val upridStatus: UpridStatusEnum?) : ViewEvent
