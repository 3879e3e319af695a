/*
 * Pairs a bet with a list of game data groups.
 */
package eventgroups

import bets.BetWithEvents
import org.melvorix.domain.betting.models.GameDataModel

class BetWithEventGroups(val bet: BetWithEvents, val groups: List<GameDataModel>)
