/*
 * Loads the nationality list for a language code from the nationalities service, unwrapping the
 * response and turning each entry into a Nationality through its constructor.
 */
package com.melvorix.onexregistration.datasource

import nationality.Nationality
import network.ServiceGenerator
import services.NationalitiesService

internal class RegistrationPreLoadingDataSource(serviceGenerator: ServiceGenerator) {

    private val service: () -> NationalitiesService = {
        serviceGenerator.getService(NationalitiesService::class)
    }

    fun getNationalities(lng: String) = service()
        .getNationalities(lng)
        .map { it.extractValue() }
        .map { it.map(::Nationality) }
}
