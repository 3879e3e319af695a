package models

import cardmodels.CompressedCardUiModel

/** The game screen's info cards ([details]) and the one-line card shown while they are collapsed ([matchInfo]). */
data class GameInfoUiModel(
    val details: Details,
    val matchInfo: CompressedCardUiModel,
) {
    data class Details(val items: List<DelegateItem>)
}
