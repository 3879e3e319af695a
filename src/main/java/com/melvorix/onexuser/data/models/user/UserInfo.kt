package com.melvorix.onexuser.data.models.user

/** The signed-in user as the server confirms it. */
data class UserInfo(
    val userId: Long,
)
