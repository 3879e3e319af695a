/*
 * Wraps a single screen mode in a cold flow that emits it once.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import kotlinx.coroutines.flow.flow
import gameupdates.ScreenMode

internal fun requestProviderFlow(requestTrigger: ScreenMode) = flow<ScreenMode> {
    emit(requestTrigger)
}
