package stadium

/** The stadium card of the game screen: the stadium's photos; [empty] hides the card. */
data class StadiumInfo(val images: List<String>) {
    companion object {
        val empty = StadiumInfo(emptyList())
    }
}
