/*
 * Manages the user's limits and questionnaire answers through the financial-security repository,
 * with remote calls made via UserManager.secureRequestSingle. getLimits pairs the loaded limits
 * with the balance's currency symbol, normalises them and stores the list in the repository, where
 * the local getters and setters then work on it. Sending answers clears pending changes.
 */
package org.melvorix.domain.financialsecurity.interactors

import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.managers.UserManager
import financialmodels.Answer
import financialrepository.FinancialSecurityRepository
import org.melvorix.domain.financialsecurity.models.Limit
import org.melvorix.domain.financialsecurity.models.LimitType
import org.melvorix.domain.financialsecurity.models.SetLimit

class FinancialSecurityInteractor(
    private val repository: FinancialSecurityRepository,
    private val userManager: UserManager,
    private val balanceInteractor: BalanceInteractor
) {

    fun blockUser() = userManager.secureRequestSingle { repository.blockUser(it) }

    fun getLimits() = userManager.secureRequestSingle { repository.getLimits(it) }
        .i0(balanceInteractor.getBalance().D(Balance::currencySymbol)) { limits, currency -> limits to currency }
        .D { (limits, currency) ->
            val additionalLimits =
                limits.filter { it.limitType.isAdditionalLimit() }
            // From here on, limits names only the non-additional entries and shadows the
            // destructured value.
            val limits = limits.filterNot { it.limitType.isAdditionalLimit() }

            // Non-additional limits keep their order and come first, followed by exactly three
            // required ones. An additional limit whose type is none of those three is dropped.
            currency to (limits + ensureRequiredLimits(additionalLimits))
        }
        .p { (currency, limits) -> repository.setLimitList(limits) }

    fun getStoredLimits() = repository.getLimitList()

    fun getAnswers() = repository.getAnswers()

    fun isLimitsAccepted() = repository.isLimitsAccepted()

    fun isAnswersSent() = repository.isAnswersSent()

    fun saveLimitList(list: List<SetLimit>) = repository.saveLimitList(list)

    fun setLimit(value: SetLimit) = repository.setLimit(value)

    fun sendAnswers(list: List<Answer>) =
        userManager
            .secureRequestSingle { repository.sendAnswers(it, list) }
            .p { repository.clearChanges() }

    fun clearChanges() = repository.clearChanges()

    fun sendNewLimits() =
        userManager
            .secureRequestSingle { repository.sendNewLimits(it) }
            .p {
                // On a response without success, the stored accepted and sent flags keep their old
                // values.
                if (it.success) {
                    repository.setLimitsAccepted(it.limitsAccepted)
                    repository.setAnswersSent(it.answersSent)
                }
            }

    // Returns the notification, exclusion and session limits, using defaults for missing ones.
    fun ensureRequiredLimits(limits: List<Limit>): List<Limit> {
        // Only the first entry of each type is used. For an empty list the result is a
        // notification limit of 15 followed by default exclusion and session limits, always in
        // that order.
        val limitNotification = limits.find { it.limitType == LimitType.LIMIT_NOTIFICATION }
            ?: Limit(limitType = LimitType.LIMIT_NOTIFICATION, limitValue = 15)
        val limitExclusion = limits.find { it.limitType == LimitType.LIMIT_EXCLUSION }
            ?: Limit(limitType = LimitType.LIMIT_EXCLUSION)
        val limitSession = limits.find { it.limitType == LimitType.LIMIT_SESSION }
            ?: Limit(limitType = LimitType.LIMIT_SESSION)

        return listOf(limitNotification, limitExclusion, limitSession)
    }

    companion object
}
