package com.melvorix.onexregistration.models.fields

/** The ways to register, by the backend's ids. */
enum class RegistrationType(private val id: Int) {
    FULL(1),
    QUICK(2),
    ONE_CLICK(3),
    SOCIAL(4),
    PHONE(5);

    fun toInt(): Int = id

    companion object {
        /** Null for an id this build does not know. */
        fun fromInt(id: Int): RegistrationType? = entries.firstOrNull { it.id == id }
    }
}
