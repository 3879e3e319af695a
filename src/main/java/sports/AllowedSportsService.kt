/*
 * Retrofit call for the ids of sports the server allows.
 */
package sports

import io.reactivex.Single
import retrofit2.http.GET

interface AllowedSportsService {

    @GET("/Sports/AllowedIds")
    fun getAllowedSportIds(): Single<List<Long>>
}
