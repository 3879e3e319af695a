package org.melvorix.registration.registration.ui.registration.main

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Passes an error message to errorSocialConfirmation. The receiver must be a
 * SocialRegistrationFragment, or the cast fails.
 */
internal class SocialRegistrationFragmentInitSocial3(socialRegistrationFragment: Any?) : FunctionReferenceImpl(1, socialRegistrationFragment, SocialRegistrationFragment::class.java, "errorSocialConfirmation", "errorSocialConfirmation(Ljava/lang/String;)V", 0), (String) -> Unit {
    override fun invoke(p0: String) {
        SocialRegistrationFragment.accessErrorSocialConfirmation(this.receiver as SocialRegistrationFragment, p0)
    }
}
