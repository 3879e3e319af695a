package yr0

import com.google.gson.annotations.SerializedName
import com.melvorix.onexcore.data.errors.ErrorsCode
import io.reactivex.Single
import network.ServiceGenerator
import responsemodels.ErrorCodeResponse
import retrofit2.http.Body
import retrofit2.http.POST
import zr0.FavouriteGameRequest

/**
 * Toggles a game among the user's favourites on the server. The answer is (added, deleted): both
 * false when the server refused, e.g. because the favourites are full.
 */
class FavoriteGameRepository(private val serviceGenerator: ServiceGenerator) {

    private val service: FavoriteGamesService get() = serviceGenerator.getService(FavoriteGamesService::class)

    fun setFavorite(request: FavouriteGameRequest): Single<Pair<Boolean, Boolean>> =
        service.setFavorite(request).map { it.extractValue().let { result -> result.added to result.deleted } }
}

class FavoriteToggleResponse(
    @SerializedName("added") val added: Boolean,
    @SerializedName("deleted") val deleted: Boolean
)

interface FavoriteGamesService {

    @POST("/Favorite/ToggleGame")
    fun setFavorite(@Body request: FavouriteGameRequest): Single<ErrorCodeResponse<FavoriteToggleResponse, ErrorsCode>>
}
