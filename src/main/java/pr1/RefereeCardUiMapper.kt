package pr1

import lr1.RefereeCard
import org.melvorix.statistic.referee_card.presentation.model.RefereeCardMenuType
import qr1.RefereeCardMenuItem
import qr1.RefereeCardUiModel
import qr1.RefereeUiModel

/** Sections of a type this app has no entry for are left out of the menu. */
fun RefereeCard.toRefereeCardUiModel() = RefereeCardUiModel(
    referee = referee,
    age = age,
    birthDate = birthDate,
    refereeType = refereeType,
    menuItems = menu.mapNotNull { (type, title) ->
        RefereeCardMenuType.values().find { it.type == type }?.let { RefereeCardMenuItem(it, title) }
    }
)

fun rm1.Referee.toRefereeUiModel() = RefereeUiModel(id = id, name = name, image = image)
