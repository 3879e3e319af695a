/*
 * One selectable sub-menu row, Serializable so it fits in a Bundle.
 */
package org.melvorix.statistic.champ_statistic.presentation

import java.io.Serializable

data class ChampSubMenuItem(
    val menuType: ChampMenuType,
    val id: String,
    val title: String
) : Serializable
