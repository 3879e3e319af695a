package mappers

import com.melvorix.onexuser.domain.entity.ProfileInfo
import uimodels.VerificationFields

/** The form's fields as the profile has them, to fill the form in with. */
fun mapVerificationFields(profileInfo: ProfileInfo): VerificationFields = VerificationFields(
    firstName = profileInfo.firstName,
    lastName = profileInfo.lastName,
    birthday = profileInfo.dateOfBirth,
    documentNumber = profileInfo.passport,
    address = profileInfo.address,
)
