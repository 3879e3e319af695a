/*
 * Fetches phone countries from /geo/phone_countries and turns each into a DualPhoneCountry,
 * filling empty strings where the server sends no text.
 */
package org.melvorix.registration.login.data

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import network.ServiceGenerator
import org.melvorix.ui_common.viewcomponents.layouts.frame.DualPhoneCountry
import retrofit2.http.GET

/** The countries a phone number may belong to, with their dialling codes; asked once per screen. */
class PhoneCountriesRepository(private val serviceGenerator: ServiceGenerator) {

    interface CountriesService {
        @GET("/geo/phone_countries")
        fun getCountries(): Single<CountriesResponse>
    }

    /**
     * The JSON keys are capitalised, and SerializedName maps them to these fields. A missing list
     * arrives as null.
     */
    class CountriesResponse(@SerializedName("Value") val value: List<Country>?)

    class Country(
        @SerializedName("Id") val id: Long,
        @SerializedName("Name") val name: String?,
        @SerializedName("PhoneCode") val phoneCode: String?,
        @SerializedName("Image") val image: String?,
    )

    /**
     * defer gets the service and starts the request on each subscription, not when getCountries is
     * called. A null list becomes an empty one. DualPhoneCountry takes the phone code before the
     * name, the reverse of Country's order.
     */
    fun getCountries(): Single<List<DualPhoneCountry>> =
        Single.defer { serviceGenerator.getService(CountriesService::class).getCountries() }
            .map { response ->
                response.value.orEmpty().map { DualPhoneCountry(it.id, it.phoneCode.orEmpty(), it.name.orEmpty(), it.image.orEmpty()) }
            }
}
