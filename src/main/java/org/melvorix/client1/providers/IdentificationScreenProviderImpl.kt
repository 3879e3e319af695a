/*
 * Builds the identification part's destinations: Cicerone fragment screens, whose fragments are
 * created only when a router opens them, and choice dialogs shown at once on the caller's fragment
 * manager. Nothing is kept between calls. Each dialog gets the caller's request key.
 */
package org.melvorix.client1.providers

import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexuser.data.models.profile.document.Type
import androidx.fragment.app.FragmentManager
import org.melvorix.client.R
import com.melvorix.onexuser.domain.registration.RegistrationChoice
import com.melvorix.onexuser.domain.registration.RegistrationChoiceType
import mappers.RegistrationChoiceTypeMapper
import org.melvorix.identification.di.IdentificationProvider
import org.melvorix.registration.registration.ui.registration.choice.RegistrationChoiceItemDialog
import org.melvorix.ui_common.utils.showSafely
import org.melvorix.identification.cupis.CupisFillWithDocsFragment
import org.melvorix.identification.ua.UaCheckVerificationFragment
import org.melvorix.personal.dialogs.DocumentChoiceItemDialog
import org.melvorix.ui_common.router.navigation.DocumentsChoiceNavigator
import org.melvorix.ui_common.router.navigation.IdentificationScreenProvider

/** The identification part's screens and the choice lists its forms open. */
class IdentificationScreenProviderImpl : IdentificationScreenProvider, DocumentsChoiceNavigator, IdentificationProvider {

    /** The identifications listed are CUPIS's (the rules `cupis_refid_<ref>`): each is filled in on the CUPIS form. */
    override fun screenForTitle(title: String) = FragmentScreen { CupisFillWithDocsFragment.newInstance(title) }

    /**
     * Opens the same verification check screen on every call, with nothing passed to it.
     */
    override fun getIdentificationScreen() = FragmentScreen { UaCheckVerificationFragment.createFragment() }

    override fun show(fragmentManager: FragmentManager, types: List<Type>, requestKey: String) {
        // The dialog's title is the document-type string, and its tag is the dialog class's simple
        // name.
        DocumentChoiceItemDialog.newInstance(types, R.string.document_type, requestKey)
            .show(fragmentManager, DocumentChoiceItemDialog::class.java.simpleName)
    }

    override fun showRegistrationChoiceDialog(
        items: List<RegistrationChoice>,
        type: RegistrationChoiceType,
        requestKey: String,
        fragmentManager: FragmentManager,
    ) {
        // The domain choice type is converted by RegistrationChoiceTypeMapper into the dialog's
        // own type. This dialog goes through showSafely and takes no tag.
        RegistrationChoiceItemDialog(items, RegistrationChoiceTypeMapper.map(type), requestKey).showSafely(fragmentManager)
    }
}
