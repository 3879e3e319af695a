/*
 * Passes an error String to the fragment's social confirmation error handler, casting the receiver
 * to SocialRegistrationFragment when invoked.
 */
package org.melvorix.registration.registration.ui.registration.main


internal class SocialRegistrationFragmentInitSocial3(private val receiver: Any?) : (String) -> Unit {
    override fun invoke(p0: String) {
        SocialRegistrationFragment.accessErrorSocialConfirmation(this.receiver as SocialRegistrationFragment, p0)
    }
}
