package com.melvorix.onexuser.domain.entity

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
) {
    companion object {
        fun empty(): ProfileInfo = ProfileInfo(id = 0L, upridStatus = UpridStatusEnum.UNKNOWN)
    }
}

/** True for the placeholder from [ProfileInfo.empty], not for a profile the server sent. */
val ProfileInfo.isEmpty: Boolean
    get() = this == ProfileInfo.empty()
