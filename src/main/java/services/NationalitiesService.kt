package services

import com.melvorix.onexcore.data.errors.ErrorsCode
import io.reactivex.Single
import responsemodels.ErrorCodeResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The lists the registration offers before its form is filled in. */
interface NationalitiesService {

    @GET("/registration/nationalities")
    fun getNationalities(@Query("lng") lng: String): Single<ErrorCodeResponse<List<NationalityResponse>, ErrorsCode>>
}

data class NationalityResponse(val id: Int?, val name: String?)
