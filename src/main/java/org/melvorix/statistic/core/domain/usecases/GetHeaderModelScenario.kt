/*
 * Turns a game's short model stream into a header model stream, adding the sport name and a
 * readable status text to each emission. An empty game skips both lookups and gets empty strings
 * for sport and status. For any other game, the status text comes from separate status and
 * sub-status dictionary lookups. Any exception during those lookups gives an empty status instead
 * of failing the flow.
 */
package org.melvorix.statistic.core.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mappers.HeaderModelMapper
import models.HeaderModel
import models.ShortGameModel
import org.melvorix.statistic.core.domain.models.StatisticDictionariesTypeModel

class GetHeaderModelScenario(
    private val getShortGameUseCase: GetShortGameUseCase,
    private val getSportUseCase: GetSportUseCase,
    private val getStatisticsDictionaryByTypeUseCase: GetStatisticsDictionaryByTypeUseCase) {

    operator fun invoke(gameId: Long): Flow<HeaderModel> {
        return getShortGameUseCase(gameId).map { shortGame ->
            if (shortGame.isEmpty) {
                HeaderModelMapper.create(shortGame, "", "")
            } else {
                val sportName = getSportUseCase(shortGame.sportId).name
                HeaderModelMapper.create(shortGame, sportName, getGameStatus(shortGame))
            }
        }
    }

    private suspend fun getGameStatus(shortGameModel: ShortGameModel): String {
        return try {
            // A dictionary entry with id 0 never matches, so a statusId of 0 yields no status.
            val status = getStatisticsDictionaryByTypeUseCase(StatisticDictionariesTypeModel.GAME_STATUS)
                .firstOrNull { it.id == shortGameModel.statusId && it.id != 0 }
            val subStatus = getStatisticsDictionaryByTypeUseCase(StatisticDictionariesTypeModel.GAME_SUB_STATUS)
                .firstOrNull { it.id == shortGameModel.subStatusId && it.id != 0 }
            // With "Live" and "Half" found, the text is "Live, Half"; a sub-status found without a
            // status still gives an empty string.
            if (status != null) {
                if (subStatus != null) "${status.name}, ${subStatus.name}" else status.name
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    companion object
}
