/*
 * Maps codes 0–4 to security levels. Each code equals the level's ordinal, and any other code
 * gives UNKNOWN.
 */
package org.melvorix.domain.security.models

enum class SecurityLevel {

    UNKNOWN,
    LOW,
    BAD,
    NORMAL,
    HIGH;

    companion object {

        fun fromCode(code: Int): SecurityLevel = when (code) {
            0 -> UNKNOWN
            1 -> LOW
            2 -> BAD
            3 -> NORMAL
            4 -> HIGH
            else -> UNKNOWN
        }

    }
}
