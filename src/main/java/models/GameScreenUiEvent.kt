package models

/** A one-off step the game screen's toolbar asks of the fragment; [Empty] once it is handled. */
sealed interface GameScreenUiEvent {
    object Empty : GameScreenUiEvent
    object ShowQuickBetDialog : GameScreenUiEvent
    object FilterClicked : GameScreenUiEvent
}
