/*
 * Tags a characteristic as attacking or defending, or NOT_SET otherwise.
 */
package org.melvorix.statistic.team_characterstic_statistic.domain.models

enum class CharacteristicType {
    ATTACK,
    DEFEND,
    NOT_SET
}
