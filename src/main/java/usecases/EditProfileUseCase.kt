package usecases

import com.melvorix.onexuser.domain.entity.ChangeProfileResult
import com.melvorix.onexuser.domain.interactors.ChangeProfileInteractor
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import io.reactivex.Single
import uimodels.VerificationFields

/**
 * Sends the Ghana identification form. With [isNeedRefresh] the kept profile is loaded again once
 * the server took the change, for a form that stays open on it.
 */
class EditProfileUseCase(
    private val changeProfileInteractor: ChangeProfileInteractor,
    private val profileInteractor: ProfileInteractor,
) {

    operator fun invoke(
        fields: VerificationFields,
        isNeedRefresh: Boolean,
        regionId: Int,
        countryId: Int,
        cityId: Int,
        docTypeId: Int,
        nationalityId: Int,
    ): Single<ChangeProfileResult> = changeProfileInteractor.changeProfile(
        firstName = fields.firstName,
        lastName = fields.lastName,
        birthday = fields.birthday,
        city = cityId,
        countryId = countryId,
        docTypeId = docTypeId,
        passport = fields.documentNumber,
        passportAddress = fields.address,
        fromCashDesk = false,
        regionId = regionId,
        nationalityId = nationalityId,
    ).flatMap { result ->
        if (isNeedRefresh && result.response.errorResponseList.isEmpty()) {
            profileInteractor.getProfile(true).map { result }
        } else {
            Single.just(result)
        }
    }
}
