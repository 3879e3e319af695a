/*
 * Fans one stream of screen modes out into four parallel pipelines, each passing its results to a
 * handleScreenAction overload. The producer scope itself is handed to those handlers, so they can
 * send actions into this channel.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import org.melvorix.sportgame.impl.domain.models.ScreenAction
import org.melvorix.sportgame.impl.domain.models.ScreenMode

/**
 * Suspends while the merged pipelines run; in the three flatMapLatest branches a new mode cancels
 * the inner flow started for the previous one.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun ProducerScope<ScreenAction>.collectScreenActions(
    requestProviderFlow: Flow<ScreenMode>,
    scenario: SportGameScenario,
    userId: Long,
    cutCoef: Boolean,
    coroutineScope: CoroutineScope,
) {
    // Every request kind gets its own stream; all of them report into this producer.
    merge(
        requestProviderFlow
            .filterIsInstance<ScreenMode>()
            .flatMapLatest { flatMapLatestCutCoef(scenario, userId, cutCoef, it) }
            .onEach { handleScreenAction(scenario, this, coroutineScope, it) },
        requestProviderFlow
            .filterIsInstance<ScreenMode>()
            .flatMapLatest { flatMapLatestScenario(scenario, it) }
            .onEach { handleScreenAction(scenario, this, it) },
        requestProviderFlow
            .filterIsInstance<ScreenMode>()
            .onEach { handleScreenAction(scenario, this, it) },
        requestProviderFlow
            .filterIsInstance<ScreenMode>()
            .flatMapLatest { flatMapLatestScenario(scenario, it) }
            .onEach { handleScreenAction(this, it) }
    ).collect()
    // Reached only after every merged branch completes; keeps the producer open until its channel
    // is closed or the scope is cancelled.
    awaitClose()
}
