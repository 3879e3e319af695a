/*
 * Lists showcase chip types, each with a distinct order from -1 to 8. fromOrder searches them
 * linearly and returns null for any other value, such as 9.
 */
package org.melvorix.domain.showcase

enum class ShowcaseChipsType(val order: Int) {

    QATAR_EVENTS(-1),
    POPULAR_EVENTS_LIVE(0),
    POPULAR_EVENTS_LINE(1),
    SLOTS(2),
    ESPORTS(3),
    LIVE_CASINO(4),
    TOP_CHAMPS_LIVE(5),
    TOP_CHAMPS_LINE(6),
    ONE_X_GAMES(7),
    VIRTUAL(8);

    companion object {

        fun fromOrder(order: Int): ShowcaseChipsType? = values().find { it.order == order }
    }
}
