package org.melvorix.core.domain.usecases

import javax.inject.Inject

/**
 * Turns the seasonal promotion on for the rest of the session, as opening the games' list does.
 * The promotion's own screens are not in this program; [enabledForSession] is what they read.
 */
class EnableNYPromotionForSessionUseCase @Inject constructor() {

    fun execute() {
        enabledForSession = true
    }

    companion object {
        @Volatile
        var enabledForSession: Boolean = false
            private set
    }
}
