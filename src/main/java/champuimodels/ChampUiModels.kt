package champuimodels

import champmodels.ChampModel
import uimodels.UiItem

/** A champ row; the last one of its sport closes that sport's block, so the list leaves a gap after it. */
data class ChampUiModel(val model: ChampModel, val checked: Boolean, private val lastInGroup: Boolean) : UiItem {
    fun isLastInGroup() = lastInGroup
}

/** A champ that holds sub-champs; while shut it closes its block. */
data class ChampGroupUiModel(val model: ChampModel, private val expanded: Boolean) : UiItem {
    fun isExpanded() = expanded
}

/** A heading over a block of champs. */
data class ChampTitleUiModel(val title: String) : UiItem
