package org.melvorix.makebet.ui

/** What the bet-sum field tells the user of the sum entered. */
enum class HintState {
    /** The sum can be bet. */
    NONE,
    LESS_THAN_MIN,
    MORE_THAN_MAX,
    NOT_ENOUGH_MONEY,
}
