/*
 * Builds a new SocialManager on each call; the 0 passed to Lambda is its arity, matching the
 * no-argument invoke.
 */
package org.melvorix.registration.registration.ui.registration.main

import com.melvorix.social.core.SocialManager
import kotlin.jvm.internal.Lambda

internal class SocialRegistrationFragmentSocialManager : Lambda<SocialManager>(0), () -> SocialManager {
    companion object {
        @JvmField
        val INSTANCE = SocialRegistrationFragmentSocialManager()
    }

    override fun invoke(): SocialManager {
        return SocialManager()
    }
}
