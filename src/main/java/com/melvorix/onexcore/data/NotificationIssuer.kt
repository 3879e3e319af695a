package com.melvorix.onexcore.data

/** The service that sent a push; [id] is its number in the push's data and in reactions sent back. */
enum class NotificationIssuer(val id: Int) {
    UNKNOWN(0),
    TARGET_SERVICE(1),
    MAILING_SERVICE(2);

    companion object {
        /** An id no issuer has gives [UNKNOWN]. */
        fun from(id: Int): NotificationIssuer = values().firstOrNull { it.id == id } ?: UNKNOWN
    }
}
