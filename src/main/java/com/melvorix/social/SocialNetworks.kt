package com.melvorix.social

import com.melvorix.social.core.SocialType

/**
 * The social networks the login and registration offer, by the backend's ids (the login screen's
 * four fixed buttons use 1, 5, 11 and 9).
 */
object SocialNetworks {

    private val types = linkedMapOf(
        1 to SocialType.VK,
        5 to SocialType.GOOGLE,
        11 to SocialType.TELEGRAM,
        9 to SocialType.MAILRU,
        7 to SocialType.INSTAGRAM,
        15 to SocialType.APPLE,
    )

    fun socialList(): List<Int> = types.keys.toList()

    fun toSocialType(id: Int): SocialType = types[id] ?: SocialType.UNKNOWN
}

/** The backend's id of a social network, the one [SocialNetworks] maps from. */
object SocialTypeMapper {

    fun map(socialType: SocialType): Int =
        SocialNetworks.socialList().firstOrNull { SocialNetworks.toSocialType(it) == socialType } ?: 0
}
