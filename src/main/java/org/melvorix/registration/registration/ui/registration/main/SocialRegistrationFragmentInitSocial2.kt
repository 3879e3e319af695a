package org.melvorix.registration.registration.ui.registration.main

import com.melvorix.social.core.SocialData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound to the fragment given as receiver. invoke casts it, so any other receiver type throws
 * ClassCastException.
 */
internal class SocialRegistrationFragmentInitSocial2(socialRegistrationFragment: Any?) : FunctionReferenceImpl(1, socialRegistrationFragment, SocialRegistrationFragment::class.java, "finishSocialRegistration", "finishSocialRegistration(Lcom/melvorix/social/core/SocialData;)V", 0), (SocialData) -> Unit {
    override fun invoke(p0: SocialData) {
        SocialRegistrationFragment.accessFinishSocialRegistration(this.receiver as SocialRegistrationFragment, p0)
    }
}
