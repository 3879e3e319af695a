package com.melvorix.onexuser.domain.balance.model

/** The screen (or part of the app) a balance is chosen for: each keeps its own chosen balance. */
enum class BalanceType {
    MULTI,
    HISTORY,
    GAMES,
    CASINO,
    QATAR_HISTORY,
}
