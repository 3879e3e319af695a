/*
 * Retrofit interface for the hidden-betting check: a GET with the country code as query, its JSON
 * read into HiddenBettingResponse.
 */
package hiddenbetting

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface HiddenBettingService {

    @GET("/Betting/Hidden")
    fun getHiddenBetting(@Query("country") countryCode: String): Single<HiddenBettingResponse>
}

data class HiddenBettingResponse(
    @SerializedName("hidden")
    val hidden: Boolean,
)
