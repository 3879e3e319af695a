/*
 * Lists support channels with a public numeric id, looked up through `fromId`.
 */
package com.melvorix.config.domain.model.support

enum class SupportType(val id: Int) {
    SUPPORT_CHAT(0),
    CALL_BACK(1),
    VOICE_CHAT(2),
    CONTACTS(3),
    CONTACTS_NO_PHONE(4),
    SUPPORT_DEFAULT(Int.MAX_VALUE);

    /**
     * VOICE_CHAT, CONTACTS_NO_PHONE and SUPPORT_DEFAULT are unavailable without authorization.
     */
    fun availableNotAuth(): Boolean {
        return this == CONTACTS || this == CALL_BACK || this == SUPPORT_CHAT
    }

    companion object {
        /**
         * Any id outside 0 to 4, including negatives, falls back to SUPPORT_DEFAULT, whose id is
         * Int.MAX_VALUE.
         */
        fun fromId(id: Int) = when (id) {
            0 -> SUPPORT_CHAT
            1 -> CALL_BACK
            2 -> VOICE_CHAT
            3 -> CONTACTS
            4 -> CONTACTS_NO_PHONE
            else -> SUPPORT_DEFAULT
        }
    }
}
