/*
 * Drives registration through a social network in two steps that must come in order. register
 * checks the form, requiring a network among the chosen entries, then stores the texts and asks
 * the view to sign in with the chosen network id. onSocialSignedIn builds the social request from
 * the stored texts, the current choices and the signed-in person's id, name, surname and email. It
 * passes that request to the base class's sendRegistration. The texts field is the only state
 * carried between the two steps.
 */
package org.melvorix.registration.registration.presenter.starter.registration

import com.melvorix.config.domain.model.settings.RegistrationField
import com.melvorix.onexregistration.datasource.RegistrationDataSource
import com.melvorix.onexregistration.models.fields.RegistrationType
import com.melvorix.onexuser.domain.managers.RegisterInteractor
import com.melvorix.social.core.SocialData
import moxy.InjectViewState
import org.melvorix.registration.R
import org.melvorix.registration.login.data.PhoneCountriesRepository
import org.melvorix.registration.presenter.starter.registration.BaseRegistrationPresenter
import providers.GeoInteractorProvider
import settings.AppSettingsManager

/**
 * The registration through a social network: the form is filled, the user signs in with the
 * network picked, and what the network vouches for is sent with the form.
 */
@InjectViewState
class SocialRegistrationPresenter internal constructor(
    dataSource: RegistrationDataSource,
    geoInteractorProvider: GeoInteractorProvider,
    phoneCountriesRepository: PhoneCountriesRepository,
    registerInteractor: RegisterInteractor,
    appSettingsManager: AppSettingsManager,
) : BaseRegistrationPresenter(
    RegistrationType.SOCIAL, dataSource, geoInteractorProvider, phoneCountriesRepository, registerInteractor, appSettingsManager,
) {

    /** The form as it was when the sign-in began. */
    private var texts: Map<RegistrationField, String> = emptyMap()

    /**
     * Runs only on a view's first attach, after the base class's own first-attach work, and
     * switches the view to its social form.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.configureSocial()
    }

    override fun register(texts: Map<RegistrationField, String>) {
        // A network not yet chosen becomes an extra empty_field error on the SOCIAL field for
        // checkFields.
        val noNetwork = RegistrationField.SOCIAL !in chosen
        if (!checkFields(texts, if (noNetwork) mapOf(RegistrationField.SOCIAL to R.string.empty_field) else emptyMap())) return
        // Stored only after the checks pass, so a failed attempt keeps the texts of the last
        // accepted one.
        this.texts = texts
        viewState.signInWithSocial(chosenId(RegistrationField.SOCIAL))
    }

    fun onSocialSignedIn(socialData: SocialData) {
        // Name, surname and email come from the network's person, not from the form.
        val person = socialData.person
        // The full phone is taken once from the stored texts and used both in the request and for
        // sendRegistration.
        val phone = fullPhone(texts)
        val registration = dataSource.registerSocial(
            sessionId = "",
            advertisingId = "",
            authCode = person.id,
            name = person.name,
            surname = person.surname,
            email = person.email,
            countryId = chosenId(RegistrationField.COUNTRY),
            socialToken = socialData.token,
            socialTokenSecret = socialData.tokenSecret,
            networkId = chosenId(RegistrationField.SOCIAL),
            socialAppKey = "",
            currencyId = chosenId(RegistrationField.CURRENCY).toLong(),
            groupId = appSettingsManager.getGroupId(),
            promoCode = texts.text(RegistrationField.PROMOCODE),
            promoType = chosenId(RegistrationField.BONUS),
            captchaId = "",
            captchaValue = "",
            regionId = chosenId(RegistrationField.REGION),
            cityId = chosenId(RegistrationField.CITY),
            phoneNumber = phone,
            birthday = texts.text(RegistrationField.DATE),
            documentType = chosenId(RegistrationField.DOCUMENT_TYPE),
            passportNumber = texts.text(RegistrationField.DOCUMENT_NUMBER),
            surnameTwo = texts.text(RegistrationField.LAST_NAME),
            nationalityId = chosenId(RegistrationField.NATIONALITY),
            address = texts.text(RegistrationField.ADDRESS),
            postcode = texts.text(RegistrationField.POST_CODE),
            sendEmailEvents = "",
            sendEmailBets = "",
        )
        sendRegistration(registration, "", phone)
    }
}
