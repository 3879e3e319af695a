package com.melvorix.onexuser.data.network.responses

import com.melvorix.onexuser.data.models.profile.cupis.CupisIdentificationState
import com.melvorix.onexuser.domain.models.UpridStatusEnum

/*
 * Response bodies of UserService and BalanceService. Every field is nullable because Gson fills
 * what the JSON holds and leaves the rest null; the interactors map these to the domain models.
 */

data class UserInfoResponse(
    val userId: Long?,
)

data class ProfileResponse(
    val id: Long?,
    val upridStatus: UpridStatusEnum?,
    val activationType: Int? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val middleName: String? = null,
    val countryId: String? = null,
    val idRegion: Long? = null,
    val country: String? = null,
    val city: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val login: String? = null,
    val passwordChangeDays: Int? = null,
    val birthPlace: String? = null,
    val gender: String? = null,
    val dateOfBirth: String? = null,
    val passport: String? = null,
    val address: String? = null,
    val inn: String? = null,
    val ks: String? = null,
    val bankId: Int? = null,
    val typeTax: Int? = null,
    val cupisPhone: String? = null,
    val events: Boolean? = null,
    val bets: Boolean? = null,
    val deposit: Boolean? = null,
    val sms: Boolean? = null,
    val documentTypeId: Int? = null,
    /** When the account was made, in epoch seconds. */
    val createdDate: String? = null,
    val cupisState: CupisIdentificationState? = null,
)

data class DeviceNameResponse(
    val vendor: String?,
    val model: String?,
)

data class BalanceResponse(
    val id: Long?,
    val money: Double?,
    val currencyId: Long?,
    val currencySymbol: String?,
    val currencyIsoCode: String?,
    val name: String? = null,
    val primaryOrMulti: Boolean? = null,
    val bonus: Boolean? = null,
)
