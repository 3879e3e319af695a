package repositories

import model.GameDetails

/** A game's details from the line or the live feed; a refused or unreadable answer is a failure. */
interface SportGameRepository {

    suspend fun getLineGameDetailsModel(gameId: Long, userId: Long, cutCoef: Boolean): Result<GameDetails>

    suspend fun getLiveGameDetailsModel(gameId: Long, userId: Long, cutCoef: Boolean): Result<GameDetails>
}
