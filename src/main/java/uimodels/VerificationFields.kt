package uimodels

/** The profile fields the Ghana identification form edits, as the profile has them or as typed. */
data class VerificationFields(
    val firstName: String,
    val lastName: String,
    val birthday: String,
    val documentNumber: String,
    val address: String,
)
