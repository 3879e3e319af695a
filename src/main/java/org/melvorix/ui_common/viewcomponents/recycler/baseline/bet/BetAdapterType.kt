/*
 * Lists the three kinds of screen a bet adapter can serve.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.bet

enum class BetAdapterType {
    SHOWCASE,
    LINE_LIVE,
    GAME
}
