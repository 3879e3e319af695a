package com.melvorix.bethistory.di.betinfo

import com.melvorix.bethistory.di.new_history.NewHistoryDependencies
import dispatchers.CoroutineDispatchers
import org.melvorix.analytics.domain.CyberAnalyticUseCase
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.router.navigation.GameScreenFactory
import screens.ScreenProvider

/** What a bet's details take from the app beyond the history list's: the game screens they open. */
interface BetInfoDependencies : NewHistoryDependencies {
    fun gameScreensProvider(): ScreenProvider
    fun gameScreenFactory(): GameScreenFactory
    fun cyberAnalyticUseCase(): CyberAnalyticUseCase
    fun coroutineDispatchers(): CoroutineDispatchers
    fun imageUtilitiesProvider(): ImageUtilitiesProvider
}
