/*
 * Lists the two tab kinds of a game screen card: information and broadcasting.
 */
package org.melvorix.sportgame.impl.domain.models

enum class GameScreenCardTabsType {
    INFORMATION,
    BROADCASTING;
}
