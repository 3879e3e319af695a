/*
 * Records each BaseRegistrationView call as a Moxy command before delivering it, so a view that
 * attaches later replays what it needs. Calls go through kept, which uses a tag strategy where the
 * newest command for a tag replaces older ones, or through once, where a command runs a single
 * time and is then dropped. The form setup, row values, error marks, progress and social setup are
 * kept. Dialogs, sign-in, results, file openings and errors are one-shot. The tag is the method
 * name, except for showFieldValue.
 */
package org.melvorix.registration.registration.view.starter.registration

import com.melvorix.config.domain.model.settings.RegistrationField
import com.melvorix.onexuser.data.models.profile.PartnerBonusInfo
import com.melvorix.onexuser.data.models.profile.document.Type
import com.melvorix.onexuser.domain.entity.geo.GeoCountry
import com.melvorix.onexuser.domain.registration.RegistrationChoice
import com.melvorix.onexuser.domain.registration.RegistrationChoiceType
import currencies.CurrencyModel
import com.melvorix.onexcore.data.errors.ErrorsCode
import java.io.File
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState

/** The form's rows, each row's value, the marks and the progress are kept for a new view; the rest is told once. */
class `BaseRegistrationView$$State` : CommandViewState<BaseRegistrationView>(), BaseRegistrationView {

    /**
     * With AddToEndSingleTagStrategy, an older command with the same tag is removed when a new one
     * is added, so only the latest per tag is replayed.
     */
    private fun kept(tag: String, call: (BaseRegistrationView) -> Unit) = command(tag, AddToEndSingleTagStrategy::class.java, call)

    /**
     * A one-shot command waits in the queue while no view is attached, and is removed after it
     * runs.
     */
    private fun once(tag: String, call: (BaseRegistrationView) -> Unit) = command(tag, OneExecutionStateStrategy::class.java, call)

    override fun onError(throwable: Throwable) = once("onError") { it.onError(throwable) }
    /**
     * Only the latest field map is replayed, so a new view gets the current rows and their
     * required flags.
     */
    override fun configureFields(fields: Map<RegistrationField, Boolean>) = kept("configureFields") { it.configureFields(fields) }
    /**
     * The field is part of the tag, so each row keeps its own latest value. For example, PHONE
     * "+1" then PHONE "+44" replays only "+44", while COUNTRY's value stays.
     */
    override fun showFieldValue(field: RegistrationField, text: String) = kept("value $field") { it.showFieldValue(field, text) }
    /**
     * A single tag means a new error map fully replaces the previous marks instead of adding to
     * them.
     */
    override fun showFieldErrors(errors: Map<RegistrationField, Int>) = kept("showFieldErrors") { it.showFieldErrors(errors) }
    override fun showProgress(show: Boolean) = kept("showProgress") { it.showProgress(show) }
    override fun showDocumentTypesDialog(types: List<Type>) = once("showDocumentTypesDialog") { it.showDocumentTypesDialog(types) }
    /**
     * One-shot, so a recreated view does not start the network sign-in again.
     */
    override fun signInWithSocial(socialId: Int) = once("signInWithSocial") { it.signInWithSocial(socialId) }
    override fun showSocialDialog(social: List<Int>) = once("showSocialDialog") { it.showSocialDialog(social) }
    override fun configureSocial() = kept("configureSocial") { it.configureSocial() }
    /**
     * One-shot, so a reattached view does not clear values it has already been given.
     */
    override fun resetFields() = once("resetFields") { it.resetFields() }
    override fun showDocumentLoading(show: Boolean) = once("showDocumentLoading") { it.showDocumentLoading(show) }
    /**
     * One-shot, so the success screen is not shown again when the view reattaches.
     */
    override fun showSuccessfulRegistration(pass: String, userId: Long, phone: String, visibleBonus: Boolean, bonusAccountId: Long) =
        once("showSuccessfulRegistration") { it.showSuccessfulRegistration(pass, userId, phone, visibleBonus, bonusAccountId) }
    override fun showCurrenciesDialog(currencies: List<RegistrationChoice>) = once("showCurrenciesDialog") { it.showCurrenciesDialog(currencies) }
    override fun openFile(file: File, applicationId: String) = once("openFile") { it.openFile(file, applicationId) }
    override fun openPdfFile(pdfFile: File, applicationId: String) = once("openPdfFile") { it.openPdfFile(pdfFile, applicationId) }
    override fun showCountriesDialog(countries: List<RegistrationChoice>, type: RegistrationChoiceType, needCountryId: Boolean) =
        once("showCountriesDialog") { it.showCountriesDialog(countries, type, needCountryId) }
    override fun showGeoCountry(geoCountry: GeoCountry) = once("showGeoCountry") { it.showGeoCountry(geoCountry) }
    override fun showCurrency(currency: CurrencyModel) = once("showCurrency") { it.showCurrency(currency) }
    override fun showRegistrationError(code: ErrorsCode, message: String) = once("showRegistrationError") { it.showRegistrationError(code, message) }
    override fun showBonusesDialog(bonuses: List<PartnerBonusInfo>, selectedBonusId: Int) =
        once("showBonusesDialog") { it.showBonusesDialog(bonuses, selectedBonusId) }
    override fun refreshViews() = once("refreshViews") { it.refreshViews() }
}
