/*
 * Suspending source of a RefereeCard looked up by the referee's string id.
 */
package mr1

import lr1.RefereeCard

interface RefereeCardRepository {
    suspend fun getRefereeCard(refereeId: String): RefereeCard
}
