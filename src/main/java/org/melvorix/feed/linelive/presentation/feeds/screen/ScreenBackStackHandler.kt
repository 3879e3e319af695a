package org.melvorix.feed.linelive.presentation.feeds.screen

/** A screen that steps back through its own lists before it is left. */
interface ScreenBackStackHandler {
    val backStackEnabled: Boolean
}
