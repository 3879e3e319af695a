/*
 * Builds a registration form from a map of fields to required flags and passes what the user
 * enters to the presenter returned by getPresenter(). Each field with a layout in rowLayouts
 * becomes one row. A row is either typed, or it is a choice that opens a dialog or date picker, or
 * asks the presenter to act. Choice dialogs return results through fragment-result keys, and those
 * results are handed to the presenter. The presenter in turn updates the form through
 * showFieldValue, showFieldErrors and showProgress. All of these work on the rows map, which each
 * configureFields call rebuilds, so a row exists only after that call.
 */
package org.melvorix.registration.registration.ui.registration

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import com.melvorix.config.domain.model.settings.RegistrationField
import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.onexuser.data.models.profile.PartnerBonusInfo
import com.melvorix.onexuser.data.models.profile.document.Type
import com.melvorix.onexuser.domain.entity.ShowedTextItem
import com.melvorix.onexuser.domain.entity.geo.GeoCountry
import com.melvorix.onexuser.domain.registration.RegistrationChoice
import com.melvorix.onexuser.domain.registration.RegistrationChoiceType
import com.melvorix.social.SocialNetworks

import currencies.CurrencyModel

import java.io.File
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

import mappers.RegistrationChoiceTypeMapper

import org.melvorix.registration.databinding.ViewRegistrationFormBinding
import org.melvorix.registration.databinding.ViewRegistrationItemBinding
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
import org.melvorix.ui_common.router.navigation.DocumentsChoiceNavigator
import org.melvorix.ui_common.snackbar.NewSnackbar
import org.melvorix.ui_common.snackbar.createSnackbar
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.openFile
import org.melvorix.ui_common.utils.setBottomSheetResultListener
import org.melvorix.ui_common.utils.setChoiceResultListener
import org.melvorix.ui_common.utils.showSafely
import org.melvorix.ui_common.viewcomponents.dialogs.DatePickerDialogFragment

import registration.R

abstract class BaseRegistrationFragment : IntellijFragment(), BaseRegistrationView {

    /**
     * Holds the indefinite loading snackbar so that showDocumentLoading(false) can dismiss it;
     * null until the first loading call.
     */
    private var snackbar: NewSnackbar? = null

    /**
     * Receives the social id picked in the dialog; does nothing here unless a subclass overrides
     * it.
     */
    open fun onSocialSelected(socialResourceNameId: Int) {}

    override fun getTitleRes(): Int = R.string.registration

    override fun showSocialDialog(social: List<Int>) {
        ChooseSocialDialog.show(childFragmentManager, social, ChooseSocialType.REGISTRATION,
            false, REQUEST_CHOOSE_SOCIAL_DIALOG_KEY)
    }

    override fun configureSocial() {
        initChooseSocialDialogListener()
    }

    override fun resetFields() {
    }

    /**
     * Must be registered before the dialog returns, which configureSocial does. Results other than
     * ITEM_CLICKED are ignored.
     */
    fun initChooseSocialDialogListener() {
        // The clicked position is read as an index into SocialNetworks.socialList(). It maps to the
        // right id only while the dialog lists items in that same order.
        setBottomSheetResultListener(REQUEST_CHOOSE_SOCIAL_DIALOG_KEY) { result, position ->
            if (result == BaseBottomSheetDialogFragment.BottomSheetResult.ITEM_CLICKED) {
                onSocialSelected(SocialNetworks.socialList()[position])
            }
        }
    }

    /**
     * The snackbar is indefinite, so it stays on screen until a later call with false.
     */
    override fun showDocumentLoading(show: Boolean) {
        if (show) {
            snackbar = createSnackbar(requireView(), getString(R.string.show_loading_document_message)).indefinite().also { it.show() }
        } else {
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

    /**
     * The result comes back under REQUEST_REGISTRATION_CHOICE_ITEM_KEY, which initViews routes to
     * the presenter's onCountryChosen, so currency picks arrive there too.
     */
    override fun showCurrenciesDialog(currencies: List<RegistrationChoice>) {
        RegistrationChoiceItemDialog(
            currencies,
            RegistrationChoiceTypeMapper.map(RegistrationChoiceType.CURRENCY),
            REQUEST_REGISTRATION_CHOICE_ITEM_KEY
        ).showSafely(childFragmentManager)
    }

    /**
     * If the file cannot be opened, the user gets the same error snackbar as openPdfFile shows.
     */
    override fun openFile(file: File, applicationId: String) {
        if (!file.openFile(requireContext(), applicationId)) {
            showSnackbar(R.string.registration_gdpr_pdf_error)
        }
    }

    override fun openPdfFile(pdfFile: File, applicationId: String) {
        if (!pdfFile.openFile(requireContext(), applicationId)) {
            showSnackbar(R.string.registration_gdpr_pdf_error)
        }
    }

     /**
      * Only PHONE with needCountryId false gets the prefix picker, whose key has no listener in
      * this class. For example, PHONE with true, COUNTRY, or the SEX list all open the item
      * dialog, and its result goes to onCountryChosen.
      */
     override fun showCountriesDialog(
        countries: List<RegistrationChoice>,
        type: RegistrationChoiceType,
        needCountryId: Boolean,
    ) {
        if (type == RegistrationChoiceType.PHONE && !needCountryId)
            CountryPhonePrefixPickerDialog(
                countries,
                RegistrationChoiceTypeMapper.map(type),
                REQUEST_COUNTRY_PHONE_PREFIX_DIALOG_KEY
            ).showSafely(childFragmentManager)
        else
            RegistrationChoiceItemDialog(
                countries,
                RegistrationChoiceTypeMapper.map(type),
                REQUEST_REGISTRATION_CHOICE_ITEM_KEY
            ).showSafely(childFragmentManager)
    }

    override fun showGeoCountry(geoCountry: GeoCountry) {

    }

    override fun showCurrency(currency: CurrencyModel) {

    }

    /**
     * Only PhoneWasActivated runs an extra hook. For every code, an empty message falls back to
     * the generic check-input text, and progress is turned off so the register button is enabled
     * again.
     */
    override fun showRegistrationError(code: ErrorsCode, message: String) {
        when (code) {
            ErrorsCode.PhoneWasActivated -> onPhoneWasActivated()
            else -> println()
        }

        val text =
            message.ifEmpty { getString(R.string.error_check_input) }
        showSnackbar(text)
        showProgress(false)
    }

    open fun onPhoneWasActivated() {
    }

    /**
     * The result uses the literal key "CHOOSE_BONUS_DIALOG_KEY", so it reaches the presenter only
     * after initChooseBonusDialogListener has been called.
     */
    override fun showBonusesDialog(bonuses: List<PartnerBonusInfo>, selectedBonusId: Int) {
        ChooseBonusDialog.show(childFragmentManager, bonuses, selectedBonusId, "CHOOSE_BONUS_DIALOG_KEY")
    }

    fun initChooseBonusDialogListener() {
        setChoiceResultListener("CHOOSE_BONUS_DIALOG_KEY") { bonusInfo: PartnerBonusInfo ->
            getPresenter().onBonusSelected(bonusInfo)
        }
    }

    /**
     * Wraps a bonus so it can be listed as text; showedText defaults to the bonus's own text.
     */
    class PartnerBonusItem(
        val partnerBonusInfo: PartnerBonusInfo,
        override val showedText: String = partnerBonusInfo.showedText,
    ) : ShowedTextItem

    /**
     * Puts the field's label into the required-field hint string. For example, a required EMAIL
     * row gets that string filled with R.string.email.
     */
    fun formatRequiredFieldHint(strResId: Int) = String.format(
        getString(R.string.required_field_postfix_hint),
        getString(strResId)
    )

    abstract fun getPresenter(): BaseRegistrationPresenter

    override fun refreshViews() {}

    /** The form's screen, made by the form's own binding. */
    protected abstract val form: ViewRegistrationFormBinding

    /** The layout of each row the form has; a field the server gives without one is not shown. */
    protected abstract val rowLayouts: Map<RegistrationField, (LayoutInflater) -> ViewRegistrationItemBinding>

    @Inject
    lateinit var documentsChoiceNavigator: DocumentsChoiceNavigator

    /**
     * Maps each shown field to its row, in the order configureFields added them. Because
     * mutableMapOf keeps insertion order, the map sent on register follows the form's order.
     */
    private val rows = mutableMapOf<RegistrationField, ViewRegistrationItemBinding>()

    /**
     * Returns the subclass's binding root, so form must be usable by the time the view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = form.root

    /** The choices of the lists go to the presenter; register sends what each row shows. */
    override fun initViews() {
        form.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // Sends the text each row shows at click time. For PHONE this is the number field, not the
        // code view. For choice rows it is the shown text, such as "1990-01-05" for DATE.
        form.register.setOnClickListener { getPresenter().register(rows.mapValues { it.value.field.text.toString() }) }
        setChoiceResultListener(REQUEST_REGISTRATION_CHOICE_ITEM_KEY, getPresenter()::onCountryChosen)
    }

    /**
     * Clears old views and rows first so that repeated calls do not duplicate rows. A field
     * without a layout is skipped by continue, while a field with a layout but no entry in
     * ROW_HINTS makes getValue throw.
     */
    override fun configureFields(fields: Map<RegistrationField, Boolean>) {
        form.fields.removeAllViews()
        rows.clear()
        for ((field, required) in fields) {
            val row = rowLayouts[field]?.invoke(layoutInflater) ?: continue
            val hint = ROW_HINTS.getValue(field)
            row.fieldLayout.hint = if (required) formatRequiredFieldHint(hint) else getString(hint)
            // PASSWORD, EMAIL and PHONE are matched before TEXT_FIELDS and stay typed. Any other
            // field not in TEXT_FIELDS becomes a choice handled by the presenter.
            when (field) {
                RegistrationField.PASSWORD, RegistrationField.REPEAT_PASSWORD ->
                    row.field.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                RegistrationField.EMAIL -> row.field.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                RegistrationField.PHONE -> {
                    row.field.inputType = InputType.TYPE_CLASS_PHONE
                    row.code.isVisible = true
                    row.code.setHint(R.string.code)
                    // The prefix part opens through the presenter, while the number itself is
                    // still typed.
                    row.code.setOnClickListener { getPresenter().onFieldClicked(field) }
                }
                RegistrationField.DATE -> row.onChoice { showDatePicker(row) }
                // Builds the list locally with ids 1 for male and 2 for female (index + 1).
                // needCountryId is true, so the item dialog opens and the pick goes through
                // onCountryChosen.
                RegistrationField.SEX -> row.onChoice {
                    showCountriesDialog(
                        listOf(R.string.registration_male, R.string.registration_female).mapIndexed { index, name ->
                            RegistrationChoice(index + 1L, getString(name), RegistrationChoiceType.SEX)
                        },
                        RegistrationChoiceType.SEX,
                        true,
                    )
                }
                in TEXT_FIELDS -> Unit
                else -> row.onChoice { getPresenter().onFieldClicked(field) }
            }
            rows[field] = row
            form.fields.addView(row.root)
        }
    }

    /** A row picked from a choice rather than typed. */
    private fun ViewRegistrationItemBinding.onChoice(open: () -> Unit) {
        field.isFocusable = false
        field.setOnClickListener { open() }
    }

    /**
     * The picker's month is zero-based, so 1 is added; for example year 1990, month 0, day 5 gives
     * "1990-01-05". Locale.US keeps the digits ASCII.
     */
    private fun showDatePicker(row: ViewRegistrationItemBinding) = DatePickerDialogFragment.show(
        childFragmentManager,
        { year, month, day -> row.field.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)) },
        Calendar.getInstance(),
        0,
        System.currentTimeMillis(),
    )

    /**
     * Fields with no row are ignored. A PHONE value goes to the code view, not to the number.
     */
    override fun showFieldValue(field: RegistrationField, text: String) {
        val row = rows[field] ?: return
        if (field == RegistrationField.PHONE) row.code.text = text else row.field.setText(text)
    }

    /**
     * Every row is assigned, so a row missing from errors gets null and its old error is cleared.
     */
    override fun showFieldErrors(errors: Map<RegistrationField, Int>) {
        rows.forEach { (field, row) -> row.fieldLayout.error = errors[field]?.let(::getString) }
    }

    /**
     * Disabling register while progress shows keeps the form from being sent again during a
     * request.
     */
    override fun showProgress(show: Boolean) {
        form.progress.isVisible = show
        form.register.isEnabled = !show
    }

    /**
     * The picked type returns under REQUEST_DOCUMENT_TYPE_KEY; this class sets no listener for it.
     */
    override fun showDocumentTypesDialog(types: List<Type>) =
        documentsChoiceNavigator.show(childFragmentManager, types, REQUEST_DOCUMENT_TYPE_KEY)

    /** Only the social form signs in before it sends. */
    override fun signInWithSocial(socialId: Int) = Unit

    /**
     * The two private keys are used only inside this class, while the two public ones can be
     * listened for elsewhere.
     */
    companion object {
        private const val REQUEST_CHOOSE_SOCIAL_DIALOG_KEY = "REQUEST_CHOOSE_SOCIAL_DIALOG_KEY"
        private const val REQUEST_REGISTRATION_CHOICE_ITEM_KEY = "REGISTRATION_CHOICE_ITEM_KEY"
        const val REQUEST_COUNTRY_PHONE_PREFIX_DIALOG_KEY = "COUNTRY_PHONE_PREFIX_DIALOG_KEY"
        const val REQUEST_DOCUMENT_TYPE_KEY = "DOCUMENT_TYPE_KEY"

        /** The rows typed in; every other row is picked from a choice. */
        private val TEXT_FIELDS = setOf(
            RegistrationField.FIRST_NAME, RegistrationField.SECOND_NAME, RegistrationField.LAST_NAME,
            RegistrationField.PROMOCODE, RegistrationField.DOCUMENT_NUMBER, RegistrationField.ADDRESS,
            RegistrationField.POST_CODE,
        )

        /**
         * Label for each field's hint. It must cover every field that has a row layout, since
         * configureFields reads it with getValue.
         */
        private val ROW_HINTS = mapOf(
            RegistrationField.FIRST_NAME to R.string.first_name,
            RegistrationField.SECOND_NAME to R.string.last_name,
            RegistrationField.LAST_NAME to R.string.registration_second_last_name,
            RegistrationField.COUNTRY to R.string.reg_country_x,
            RegistrationField.REGION to R.string.region,
            RegistrationField.CITY to R.string.city,
            RegistrationField.DATE to R.string.birth_date,
            RegistrationField.PHONE to R.string.registration_phone_number,
            RegistrationField.CURRENCY to R.string.registration_currency,
            RegistrationField.EMAIL to R.string.email,
            RegistrationField.PASSWORD to R.string.password,
            RegistrationField.REPEAT_PASSWORD to R.string.registration_repeat_password,
            RegistrationField.PROMOCODE to R.string.registration_promocode,
            RegistrationField.SOCIAL to R.string.registration_social_network,
            RegistrationField.BONUS to R.string.registration_bonus,
            RegistrationField.NATIONALITY to R.string.registration_nationality,
            RegistrationField.DOCUMENT_TYPE to R.string.document_type,
            RegistrationField.DOCUMENT_NUMBER to R.string.passport_number,
            RegistrationField.SEX to R.string.registration_sex,
            RegistrationField.ADDRESS to R.string.registration_address,
            RegistrationField.POST_CODE to R.string.registration_post_code,
        )
    }
}
