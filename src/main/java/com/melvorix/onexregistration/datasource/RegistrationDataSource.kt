/*
 * Talks to the registration API: it checks passwords, loads registration fields for the user's
 * geo-IP country, lists document types and sends universal or social sign-ups. Each register
 * method passes its form values to the matching build method. That method adds the device type and
 * referral ids from RegParamsManager and puts the captcha pair on the RequestWrapper beside the
 * body. Every response is unwrapped with extractValue before it reaches the caller.
 */
package com.melvorix.onexregistration.datasource

import settings.AppSettingsManager
import com.melvorix.onexuser.data.models.profile.document.DocumentType
import com.melvorix.onexregistration.models.fields.RegistrationType
import device.DeviceInfo
import fields.RegistrationFieldsResponse
import providers.GeoInteractorProvider
import network.ServiceGenerator
import password.CheckPasswordRequest
import registration.RegistrationResult
import registration.RequestWrapper
import regparams.RegParamsManager
import io.reactivex.Observable
import io.reactivex.Single
import services.RegistrationService
import social.SocialRegistrationBody
import universal.UniversalRegistrationBody

/**
 * The managers are held privately, while serviceGenerator is not a property and is only captured
 * by the service lambda below.
 */
internal class RegistrationDataSource(
    private val appSettingsManager: AppSettingsManager,
    private val regParamsManager: RegParamsManager,
    private val geoInteractorProvider: GeoInteractorProvider,
    serviceGenerator: ServiceGenerator
) {

    /**
     * A lambda rather than a stored instance, so getService runs again on each invoke. Every
     * request therefore goes through whatever ServiceGenerator returns at that moment.
     */
    private val service: () -> RegistrationService = {
        serviceGenerator.getService(RegistrationService::class)
    }

    /**
     * CheckPasswordRequest takes the country id before the password, so keep that order if either
     * parameter changes. The response is unwrapped to the boolean result.
     */
    fun checkPassword(password: String, countryId: Long): Observable<Boolean> {
        return service.invoke().checkPassword(RequestWrapper(CheckPasswordRequest(countryId, password)))
            .map { it.extractValue() }
    }

    /**
     * The two requests run in order: the geo-IP lookup must emit first, because its country code
     * is the last query value of the fields request. Currency, group, common currency and cf view
     * come from app settings at the time flatMap runs, not when this method is called. An error
     * from either step ends the Single with that error.
     */
    fun loadGeoIpParams(): Single<RegistrationFieldsResponse.GeoIpResult> {
        return geoInteractorProvider.getGeoIp().flatMap { geoIp ->
            service.invoke().getRegistrationFields(
                appSettingsManager.getCurrencyId(),
                appSettingsManager.getGroupId(),
                appSettingsManager.getCommonCurrencyId(),
                appSettingsManager.getCfView(),
                geoIp.countryCode
            ).map { it.extractValue() }
        }
    }

    /** The identity documents a new user of [countryId] may register with. */
    fun getDocumentTypes(countryId: Int): Single<List<DocumentType>> =
        service.invoke().getDocumentTypes(countryId).map { it.extractValue() }

    /**
     * Builds the social sign-up body with the registration type fixed to SOCIAL. It adds the
     * device type as a string, plus the ref and site ids from RegParamsManager. captchaId and
     * captchaValue go on the wrapper, not inside the body. The body's arguments are positional and
     * ordered differently from this parameter list, so compare with the SocialRegistrationBody
     * constructor before moving any of them.
     */
    fun buildSocialRegistrationRequest(
        authCode: String,
        name: String,
        surname: String,
        email: String,
        countryId: Int,
        socialToken: String,
        socialTokenSecret: String,
        networkId: Int,
        socialAppKey: String,
        currencyId: Long,
        groupId: Int,
        promoCode: String,
        promoType: Int,
        captchaId: String,
        captchaValue: String,
        regionId: Int,
        cityId: Int,
        phoneNumber: String,
        birthday: String,
        documentType: Int,
        passportNumber: String,
        surnameTwo: String,
        nationalityId: Int,
        address: String,
        postcode: String,
        sendEmailEvents: String,
        sendEmailBets: String,
    ): RequestWrapper<SocialRegistrationBody> = RequestWrapper(
        SocialRegistrationBody(
            RegistrationType.SOCIAL.toInt(),
            countryId,
            groupId,
            authCode,
            name,
            surname,
            email,
            currencyId,
            socialToken,
            socialTokenSecret,
            networkId,
            socialAppKey,
            promoCode,
            promoType,
            regionId,
            cityId,
            phoneNumber,
            birthday,
            documentType,
            passportNumber,
            surnameTwo,
            nationalityId,
            address,
            postcode,
            sendEmailEvents,
            sendEmailBets,
            DeviceInfo.getType().toString(),
            regParamsManager.getRefId(),
            regParamsManager.getSiteId(),
        ),
        captchaId,
        captchaValue
    )

    /**
     * Follows the social builder but sets no registration type. It adds the referrer id from
     * RegParamsManager ahead of the device type, ref id and site id. Here currencyId is an Int,
     * while the social path takes a Long. The body's arguments are positional, so its order must
     * match the UniversalRegistrationBody constructor, not this list.
     */
    fun buildUniversalRegistrationRequest(
        countryId: Int,
        name: String,
        surname: String,
        currencyId: Int,
        groupId: Int,
        citizenshipId: Int,
        gender: Int,
        date: String,
        phoneNumber: String,
        phoneCode: Int,
        email: String,
        encryptedPassword: String,
        availableAge: Long,
        promoCode: String,
        promotionType: Int,
        sendEmailEvents: String,
        sendEmailBets: String,
        passportType: Int,
        passportNumber: String,
        surnameTwo: String,
        state: Int,
        address: String,
        postcode: String,
        cityId: Int,
        districtId: Int,
        captchaId: String,
        captchaValue: String
    ): RequestWrapper<UniversalRegistrationBody> = RequestWrapper(
        UniversalRegistrationBody(
            countryId,
            currencyId,
            phoneCode,
            name,
            surname,
            groupId,
            citizenshipId,
            gender,
            phoneNumber,
            date,
            email,
            encryptedPassword,
            availableAge,
            sendEmailEvents,
            sendEmailBets,
            promoCode,
            promotionType,
            passportType,
            passportNumber,
            surnameTwo,
            state,
            address,
            postcode,
            cityId,
            districtId,
            regParamsManager.getReferrerId(),
            DeviceInfo.getType().toString(),
            regParamsManager.getRefId(),
            regParamsManager.getSiteId()
        ),
        captchaId,
        captchaValue
    )

    /**
     * Sends a universal sign-up. The form values reach buildUniversalRegistrationRequest by name,
     * so reordering this method's parameters does not change the body. The two header-like ids go
     * to the service as advertisingId then sessionId, the reverse of this method's own order.
     */
    fun registerUniversal(
        sessionId: String,
        advertisingId: String,
        countryId: Int,
        name: String,
        surname: String,
        currencyId: Int,
        groupId: Int,
        citizenshipId: Int,
        gender: Int,
        date: String,
        phoneNumber: String,
        phoneCode: Int,
        email: String,
        encryptedPassword: String,
        availableAge: Long,
        promoCode: String,
        promotionType: Int,
        sendEmailEvents: String,
        sendEmailBets: String,
        passportType: Int,
        passportNumber: String,
        surnameTwo: String,
        state: Int,
        address: String,
        postcode: String,
        cityId: Int,
        districtId: Int,
        captchaId: String,
        captchaValue: String
    ): Single<RegistrationResult> = service.invoke().registerUniversal(
        advertisingId,
        sessionId,
        buildUniversalRegistrationRequest(
            countryId = countryId,
            name = name,
            surname = surname,
            currencyId = currencyId,
            groupId = groupId,
            citizenshipId = citizenshipId,
            gender = gender,
            date = date,
            phoneNumber = phoneNumber,
            phoneCode = phoneCode,
            email = email,
            encryptedPassword = encryptedPassword,
            availableAge = availableAge,
            promoCode = promoCode,
            promotionType = promotionType,
            sendEmailEvents = sendEmailEvents,
            sendEmailBets = sendEmailBets,
            passportType = passportType,
            passportNumber = passportNumber,
            surnameTwo = surnameTwo,
            state = state,
            address = address,
            postcode = postcode,
            cityId = cityId,
            districtId = districtId,
            captchaId = captchaId,
            captchaValue = captchaValue
        )
    ).map { it.extractValue() }

    /**
     * Social counterpart of registerUniversal, with the same swap of advertisingId before
     * sessionId in the service call. The captcha pair travels inside the built wrapper rather than
     * as separate service arguments.
     */
    fun registerSocial(
        sessionId: String,
        advertisingId: String,
        authCode: String,
        name: String,
        surname: String,
        email: String,
        countryId: Int,
        socialToken: String,
        socialTokenSecret: String,
        networkId: Int,
        socialAppKey: String,
        currencyId: Long,
        groupId: Int,
        promoCode: String,
        promoType: Int,
        captchaId: String,
        captchaValue: String,
        regionId: Int,
        cityId: Int,
        phoneNumber: String,
        birthday: String,
        documentType: Int,
        passportNumber: String,
        surnameTwo: String,
        nationalityId: Int,
        address: String,
        postcode: String,
        sendEmailEvents: String,
        sendEmailBets: String
    ): Single<RegistrationResult> = service.invoke().registerSocial(
        advertisingId,
        sessionId,
        buildSocialRegistrationRequest(
            authCode = authCode,
            name = name,
            surname = surname,
            email = email,
            countryId = countryId,
            socialToken = socialToken,
            socialTokenSecret = socialTokenSecret,
            networkId = networkId,
            socialAppKey = socialAppKey,
            currencyId = currencyId,
            groupId = groupId,
            promoCode = promoCode,
            promoType = promoType,
            captchaId = captchaId,
            captchaValue = captchaValue,
            regionId = regionId,
            cityId = cityId,
            phoneNumber = phoneNumber,
            birthday = birthday,
            documentType = documentType,
            passportNumber = passportNumber,
            surnameTwo = surnameTwo,
            nationalityId = nationalityId,
            address = address,
            postcode = postcode,
            sendEmailEvents = sendEmailEvents,
            sendEmailBets = sendEmailBets
        )
    ).map { it.extractValue() }
}
