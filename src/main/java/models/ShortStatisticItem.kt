package models

import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.shortinfo.ShortInfoModel

/** The short statistic card: both teams' logos (or host/guest labels) over one line per figure. */
data class ShortStatisticItem(
    val hostsLabel: Boolean,
    val teamOneLogo: String,
    val teamTwoLogo: String,
    val infos: List<ShortInfoModel>,
) : DelegateItem

/** What changed on a bound short statistic card. */
sealed interface ShortStatisticPayload {
    data class Infos(val infos: List<ShortInfoModel>) : ShortStatisticPayload
}
