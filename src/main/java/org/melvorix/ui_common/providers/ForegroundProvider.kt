package org.melvorix.ui_common.providers

/**
 * Tells the start whether the main screen already exists: a push or a shortcut that arrives while
 * the app runs is then handed to it instead of loading the app again.
 */
interface ForegroundProvider {

    fun getAppActivityState(): ActivityState

    enum class ActivityState {
        Created,
        Destroyed,
    }
}
