/*
 * Parses the reported user id, stores it, and makes the GAMES balance with that id current before
 * passing on the new amount; a non-numeric id stops it early.
 */
package org.melvorix.core.presentation.web

import com.melvorix.onexuser.domain.balance.model.BalanceType
import kotlinx.coroutines.rx2.await
import kotlin.text.toLongOrNull

private suspend fun WebGameViewModel.onBalanceChanged(
        userId: String,
        newBalance: Double
) {
    val balanceId = userId.toLongOrNull() ?: return
    userIdHolder.userId = balanceId

    val balances = balanceInteractor.getBalances(BalanceType.GAMES).await()
    // When no balance has that id, nothing is set and nothing is notified.
    balances.find { it.id == balanceId }?.let { balance ->
        balanceInteractor.setBalance(BalanceType.GAMES, balance)
        notifyBalanceChanged(newBalance)
    }
}
