/*
 * Stand-in for the social networks' sign-in SDKs behind the app's SocialManager. No network is
 * reached and no account is signed in: login() returns nothing to the callback.
 */
package com.melvorix.social.core

import androidx.fragment.app.Fragment

class SocialManager {

    private var networks: List<SocialType> = emptyList()

    fun init(fragment: Fragment, networks: List<SocialType>, onResult: (SocialData) -> Unit, socialType: Int) {
        this.networks = networks
    }

    fun login(socialType: SocialType) = Unit
}
