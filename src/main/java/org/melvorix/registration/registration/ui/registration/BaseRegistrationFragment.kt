package org.melvorix.registration.registration.ui.registration

import com.google.android.material.snackbar.Snackbar
import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.onexuser.data.models.profile.PartnerBonusInfo
import com.melvorix.onexuser.domain.entity.ShowedTextItem
import com.melvorix.onexuser.domain.entity.geo.GeoCountry
import com.melvorix.onexuser.domain.registration.RegistrationChoice
import com.melvorix.onexuser.domain.registration.RegistrationChoiceType
import com.melvorix.social.SocialHelper

import currency.CurrencyModel

import errors.ErrorCode

import java.io.File

import mappers.registrationChoiceTypeName

import org.melvorix.registration.presenter.starter.registration.BaseRegistrationPresenter
import org.melvorix.registration.registration.model.starter.ChooseSocialType
import org.melvorix.registration.registration.ui.registration.choice.CountryPhonePrefixPickerDialog
import org.melvorix.registration.registration.ui.registration.choice.RegistrationChoiceItemDialog
import org.melvorix.registration.registration.ui.registration.dialogs.bonus.ChooseBonusDialog
import org.melvorix.registration.registration.ui.registration.dialogs.registration.SuccessfulRegistrationDialog
import org.melvorix.registration.registration.ui.registration.social.ChooseSocialDialog
import org.melvorix.registration.registration.view.starter.registration.BaseRegistrationView
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.snackbar.NewSnackbar
import org.melvorix.ui_common.snackbar.snackBar
import org.melvorix.ui_common.utils.openPDFByExternalViewer
import org.melvorix.ui_common.utils.setBottomSheetResultListener
import org.melvorix.ui_common.utils.setChoiceResultListener
import org.melvorix.ui_common.utils.show

import registration.R

/**
 * Shared dialog and error handling for registration screens. Subclasses supply the presenter and
 * react to social and phone events through the open hooks.
 */
abstract class BaseRegistrationFragment : IntellijFragment(), BaseRegistrationView {

    private var snackbar: NewSnackbar? = null

    open fun onSocialSelected(socialResourceNameId: Int) {}

    override fun titleResId(): Int = R.string.registration

    override fun showSocialDialog(social: List<Int>) {
        ChooseSocialDialog.show(childFragmentManager, social, ChooseSocialType.REGISTRATION,
            false, REQUEST_CHOOSE_SOCIAL_DIALOG_KEY)
    }

    override fun configureSocial() {
        // Registers the listener for the key that showSocialDialog uses. Without it, picks from
        // that dialog are never delivered.
        initChooseSocialDialogListener()
    }

    override fun resetFields() {
    }

    fun initChooseSocialDialogListener() {
        // The clicked position is read as an index into SocialHelper.socialIds(). It maps to the
        // right id only while the dialog lists items in that same order.
        setBottomSheetResultListener(REQUEST_CHOOSE_SOCIAL_DIALOG_KEY) { result, position ->
            if (result == BaseBottomSheetDialogFragment.BottomSheetResult.ITEM_CLICKED) {
                onSocialSelected(SocialHelper.socialIds()[position])
            }
        }
    }

    override fun showDocumentLoading(show: Boolean) {
        if (show) {
            // Indefinite length keeps the loading message up until showDocumentLoading(false)
            // dismisses it. The reference is kept only for that dismissal.
            snackbar = snackBar(messageResId = R.string.show_loading_document_message, length = Snackbar.LENGTH_INDEFINITE)
        } else {
            // The null check covers a hide that arrives before any show.
            snackbar?.dismiss()
        }
    }

    override fun showSuccessfulRegistration(
        pass: String,
        userId: Long,
        phone: String,
        visibleBonus: Boolean,
        bonusAccountId: Long,
    ) {
        SuccessfulRegistrationDialog.newInstance(
            userId, pass, phone, visibleBonus = visibleBonus, bonusAccountId = bonusAccountId
        ).show(requireFragmentManager(), SuccessfulRegistrationDialog.TAG)
    }

    override fun showCurrenciesDialog(currencies: List<RegistrationChoice>) {
        RegistrationChoiceItemDialog(
            currencies,
            registrationChoiceTypeName(RegistrationChoiceType.CURRENCY),
            REQUEST_REGISTRATION_CHOICE_ITEM_KEY
        ).show(childFragmentManager)
    }

    override fun openFile(file: File, applicationId: String) {
        // A false result means no viewer opened the file, so the user sees the error snackbar
        // instead.
        if (!file.openPDFByExternalViewer(requireContext(), applicationId)) {
            snackBar(messageResId = R.string.registration_gdpr_pdf_error)
        }
    }

    override fun openPdfFile(pdfFile: File, applicationId: String) {
        if (!pdfFile.openPDFByExternalViewer(requireContext(), applicationId)) {
            snackBar(messageResId = R.string.registration_gdpr_pdf_error)
        }
    }

     override fun showCountriesDialog(
        countries: List<RegistrationChoice>,
        type: RegistrationChoiceType,
        needCountryId: Boolean,
    ) {
        // Only a phone choice that doesn't need the country id gets the prefix picker. Every other
        // case, including phone with needCountryId, uses the generic list and its result key.
        if (type == RegistrationChoiceType.PHONE && !needCountryId)
            CountryPhonePrefixPickerDialog(
                countries,
                registrationChoiceTypeName(type),
                REQUEST_COUNTRY_PHONE_PREFIX_DIALOG_KEY
            ).show(childFragmentManager)
        else
            RegistrationChoiceItemDialog(
                countries,
                registrationChoiceTypeName(type),
                REQUEST_REGISTRATION_CHOICE_ITEM_KEY
            ).show(childFragmentManager)
    }

    override fun showGeoCountry(geoCountry: GeoCountry) {

    }

    override fun showCurrency(currency: CurrencyModel) {

    }

    override fun showRegistrationError(code: ErrorCode, message: String) {
        when (code) {
            // PhoneWasActivated also triggers the subclass hook. Every code still reaches the
            // snackbar below.
            ErrorsCode.PhoneWasActivated -> onPhoneWasActivated()
            else -> println()
        }

        // An empty message falls back to the generic check-input text, so the snackbar is never
        // blank.
        val text =
            message.ifEmpty { getString(R.string.error_check_input) }
        snackBar(messageText = text)
        // Progress is cleared so the form can be used again after the failure.
        showProgress(false)
    }

    open fun onPhoneWasActivated() {
    }

    override fun showBonusesDialog(bonuses: List<PartnerBonusInfo>, selectedBonusId: Int) {
        // This key must match the one in initChooseBonusDialogListener, or the choice never
        // reaches the presenter.
        ChooseBonusDialog.show(childFragmentManager, bonuses, selectedBonusId, "CHOOSE_BONUS_DIALOG_KEY")
    }

    /**
     * This class never calls this method, so a subclass must call it to receive bonus choices.
     */
    fun initChooseBonusDialogListener() {
        setChoiceResultListener("CHOOSE_BONUS_DIALOG_KEY") { bonusInfo: PartnerBonusInfo ->
            getPresenter().onBonusSelected(bonusInfo)
        }
    }

    /**
     * Lets bonus info be shown where a ShowedTextItem is expected. The text defaults to the
     * bonus's own showedText.
     */
    class PartnerBonusItem(
        val partnerBonusInfo: PartnerBonusInfo,
        override val showedText: String = partnerBonusInfo.showedText,
    ) : ShowedTextItem

    /**
     * Fills the required-field format string with the resolved text of strResId.
     */
    fun formatRequiredFieldHint(strResId: Int) = String.format(
        getString(R.string.required_field_postfix_hint),
        getString(strResId)
    )

    abstract fun getPresenter(): BaseRegistrationPresenter

    override fun refreshViews() {}

    /**
     * Each dialog is paired with its listener by one of these keys. The phone-prefix picker has
     * its own key, so its result stays separate from the generic choice list.
     */
    companion object {
        private const val REQUEST_CHOOSE_SOCIAL_DIALOG_KEY = "REQUEST_CHOOSE_SOCIAL_DIALOG_KEY"
        private const val REQUEST_REGISTRATION_CHOICE_ITEM_KEY = "REGISTRATION_CHOICE_ITEM_KEY"
        private const val REQUEST_COUNTRY_PHONE_PREFIX_DIALOG_KEY = "COUNTRY_PHONE_PREFIX_DIALOG_KEY"
    }
}
