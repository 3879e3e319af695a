package com.melvorix.onexuser.domain.managers

import com.melvorix.onexregistration.datasource.RegistrationPreLoadingDataSource
import io.reactivex.Single
import nationality.Nationality
import network.ServiceGenerator

/** The registration's lists that the profile forms offer too. */
class RegisterInteractor(serviceGenerator: ServiceGenerator) {

    private val preLoadingDataSource = RegistrationPreLoadingDataSource(serviceGenerator)

    /** The nationalities, named in the language [lang]. */
    fun getNationalities(lang: String): Single<List<Nationality>> = preLoadingDataSource.getNationalities(lang)
}
