package org.melvorix.sportgame.impl.domain.usecase

import org.melvorix.sportgame.impl.domain.repositories.MarketsFilterRepository

/** Drops every market setting: all markets are shown again, in the game's order. */
class ClearFilterUseCase(private val marketsFilterRepository: MarketsFilterRepository) {
    suspend operator fun invoke() = marketsFilterRepository.clear()
}
