package com.melvorix.onexcore.data

/** What the user did after a targeted push; [id] is the number the server knows it by. */
enum class ReactionType(val id: Int) {
    UNKNOWN(0),
    ACTION_OPEN_APP(1),
    ACTION_DO_DEPOSIT(2),
    ACTION_DO_BET(3),
}
