/*
 * Fetches a bet's transactions through an authenticated request, passing only the session token
 * and betId and ignoring the second callback value.
 */
package com.melvorix.domain.bethistory.interactor

import com.melvorix.onexuser.domain.managers.UserManager
import qf.TransactionRepository

class TransactionHistoryInteractor(
        private val repository: TransactionRepository,
        private val userManager: UserManager
) {
    fun getTransaction(betId: String) = userManager.secureRequest { token, _ ->
        repository.getTransaction(token, betId)
    }
}
