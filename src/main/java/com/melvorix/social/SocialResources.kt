package com.melvorix.social

import org.melvorix.client.R

/** The texts of the social sign-in screens. */
object SocialResources {
    val social_mailru = R.string.social_mailru
    val social_instagram = R.string.social_instagram
    val social_telegram = R.string.social_telegram
    val not_available_in_country = R.string.not_available_in_country
}
