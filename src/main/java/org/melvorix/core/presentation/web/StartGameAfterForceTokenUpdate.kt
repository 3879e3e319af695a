/*
 * Fetches a token for the current GAMES balance's account id and emits it as TokenLoaded. The
 * balance must load first because its id is needed to request the token.
 */
package org.melvorix.core.presentation.web

import com.melvorix.onexuser.domain.balance.model.BalanceType
import kotlinx.coroutines.rx2.await
import org.melvorix.core.presentation.web.WebGameViewModel.WebGameEvent

private suspend fun WebGameViewModel.startGameAfterForceTokenUpdate() {
    val autoBalance = balanceInteractor.getBalance(BalanceType.GAMES).await()
    val token = webGameTokenUseCase.getToken(accountId = autoBalance.id)

    eventChannel.sendInViewModelScope(
            WebGameEvent.TokenLoaded(token)
    )
}
