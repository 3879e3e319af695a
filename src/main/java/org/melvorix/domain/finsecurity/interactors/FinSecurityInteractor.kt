/*
 * Exposes limit operations by delegating to LimitsRepository. getLimit and saveLimit call the
 * repository directly, while listing limits, setting a limit value and blocking the user run
 * inside UserManager.requestWithToken, whose lambda receives a token and passes it to the
 * repository call. getLimitValue turns the repository's integers into LimitValue objects.
 */
package org.melvorix.domain.finsecurity.interactors

import com.melvorix.onexuser.domain.managers.UserManager
import limits.LimitValue
import limits.Limit
import limitsrepository.LimitsRepository
import io.reactivex.Single
import org.melvorix.domain.finsecurity.models.LimitType

class FinSecurityInteractor(
    private val repository: LimitsRepository,
    private val userManager: UserManager
) {

    fun getLimitValue(limitType: LimitType): Single<List<LimitValue>> =
        repository.getLimitValue(limitType).D { limits -> mapToLimits(limits) }

    fun getLimit(): Single<Limit> = repository.getLimit()

    fun saveLimit(limit: Limit) = repository.saveLimit(limit)

    fun getLimits(): Single<List<Limit>> =
        userManager.requestWithToken { repository.getLimits(it) }

    fun setLimit(limit: LimitValue): Single<Boolean> =
        userManager.requestWithToken { repository.setLimit(it, limit) }

    fun blockUser(): Single<Boolean> =
        userManager.requestWithToken { repository.blockUser(it) }

    companion object {

        /**
         * Wraps each integer in its own LimitValue and keeps the order, so an empty list stays
         * empty.
         */
        private fun mapToLimits(limits: List<Int>): List<LimitValue> = limits.map { LimitValue(limitValue = it) }
    }
}
