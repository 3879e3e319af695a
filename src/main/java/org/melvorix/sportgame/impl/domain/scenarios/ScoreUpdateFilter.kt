/*
 * Turns an untyped upstream into a flow of score updates only, by collecting it through a
 * ScoreUpdateCollector that drops everything else.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import gameupdates.ScreenMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Пропускает из [upstream] только значения типа [ScreenMode.ScoreUpdate].
 */
internal class ScoreUpdateFilter(
    private val upstream: Flow<Any>,
) : Flow<ScreenMode.ScoreUpdate> {
    override suspend fun collect(collector: FlowCollector<ScreenMode.ScoreUpdate>) {
        // Each call to collect starts a new collection of upstream.
        upstream.collect(ScoreUpdateCollector(collector))
    }
}
