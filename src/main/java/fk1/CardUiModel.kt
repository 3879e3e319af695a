package fk1

/** A playing card of a card game's card, as the server names it ("10♥"); an empty name is a card face down. */
data class CardUiModel(val title: String) {
    companion object {
        fun from(value: String) = CardUiModel(value)
    }
}
