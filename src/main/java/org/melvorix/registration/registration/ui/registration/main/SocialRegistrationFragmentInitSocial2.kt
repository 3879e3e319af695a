/*
 * Forwards a SocialData result to the fragment's social registration finish step; the receiver
 * must be a SocialRegistrationFragment, since it is cast on every call.
 */
package org.melvorix.registration.registration.ui.registration.main

import com.melvorix.social.core.SocialData

internal class SocialRegistrationFragmentInitSocial2(private val receiver: Any?) : (SocialData) -> Unit {
    override fun invoke(p0: SocialData) {
        SocialRegistrationFragment.accessFinishSocialRegistration(this.receiver as SocialRegistrationFragment, p0)
    }
}
