package mappers

import bets.BetWithEvents
import eventgroups.BetWithEventGroups
import org.melvorix.domain.betting.betconstructor.models.BetModel
import org.melvorix.domain.betting.models.GameDataModel

/** Puts the constructor's bets together with the games they were made from. */
class BetMapper {

    fun mapBets(bets: List<BetModel>, events: List<GameDataModel>): List<BetWithEvents> =
        bets.map { BetWithEvents(it, events) }

    fun mapEventGroups(bets: List<BetWithEvents>, groups: List<GameDataModel>): List<BetWithEventGroups> =
        bets.map { BetWithEventGroups(it, groups) }
}
