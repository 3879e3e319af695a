package org.melvorix.sportgame.impl.presentation.screen.mappers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Maps this [StateFlow] into a new [StateFlow] whose initial value is the mapped current value.
 */
fun <T : Any, R : Any> StateFlow<T>.mapStateFlow(
    coroutineScope: CoroutineScope,
    mapper: T.() -> R
) = this.map { mapper(it) }.stateIn(coroutineScope, SharingStarted.Eagerly, mapper(this.value))
