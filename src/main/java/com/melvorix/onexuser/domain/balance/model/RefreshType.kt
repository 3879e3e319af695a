package com.melvorix.onexuser.domain.balance.model

/** When a balance list is taken: [NOW] asks the server at once. */
enum class RefreshType {
    NOW,
}
