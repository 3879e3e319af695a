package yr0

import com.google.gson.annotations.SerializedName
import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.onexuser.domain.managers.UserManager
import io.reactivex.Completable
import io.reactivex.Single
import network.ServiceGenerator
import responsemodels.ErrorCodeResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import zr0.FavouriteGameRequest

/**
 * Toggles a game among the user's favourites on the server. The answer is (added, deleted): both
 * false when the server refused, e.g. because the favourites are full. Adding and removing need
 * a signed-in user (UnauthorizedException for a guest).
 */
class FavoriteGameRepository(
    private val serviceGenerator: ServiceGenerator,
    private val userManager: UserManager,
) {

    private val service: FavoriteGamesService get() = serviceGenerator.getService(FavoriteGamesService::class)

    fun setFavorite(request: FavouriteGameRequest): Single<Pair<Boolean, Boolean>> =
        service.setFavorite(request).map { it.extractValue().let { result -> result.added to result.deleted } }

    /** Whether the server took the game in (false when it refused, e.g. the favourites are full). */
    fun addToFavorites(request: FavouriteGameRequest): Single<Boolean> = addToFavoritesList(listOf(request))

    /** As [addToFavorites], for all [requests] at once; none is no request at all. */
    fun addToFavoritesList(requests: List<FavouriteGameRequest>): Single<Boolean> =
        if (requests.isEmpty()) Single.just(true) else userManager.secureRequestSingle { service.addGames(it, requests) }.map { it.extractValue().added }

    fun removeFromFavorites(request: FavouriteGameRequest): Completable = removeFromFavoritesList(listOf(request))

    fun removeFromFavoritesList(requests: List<FavouriteGameRequest>): Completable =
        if (requests.isEmpty()) Completable.complete() else userManager.secureRequestSingle { service.removeGames(it, requests) }.map { it.extractValue() }.ignoreElement()
}

class FavoriteToggleResponse(
    @SerializedName("added") val added: Boolean,
    @SerializedName("deleted") val deleted: Boolean
)

interface FavoriteGamesService {

    @POST("/Favorite/ToggleGame")
    fun setFavorite(@Body request: FavouriteGameRequest): Single<ErrorCodeResponse<FavoriteToggleResponse, ErrorsCode>>

    @POST("/Favorite/AddGames")
    fun addGames(@Header("Authorization") authorization: String, @Body requests: List<FavouriteGameRequest>): Single<ErrorCodeResponse<FavoriteToggleResponse, ErrorsCode>>

    @POST("/Favorite/RemoveGames")
    fun removeGames(@Header("Authorization") authorization: String, @Body requests: List<FavouriteGameRequest>): Single<ErrorCodeResponse<FavoriteToggleResponse, ErrorsCode>>
}
