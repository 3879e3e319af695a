/*
 * Runs the form registration for a given type. register first collects extra field errors and lets
 * the base class's checkFields decide whether to go on. When the form shows a password field, the
 * server is then asked through checkPassword whether it accepts the password. An accepted
 * password, or a form with no password field, leads to send, which builds the universal request
 * from the typed texts and chosen ids and passes it to the base class's sendRegistration. A
 * refused password becomes an error on the password field, and a failed check goes to handleError.
 */
package org.melvorix.registration.presenter.starter.registration

import com.melvorix.config.domain.model.settings.RegistrationField
import com.melvorix.onexregistration.datasource.RegistrationDataSource
import com.melvorix.onexregistration.models.fields.RegistrationType
import com.melvorix.onexuser.domain.managers.RegisterInteractor
import io.reactivex.Single
import moxy.InjectViewState
import org.melvorix.registration.R
import org.melvorix.registration.login.data.PhoneCountriesRepository
import providers.GeoInteractorProvider
import settings.AppSettingsManager

/**
 * The form of every registration type but the social one: the user's own data and password. The
 * password is checked by the server before the form is sent.
 */
@InjectViewState
class UniversalRegistrationPresenter internal constructor(
    type: RegistrationType,
    dataSource: RegistrationDataSource,
    geoInteractorProvider: GeoInteractorProvider,
    phoneCountriesRepository: PhoneCountriesRepository,
    registerInteractor: RegisterInteractor,
    appSettingsManager: AppSettingsManager,
) : BaseRegistrationPresenter(type, dataSource, geoInteractorProvider, phoneCountriesRepository, registerInteractor, appSettingsManager) {

    override fun register(texts: Map<RegistrationField, String>) {
        val password = texts.text(RegistrationField.PASSWORD)
        // True only when the form has a repeat field and the two texts differ, e.g. abc1 against
        // abc2; without that field no mismatch is ever reported.
        val differ = RegistrationField.REPEAT_PASSWORD in fields && password != texts.text(RegistrationField.REPEAT_PASSWORD)
        // A false result from checkFields ends here, so neither the server check nor the request
        // runs.
        if (!checkFields(texts, if (differ) mapOf(RegistrationField.REPEAT_PASSWORD to R.string.registration_passwords_differ) else emptyMap())) return
        val check = if (RegistrationField.PASSWORD in fields) {
            // Only the first value of the check is taken; if the source completes with none,
            // firstOrError turns that into an error, which reaches handleError. The chosen country
            // id is widened to Long for this call.
            dataSource.checkPassword(password, chosenId(RegistrationField.COUNTRY).toLong()).firstOrError()
        } else {
            // Without a password field the check counts as passed.
            Single.just(true)
        }
        check.applySchedulers()
            .subscribe({ accepted ->
                if (accepted) send(texts, password) else viewState.showFieldErrors(mapOf(RegistrationField.PASSWORD to R.string.registration_password_refused))
            }, ::handleError)
            .disposeOnDestroy()
    }

    private fun send(texts: Map<RegistrationField, String>, password: String) {
        val phone = texts.text(RegistrationField.PHONE)
        // The request's phoneNumber is the bare PHONE text, with the code given separately; a code
        // that is not a whole number, such as abc, becomes 0, while 380 becomes 380.
        val registration = dataSource.registerUniversal(
            sessionId = "",
            advertisingId = "",
            countryId = chosenId(RegistrationField.COUNTRY),
            name = texts.text(RegistrationField.FIRST_NAME),
            surname = texts.text(RegistrationField.SECOND_NAME),
            currencyId = chosenId(RegistrationField.CURRENCY),
            groupId = appSettingsManager.getGroupId(),
            citizenshipId = chosenId(RegistrationField.NATIONALITY),
            gender = chosenId(RegistrationField.SEX),
            date = texts.text(RegistrationField.DATE),
            phoneNumber = phone,
            phoneCode = phoneCode.toIntOrNull() ?: 0,
            email = texts.text(RegistrationField.EMAIL),
            encryptedPassword = password,
            availableAge = 0L,
            promoCode = texts.text(RegistrationField.PROMOCODE),
            promotionType = chosenId(RegistrationField.BONUS),
            sendEmailEvents = "",
            sendEmailBets = "",
            passportType = chosenId(RegistrationField.DOCUMENT_TYPE),
            passportNumber = texts.text(RegistrationField.DOCUMENT_NUMBER),
            surnameTwo = texts.text(RegistrationField.LAST_NAME),
            state = chosenId(RegistrationField.REGION),
            address = texts.text(RegistrationField.ADDRESS),
            postcode = texts.text(RegistrationField.POST_CODE),
            cityId = chosenId(RegistrationField.CITY),
            districtId = 0,
            captchaId = "",
            captchaValue = "",
        )
        sendRegistration(registration, password, fullPhone(texts))
    }
}
