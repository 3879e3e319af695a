/*
 * Lists what the slots component pulls from the app when it builds presenters, repositories and
 * services.
 */
package com.drarorix.slot.gamesingle.di

import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import com.melvorix.onexuser.domain.user.UserInteractor
import network.ServiceGenerator
import org.melvorix.ui_common.utils.ErrorHandler

/** What the slots' screens take from the app; the app's dependencies implement it. */
interface SlotsDependencies {

    /**
     * Used for the jackpot, game address and wallet services.
     */
    fun serviceGenerator(): ServiceGenerator

    /**
     * Passed to presenters that route failures through handleError.
     */
    fun errorHandler(): ErrorHandler

    fun profileInteractor(): ProfileInteractor

    fun balanceInteractor(): BalanceInteractor

    fun screenBalanceInteractor(): ScreenBalanceInteractor

    fun userInteractor(): UserInteractor
}
