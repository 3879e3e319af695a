/*
 * Enumerates champ categories: unknown, top and new.
 */
package org.melvorix.domain.betting.base.entity

enum class ChampType {
    UNKNOWN,
    TOP_CHAMP,
    NEW_CHAMP
}
