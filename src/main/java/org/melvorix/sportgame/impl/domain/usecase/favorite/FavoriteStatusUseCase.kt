package org.melvorix.sportgame.impl.domain.usecase.favorite

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import models.FavoriteStatus
import org.melvorix.cyber.game.core.domain.CyberFavoriteStatusUseCase

/** Whether the user follows each of the game's two teams (the teams followed are the app's one list). */
class FavoriteStatusUseCase(private val favoriteStatusUseCase: CyberFavoriteStatusUseCase) {

    operator fun invoke(favoriteFirstGameId: Long, favoriteSecondGameId: Long): Flow<FavoriteStatus> =
        favoriteStatusUseCase(favoriteFirstGameId, favoriteSecondGameId)
            .map { (isFirstFavorite, isSecondFavorite) -> FavoriteStatus(isFirstFavorite, isSecondFavorite) }
}
