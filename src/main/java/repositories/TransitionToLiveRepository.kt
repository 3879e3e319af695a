package repositories

import models.TransferInfo
import network.ServiceGenerator
import retrofit2.http.GET
import retrofit2.http.Query

/** A line game's live game, once the feed has one; until then the answer is empty, and that is a failure. */
class TransitionToLiveRepository(private val serviceGenerator: ServiceGenerator) {

    suspend fun getTransferGameInfo(gameId: Long): Result<TransferInfo> = runCatching {
        serviceGenerator.getService(TransitionToLiveService::class).getTransfer(gameId)
    }
}

interface TransitionToLiveService {

    @GET("/LineFeed/GetTransferGame")
    suspend fun getTransfer(@Query("id") gameId: Long): TransferInfo
}
