package org.melvorix.registration.presenter.starter.registration

import com.melvorix.config.domain.model.settings.RegistrationField
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexregistration.datasource.RegistrationDataSource
import com.melvorix.onexregistration.models.fields.RegistrationType
import com.melvorix.onexuser.data.models.profile.PartnerBonusInfo
import com.melvorix.onexuser.data.models.profile.document.DocumentType
import com.melvorix.onexuser.data.models.profile.document.Type
import com.melvorix.onexuser.domain.managers.RegisterInteractor
import com.melvorix.onexuser.domain.registration.RegistrationChoice
import com.melvorix.onexuser.domain.registration.RegistrationChoiceType
import com.melvorix.social.SocialNetworks
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.melvorix.registration.R
import org.melvorix.registration.login.data.PhoneCountriesRepository
import org.melvorix.registration.registration.view.starter.registration.BaseRegistrationView
import org.melvorix.ui_common.moxy.presenters.BaseMoxyPresenter
import providers.GeoInteractorProvider
import registration.RegistrationResult
import settings.AppSettingsManager
import fields.RegistrationFieldsResponse

/**
 * What the registration forms share: the rows the server gives for the form's [type], the choices
 * they open (the country's regions, the region's cities, the country's documents), the check that
 * every row that must be filled is, and the outcome of the registration.
 */
abstract class BaseRegistrationPresenter internal constructor(
    private val type: RegistrationType,
    internal val dataSource: RegistrationDataSource,
    private val geoInteractorProvider: GeoInteractorProvider,
    private val phoneCountriesRepository: PhoneCountriesRepository,
    private val registerInteractor: RegisterInteractor,
    protected val appSettingsManager: AppSettingsManager,
) : BaseMoxyPresenter<BaseRegistrationView>() {

    /** The form's rows, in order, each with whether it must be filled. */
    protected var fields: Map<RegistrationField, Boolean> = emptyMap()
        private set

    /** The id picked on each choice row (for the phone, the country of its dialling code). */
    protected val chosen = mutableMapOf<RegistrationField, Long>()

    /** The dialling code picked for the phone, without its plus. */
    protected var phoneCode = ""
        private set

    private var currencies: List<RegistrationFieldsResponse.Currency> = emptyList()
    private var bonuses: List<PartnerBonusInfo> = emptyList()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        dataSource.loadGeoIpParams()
            .applySchedulers()
            .subscribe({ result ->
                fields = result.types.orEmpty().firstOrNull { it.type == type.toInt() }?.fields.orEmpty()
                    .mapNotNull { field -> RegistrationField.fromInnerValue(field.key)?.let { it to field.required } }
                    .toMap()
                currencies = result.currencies.orEmpty()
                bonuses = result.bonuses.orEmpty()
                viewState.configureFields(fields)
            }, ::handleError)
            .disposeOnDestroy()
    }

    protected fun <T : Any> Single<T>.applySchedulers(): Single<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun <T : Any> load(list: Single<T>, show: (T) -> Unit) {
        list.applySchedulers().subscribe(show, ::handleError).disposeOnDestroy()
    }

    /** A choice row was tapped: its choices open, those that follow an earlier choice only once it is made. */
    fun onFieldClicked(field: RegistrationField) {
        val country = chosen[RegistrationField.COUNTRY]?.toInt()
        val selected = chosen[field]?.toInt() ?: 0
        when (field) {
            RegistrationField.COUNTRY -> load(geoInteractorProvider.getCountries(selected, RegistrationChoiceType.COUNTRY)) {
                viewState.showCountriesDialog(it, RegistrationChoiceType.COUNTRY, true)
            }
            RegistrationField.REGION -> if (country == null) markEmpty(RegistrationField.COUNTRY) else
                load(geoInteractorProvider.getRegions(country, selected)) { viewState.showCountriesDialog(it, RegistrationChoiceType.REGION, true) }
            RegistrationField.CITY -> chosen[RegistrationField.REGION]?.let { region ->
                load(geoInteractorProvider.getCities(region.toInt(), selected)) { viewState.showCountriesDialog(it, RegistrationChoiceType.CITY, true) }
            } ?: markEmpty(RegistrationField.REGION)
            RegistrationField.PHONE -> load(phoneCountriesRepository.getCountries()) { list ->
                val choices = list.map {
                    RegistrationChoice(it.id, "+${it.phoneCode} ${it.name}", RegistrationChoiceType.PHONE, it.id.toInt() == selected, it.image)
                }
                viewState.showCountriesDialog(choices, RegistrationChoiceType.PHONE, false)
            }
            RegistrationField.NATIONALITY -> load(registerInteractor.getNationalities(appSettingsManager.getLang())) { list ->
                viewState.showCountriesDialog(
                    list.map { RegistrationChoice(it.id.toLong(), it.name, RegistrationChoiceType.NATIONALITY, it.id == selected) },
                    RegistrationChoiceType.NATIONALITY,
                    true,
                )
            }
            RegistrationField.CURRENCY -> viewState.showCurrenciesDialog(
                currencies.map { RegistrationChoice(it.id, it.name.orEmpty(), RegistrationChoiceType.CURRENCY, it.id.toInt() == selected) }
            )
            RegistrationField.DOCUMENT_TYPE -> if (country == null) markEmpty(RegistrationField.COUNTRY) else
                load(dataSource.getDocumentTypes(country)) { list -> viewState.showDocumentTypesDialog(list.map { Type(it, it.id == selected) }) }
            RegistrationField.BONUS -> viewState.showBonusesDialog(bonuses, selected)
            RegistrationField.SOCIAL -> viewState.showSocialDialog(SocialNetworks.socialList())
            else -> Unit
        }
    }

    private fun markEmpty(field: RegistrationField) = viewState.showFieldErrors(mapOf(field to R.string.empty_field))

    /**
     * A choice of one of the lists (named for the first of them, the country). A new country
     * clears the region, the city and the document, a new region the city.
     */
    fun onCountryChosen(choice: RegistrationChoice) {
        val field = when (choice.type) {
            RegistrationChoiceType.COUNTRY -> RegistrationField.COUNTRY
            RegistrationChoiceType.PHONE -> RegistrationField.PHONE
            RegistrationChoiceType.REGION -> RegistrationField.REGION
            RegistrationChoiceType.CITY -> RegistrationField.CITY
            RegistrationChoiceType.CURRENCY -> RegistrationField.CURRENCY
            RegistrationChoiceType.NATIONALITY -> RegistrationField.NATIONALITY
            RegistrationChoiceType.SEX -> RegistrationField.SEX
        }
        val dependent = when (field) {
            RegistrationField.COUNTRY -> listOf(RegistrationField.REGION, RegistrationField.CITY, RegistrationField.DOCUMENT_TYPE)
            RegistrationField.REGION -> listOf(RegistrationField.CITY)
            else -> emptyList()
        }
        if (chosen[field] != choice.id) dependent.forEach { chosen.remove(it); viewState.showFieldValue(it, "") }
        chosen[field] = choice.id
        if (field == RegistrationField.PHONE) {
            phoneCode = choice.text.substringBefore(' ').removePrefix("+")
            viewState.showFieldValue(field, "+$phoneCode")
        } else {
            viewState.showFieldValue(field, choice.text)
        }
    }

    fun onDocumentTypeChoosen(documentType: DocumentType) {
        chosen[RegistrationField.DOCUMENT_TYPE] = documentType.id.toLong()
        viewState.showFieldValue(RegistrationField.DOCUMENT_TYPE, documentType.title)
    }

    fun onBonusSelected(bonusInfo: PartnerBonusInfo) {
        chosen[RegistrationField.BONUS] = bonusInfo.id.toLong()
        viewState.showFieldValue(RegistrationField.BONUS, bonusInfo.showedText)
    }

    /** The network picked in the social sheet, by its id. */
    fun onSocialSelected(socialId: Int) {
        chosen[RegistrationField.SOCIAL] = socialId.toLong()
        viewState.showFieldValue(RegistrationField.SOCIAL, SocialNetworks.toSocialType(socialId).name)
    }

    /**
     * Marks every row of the form that must be filled and is not ([texts] holds what each row
     * shows; the phone needs its dialling code too),
     * and, where [errors] adds any, the rows those name. True when nothing is marked.
     */
    protected fun checkFields(texts: Map<RegistrationField, String>, errors: Map<RegistrationField, Int> = emptyMap()): Boolean {
        val marks = texts.filter { (field, text) ->
            fields[field] == true && (text.isBlank() || field == RegistrationField.PHONE && phoneCode.isEmpty())
        }.mapValues { R.string.empty_field } + errors
        viewState.showFieldErrors(marks)
        return marks.isEmpty()
    }

    protected fun Map<RegistrationField, String>.text(field: RegistrationField): String = get(field).orEmpty().trim()

    protected fun chosenId(field: RegistrationField): Int = chosen[field]?.toInt() ?: 0

    /** The phone as the user gave it, with its dialling code; empty without a number. */
    protected fun fullPhone(texts: Map<RegistrationField, String>): String =
        texts.text(RegistrationField.PHONE).let { if (it.isEmpty()) "" else "+$phoneCode$it" }

    /** "Register" was tapped: [texts] holds what each row of the form shows. */
    abstract fun register(texts: Map<RegistrationField, String>)

    /** Sends the registration; the new account is shown with [password] unless the server made one. */
    protected fun sendRegistration(registration: Single<RegistrationResult>, password: String, phone: String) {
        registration
            .applySchedulers()
            .doOnSubscribe { viewState.showProgress(true) }
            .subscribe({ result ->
                viewState.showProgress(false)
                viewState.showSuccessfulRegistration(
                    result.password ?: password, result.userId, phone, result.bonusAccountId != 0L, result.bonusAccountId,
                )
            }, { throwable ->
                viewState.showProgress(false)
                if (throwable is ServerException) {
                    viewState.showRegistrationError(throwable.errorCode, throwable.message.orEmpty())
                } else {
                    handleError(throwable)
                }
            })
            .disposeOnDestroy()
    }
}
