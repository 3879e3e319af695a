package com.melvorix.onexuser.domain.entity

import com.melvorix.onexuser.data.models.profile.cupis.CupisIdentificationState
import com.melvorix.onexuser.data.models.user.UserActivationType
import com.melvorix.onexuser.domain.models.UpridStatusEnum

/**
 * The signed-in user's profile. [empty] stands in where there is no user, so callers can go on
 * with one type.
 */
data class ProfileInfo(
    val id: Long,
    val upridStatus: UpridStatusEnum,
    val activationType: UserActivationType = UserActivationType.UNKNOWN,
    val firstName: String = "",
    val lastName: String = "",
    val middleName: String = "",
    val countryId: String = "",
    /** The user's region within the country; 0 for none given. */
    val idRegion: Long = 0L,
    val country: String = "",
    val city: String = "",
    val email: String = "",
    val phone: String = "",
    val login: String = "",
    /** Days since the password was last changed; 0 asks for a change now. */
    val passwordChangeDays: Int = 0,
    val birthPlace: String = "",
    val gender: String = "",
    val dateOfBirth: String = "",
    val passport: String = "",
    val address: String = "",
    val inn: String = "",
    val ks: String = "",
    val bankId: Int = 0,
    val typeTax: Int = 0,
    val cupisPhone: String = "",
    /** The mailings the user takes: events, bets, deposits, and SMS. */
    val events: Boolean = false,
    val bets: Boolean = false,
    val deposit: Boolean = false,
    val sms: Boolean = false,
    /** The identity document the user has chosen (a DocumentType id); 0 for none yet. */
    val documentTypeId: Int = 0,
    /** When the account was made, in epoch seconds. */
    val createdDate: String = "",
    val cupisState: CupisIdentificationState = CupisIdentificationState.UNKNOWN,
) {
    /** The user's identity was checked, by the site's check or by Verigram's. */
    fun isVerified(): Boolean =
        upridStatus == UpridStatusEnum.VERIFICATION_DONE || upridStatus == UpridStatusEnum.VERIGRAM_VERIFICATION_DONE

    companion object {
        fun empty(): ProfileInfo = ProfileInfo(id = 0L, upridStatus = UpridStatusEnum.UNKNOWN)
    }
}

/** True for the placeholder from [ProfileInfo.empty], not for a profile the server sent. */
val ProfileInfo.isEmpty: Boolean
    get() = this == ProfileInfo.empty()

/** A signed-out user's profile: the placeholder, with no account behind it. */
fun ProfileInfo.isGuest(): Boolean = id == 0L
