package com.melvorix.onexuser.domain.models

/**
 * Identification (UPRID) state of the user's profile, as the server names it. [UNKNOWN] stands for
 * a status the server left out or that this app does not know.
 */
enum class UpridStatusEnum {
    NEED_VERIFICATION,
    VERIFICATION_IN_PROGRESS,
    VERIFICATION_DONE,
    VERIGRAM_VERIFICATION_DONE,
    VERIFICATION_DENIED,
    REDO_PHOTOS,
    REVERIFICATION,
    SENT_TO_CUPIS,
    UNKNOWN,
}
