/*
 * The value field carries the integer code, not the ordinal: GMS has ordinal 0 but value 22.
 */
package com.melvorix.onexcore.domain.models

/**
 * Mobile services
 */
enum class MobileServices(val value: Int) {
    GMS(22),
    HMS(33)
}
