package com.melvorix.onexuser.data.models.social

/** The user as a social network describes them. */
data class UserSocialPerson(
    val id: String,
    val name: String,
    val surname: String,
    val email: String,
    val phone: String,
    val lang: String,
    val country: String,
)
