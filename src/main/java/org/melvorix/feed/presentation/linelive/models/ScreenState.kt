/*
 * Three screen states, with ordinals 0 to 2 in the order SPORTS, CHAMPS, GAMES.
 */
package org.melvorix.feed.presentation.linelive.models

enum class ScreenState {
    SPORTS, CHAMPS, GAMES
}
