package qr1

import lr1.Referee
import org.melvorix.statistic.referee_card.presentation.model.RefereeCardMenuType

/** The referee card as shown: [birthDate] in seconds, 0 when unknown. */
data class RefereeCardUiModel(
    val referee: Referee,
    val age: Int,
    val birthDate: Long,
    val refereeType: String,
    val menuItems: List<RefereeCardMenuItem>
)

data class RefereeCardMenuItem(val menuType: RefereeCardMenuType, val title: String)

/** A row of a game's referees list; [isLast] marks the row drawn with the list's closing edge. */
data class RefereeUiModel(
    val id: String,
    val name: String,
    val image: String,
    val isSelected: Boolean = false,
    val isLast: Boolean = false
)
