package com.melvorix.social.core

/** The networks a [SocialManager] signs in with. */
enum class SocialType {
    UNKNOWN,
    VK,
    GOOGLE,
    TELEGRAM,
    MAILRU,
    INSTAGRAM,
    APPLE,
}

/** The user a network signed in, as it describes them. */
data class SocialPerson(
    val id: String = "",
    val name: String = "",
    val surname: String = "",
    val email: String = "",
    val phone: String = "",
    val lang: String = "",
    val country: String = "",
)

/** What a network's sign-in returns: the person and the tokens the backend checks. */
data class SocialData(
    val socialType: SocialType,
    val person: SocialPerson,
    val token: String,
    val tokenSecret: String = "",
)
