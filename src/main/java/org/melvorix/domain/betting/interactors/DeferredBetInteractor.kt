package org.melvorix.domain.betting.interactors

import com.melvorix.zip.model.zip.BetZip

/** The bet the server refused as one the user already has, kept until the user says to make it anyway or not. */
class DeferredBetInteractor {

    private var deferredBet: BetZip? = null

    fun setDeferredBet(bet: BetZip) {
        deferredBet = bet
    }

    fun getDeferredBet(): BetZip = checkNotNull(deferredBet) { "No bet is waiting for the user's answer" }

    fun clearDeferredBet() {
        deferredBet = null
    }
}
