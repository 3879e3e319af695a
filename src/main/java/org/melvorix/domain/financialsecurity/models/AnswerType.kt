package org.melvorix.domain.financialsecurity.models

enum class AnswerType {
    NONE,
    YES,
    NO;

    /**
     * @throws [Exception] when called on [NONE]
     */
    fun toBoolean(): Boolean = when (this) {
        YES -> true
        NO -> false
        // Callers must filter out NONE first, since it has no boolean value.
        NONE -> throw Exception("Incorrect type")
    }
}
