package com.melvorix.onexuser.data.network.responses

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
)
