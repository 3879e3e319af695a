package com.melvorix.onexuser.data.user.model

/** Outcome of the start's geo check: go on, or which block screen to show. */
enum class GeoState {
    NO_BLOCK,
    REF_BLOCKED,
    LOCATION_BLOCKED,
}
