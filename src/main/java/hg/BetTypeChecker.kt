package hg

/**
 * Whether the games lists show the bets grouped by event group. The lists of this program show
 * each game's bets in one run, so it never is.
 */
class BetTypeChecker {
    fun check(): Boolean = false
}
