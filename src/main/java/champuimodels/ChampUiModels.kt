package champuimodels

import champmodels.ChampModel
import uimodels.UiItem

/** A champ row; the last one of its block (a champ alone, or the last sub-champ under its champ) closes it, so the list leaves a gap after it. */
interface ChampUiModel : UiItem {
    fun isLastInGroup(): Boolean
}

/** A champ that holds sub-champs; while shut it closes its block. */
data class ChampGroupUiModel(val model: ChampModel, private val expanded: Boolean) : UiItem {
    fun isExpanded() = expanded
}

/** A heading over a block of champs. */
data class ChampTitleUiModel(val title: String) : UiItem
