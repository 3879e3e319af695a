/*
 * Retrofit call for the sports dictionary; the lng query picks its language.
 */
package dictionaries

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import sport.Sport

interface DictionariesService {

    @GET("/Dictionaries/Sports")
    fun getSports(@Query("lng") language: String): Single<List<Sport>>
}
