/*
 * Maps numeric identification type ids to enum values: 1 to SIMPLE, 2 to FULL, 3 to GOSUSLUGI, and
 * any other id to OTHER.
 */
package org.melvorix.identification.model

enum class CupisIdentificationType {
    SIMPLE, FULL, GOSUSLUGI, OTHER;

    companion object {
        fun fromId(typeId: Int) : CupisIdentificationType {
            return when (typeId) {
                1 -> SIMPLE
                2 -> FULL
                3 -> GOSUSLUGI
                else -> OTHER
            }
        }
    }
}
