package org.melvorix.registration.registration.data

import com.google.gson.annotations.SerializedName
import com.melvorix.onexregistration.models.fields.RegistrationType
import io.reactivex.Single
import network.ServiceGenerator
import retrofit2.http.GET

/** The registration types the backend offers to this build; ids this build does not know are left out. */
class RegistrationTypesRepository(private val serviceGenerator: ServiceGenerator) {

    interface RegistrationTypesService {
        @GET("/Account/RegistrationTypes")
        fun getTypes(): Single<TypesResponse>
    }

    class TypesResponse(@SerializedName("Value") val value: List<Int>?)

    fun getTypes(): Single<List<RegistrationType>> =
        Single.defer { serviceGenerator.getService(RegistrationTypesService::class).getTypes() }
            .map { response -> response.value.orEmpty().mapNotNull(RegistrationType::fromInt) }
}
