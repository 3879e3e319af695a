package org.melvorix.sportgame.impl.domain.usecase

import kotlinx.coroutines.flow.Flow
import markets.Market

/** The market groups of the game on screen, again whenever they change. */
interface CurrentMarketsUseCase {
    operator fun invoke(): Flow<List<Market>>
}
