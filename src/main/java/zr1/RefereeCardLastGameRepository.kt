/*
 * Loads a referee's last games by the referee's id as a suspending call, so it must be called from
 * a coroutine.
 */
package zr1

import yr1.RefereeCardLastGameModel

interface RefereeCardLastGameRepository {
    suspend fun loadRefereeLastGameData(refereeId: String): RefereeCardLastGameModel
}
