/*
 * Stand-in for the sign-in SDKs of the networks that have no sign-in page of the app's own (VK,
 * Google): no registry this build reaches serves them. It signs no one in, so nothing comes back
 * to the screen that asked.
 */
package com.melvorix.social.sdk

import android.app.Activity
import com.melvorix.social.core.SocialData
import com.melvorix.social.core.SocialType

object SocialSdk {

    fun signIn(activity: Activity, socialType: SocialType, onResult: (SocialData) -> Unit) = Unit
}
