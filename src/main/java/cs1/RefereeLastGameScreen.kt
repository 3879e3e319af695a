package cs1

import com.github.terrakok.cicerone.Screen

/** The referee's last games screen is not in this program, so opening it opens nothing. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun RefereeLastGameScreen(refereeId: String): Screen? = null
