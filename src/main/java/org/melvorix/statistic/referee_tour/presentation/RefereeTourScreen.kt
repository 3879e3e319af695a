package org.melvorix.statistic.referee_tour.presentation

import com.github.terrakok.cicerone.Screen

/** The referee-by-tournaments screen is not in this program, so opening it opens nothing. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun RefereeTourScreen(refereeId: String): Screen? = null
