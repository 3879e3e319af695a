/*
 * Opens the referee card menu as a Cicerone screen.
 */
package rr1

import com.github.terrakok.cicerone.androidx.FragmentScreen
import org.melvorix.statistic.referee_card.presentation.fragment.RefereeCardMenuFragment

/**
 * Silences the naming warning for the capitalised function; the lambda builds a fresh fragment
 * each time Cicerone creates the screen.
 */
@Suppress("FunctionName")
fun RefereeCardMenuScreen(refereeId: String, sportId: Long, gameId: Long) =
    FragmentScreen { RefereeCardMenuFragment.newInstance(refereeId, sportId, gameId) }
