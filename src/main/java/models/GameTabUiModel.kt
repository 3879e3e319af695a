package models

/** Which tab of the match header is shown and at what position its list or pager stands. */
sealed interface GameTabUiModel {

    data class InformationTabUiModel(val position: Int) : GameTabUiModel

    /** [withDelay]: the pager is filled in the same pass, so the page is selected a moment later. */
    data class BroadcastingTabUiModel(val position: Int, val withDelay: Boolean) : GameTabUiModel
}
