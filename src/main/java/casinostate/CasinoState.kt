package casinostate

/** Which of the casino's sections the casino screen offers. */
data class CasinoState(
    val isPromoSupported: Boolean,
    val isFavoritesSupported: Boolean,
    val isMyCasinoSupported: Boolean,
    val isProvidersSupported: Boolean,
    val isCategoriesSupported: Boolean,
)
