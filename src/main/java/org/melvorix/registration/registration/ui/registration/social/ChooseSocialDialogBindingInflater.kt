/*
 * Gives the social dialog a stateless factory that inflates DialogSocialBinding from a
 * LayoutInflater, for use with viewBinding.
 */
package org.melvorix.registration.registration.ui.registration.social

import android.view.LayoutInflater

import cg1.DialogSocialBinding

internal object ChooseSocialDialogBindingInflater : (LayoutInflater) -> DialogSocialBinding {

    override fun invoke(inflater: LayoutInflater): DialogSocialBinding {
        return DialogSocialBinding.inflate(inflater)
    }
}
