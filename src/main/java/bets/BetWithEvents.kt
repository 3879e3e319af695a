package bets

import org.melvorix.domain.betting.betconstructor.models.BetModel
import org.melvorix.domain.betting.models.GameDataModel

/** A bet with the games its players come from. */
class BetWithEvents(val bet: BetModel, val events: List<GameDataModel>)
