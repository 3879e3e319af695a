/*
 * Loads and refuses the user's bonuses through BonusesService. getBonuses turns each response into
 * a Bonus: a missing id or finish date becomes 0, and a missing name becomes an empty string.
 */
package bonusrepository

import bonusmodels.Bonus
import io.reactivex.Completable
import io.reactivex.Single
import network.ServiceGenerator

class BonusesRepository(private val serviceGenerator: ServiceGenerator) {

    private fun service(): BonusesService = serviceGenerator.getService()

    fun getBonuses(authorization: String): Single<List<Bonus>> =
        service().getBonuses(authorization).map { list ->
            list.map { Bonus(it.id ?: 0, it.name.orEmpty(), it.dateFinish ?: 0L) }
        }

    fun refuseBonus(id: Int, refId: Int, partner: Int): Completable =
        service().refuseBonus(RefuseBonusRequest(id, refId, partner))
}
