/*
 * Retrofit calls for the top games: one path for live, one for line.
 */
package dictionaries

import io.reactivex.Single
import retrofit2.http.GET

interface TopMatchesService {

    @GET("/TopMatches/Live")
    fun getLiveTopMatches(): Single<List<TopMatch>>

    @GET("/TopMatches/Line")
    fun getLineTopMatches(): Single<List<TopMatch>>
}
