/*
 * Game lifecycle states, where only IN_PROCCESS counts as in process, so DEFAULT and FINISHED both
 * give false.
 */
package org.melvorix.core.domain

enum class GameState {
    DEFAULT,
    IN_PROCCESS,
    FINISHED;

    fun gameIsInProcess(): Boolean = this == IN_PROCCESS
}
