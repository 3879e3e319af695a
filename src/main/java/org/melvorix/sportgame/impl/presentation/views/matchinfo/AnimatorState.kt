package org.melvorix.sportgame.impl.presentation.views.matchinfo

/**
 * The two ends of the header's collapse: the heights and alphas the info cards and the compressed
 * card start from and end at, and the container that applies them.
 */
data class AnimatorState(
    val infoCardsInitialHeight: Int,
    val compressedCardInitialHeight: Int,
    val cardMinimumAlpha: Float,
    val compressedCardMinimumAlpha: Float,
    val infoCardsEndHeight: Int,
    val compressedCardEndHeight: Int,
    val compressedContainer: CompressibleContainer,
)
