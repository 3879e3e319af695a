package org.melvorix.sportgame.impl.presentation.views.matchinfo

/**
 * The match header as its collapse animation drives it: the info cards shrink and fade while the
 * compressed one-line card grows in their place.
 */
interface CompressibleContainer {
    var compress: Boolean
    fun setCardsAlpha(alpha: Float)
    fun setCompressedCardAlpha(alpha: Float)
    fun setCompressedCardHeight(height: Int)
    fun setCardsHeight(height: Int)
    fun isInformationTabSelected(): Boolean
    fun setupDisableWhenAnim(disable: Boolean)
}
