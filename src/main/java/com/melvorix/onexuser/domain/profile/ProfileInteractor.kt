package com.melvorix.onexuser.domain.profile

import com.melvorix.onexuser.data.models.profile.cupis.CupisIdentificationState
import com.melvorix.onexuser.data.models.user.UserActivationType
import com.melvorix.onexuser.data.network.services.UserService
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.onexuser.domain.entity.ProfileInfo
import com.melvorix.onexuser.domain.models.UpridStatusEnum
import io.reactivex.Single
import network.ServiceGenerator

/**
 * The signed-in user's profile. It is kept after the first load, for the token it was loaded
 * with, so screens that only show it need not ask the server again.
 */
class ProfileInteractor(
    private val userPreferences: UserPreferences,
    private val serviceGenerator: ServiceGenerator,
) {

    @Volatile
    private var cached: Pair<String, ProfileInfo>? = null

    /** [force] asks the server even when a profile for the current token is kept. */
    fun getProfile(force: Boolean): Single<ProfileInfo> = Single.defer {
        val token = userPreferences.token
        val kept = cached?.takeIf { (keptToken, _) -> keptToken == token && token.isNotEmpty() }
        if (!force && kept != null) {
            Single.just(kept.second)
        } else {
            userPreferences
                .withToken { serviceGenerator.getService(UserService::class).getProfile(it) }
                .map {
                    ProfileInfo(
                        id = it.id ?: 0L,
                        upridStatus = it.upridStatus ?: UpridStatusEnum.UNKNOWN,
                        activationType = UserActivationType.fromId(it.activationType ?: -1),
                        firstName = it.firstName.orEmpty(),
                        lastName = it.lastName.orEmpty(),
                        middleName = it.middleName.orEmpty(),
                        countryId = it.countryId.orEmpty(),
                        idRegion = it.idRegion ?: 0L,
                        country = it.country.orEmpty(),
                        city = it.city.orEmpty(),
                        email = it.email.orEmpty(),
                        phone = it.phone.orEmpty(),
                        login = it.login.orEmpty(),
                        passwordChangeDays = it.passwordChangeDays ?: 0,
                        birthPlace = it.birthPlace.orEmpty(),
                        gender = it.gender.orEmpty(),
                        dateOfBirth = it.dateOfBirth.orEmpty(),
                        passport = it.passport.orEmpty(),
                        address = it.address.orEmpty(),
                        inn = it.inn.orEmpty(),
                        ks = it.ks.orEmpty(),
                        bankId = it.bankId ?: 0,
                        typeTax = it.typeTax ?: 0,
                        cupisPhone = it.cupisPhone.orEmpty(),
                        events = it.events ?: false,
                        bets = it.bets ?: false,
                        deposit = it.deposit ?: false,
                        sms = it.sms ?: false,
                        documentTypeId = it.documentTypeId ?: 0,
                        createdDate = it.createdDate.orEmpty(),
                        cupisState = it.cupisState ?: CupisIdentificationState.UNKNOWN,
                    )
                }
                .doOnSuccess { cached = token to it }
        }
    }

    /**
     * Who a feed request is for: the user's id, whether a user is signed in (a guest's id is 0),
     * and the id of the user's country, which the profile does not carry yet (0, any country).
     * Live and line ask alike.
     */
    @Suppress("UNUSED_PARAMETER")
    fun countryInfo(live: Boolean): Single<Triple<Long, Boolean, Int>> = Single.fromCallable {
        Triple(userPreferences.userId, userPreferences.token.isNotEmpty(), 0)
    }

    /** The id of the user's country as the profile gives it; 0 when it gives none. */
    fun getCountryId(): Single<Int> = getProfile(false).map { it.countryId.toIntOrNull() ?: 0 }
}
