/*
 * Defines three constants; their ordinals follow declaration order, from URAL_PLUS at 0 to OTHER
 * at 2.
 */
package com.melvorix.onexcore.data.networkinfo

enum class TimeZoneUral {
    URAL_PLUS,
    URAL_MINUS,
    OTHER
}
