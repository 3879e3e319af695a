package org.melvorix.identification.di

import androidx.fragment.app.FragmentManager
import com.melvorix.onexuser.domain.registration.RegistrationChoice
import com.melvorix.onexuser.domain.registration.RegistrationChoiceType

/** The registration part's choice list, for the identification forms that do not know it. */
interface IdentificationProvider {

    /** Offers [items] of [type]; the one picked comes back under [requestKey]. */
    fun showRegistrationChoiceDialog(
        items: List<RegistrationChoice>,
        type: RegistrationChoiceType,
        requestKey: String,
        fragmentManager: FragmentManager,
    )
}
