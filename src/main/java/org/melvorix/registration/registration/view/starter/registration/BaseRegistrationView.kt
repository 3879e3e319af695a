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
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

/** A registration form: its rows, the choices they open, and how the registration ended. */
@StateStrategyType(OneExecutionStateStrategy::class)
interface BaseRegistrationView : BaseNewView {

    /** The rows of the form, in order; the value tells whether the row must be filled. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun configureFields(fields: Map<RegistrationField, Boolean>)

    /** What a choice row shows (for the phone's row, its dialling code). */
    fun showFieldValue(field: RegistrationField, text: String)

    /** The rows marked with what is wrong with them (a string resource each); every other row is cleared. */
    fun showFieldErrors(errors: Map<RegistrationField, Int>)

    fun showProgress(show: Boolean)

    fun showDocumentTypesDialog(types: List<Type>)

    /** The form is filled: the social form signs in with the network [socialId] before sending it. */
    fun signInWithSocial(socialId: Int)

    fun showSocialDialog(social: List<Int>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun configureSocial()

    fun resetFields()

    fun showDocumentLoading(show: Boolean)

    fun showSuccessfulRegistration(pass: String, userId: Long, phone: String, visibleBonus: Boolean, bonusAccountId: Long)

    fun showCurrenciesDialog(currencies: List<RegistrationChoice>)

    fun openFile(file: File, applicationId: String)

    fun openPdfFile(pdfFile: File, applicationId: String)

    fun showCountriesDialog(countries: List<RegistrationChoice>, type: RegistrationChoiceType, needCountryId: Boolean)

    fun showGeoCountry(geoCountry: GeoCountry)

    fun showCurrency(currency: CurrencyModel)

    fun showRegistrationError(code: ErrorsCode, message: String)

    fun showBonusesDialog(bonuses: List<PartnerBonusInfo>, selectedBonusId: Int)

    fun refreshViews()
}
