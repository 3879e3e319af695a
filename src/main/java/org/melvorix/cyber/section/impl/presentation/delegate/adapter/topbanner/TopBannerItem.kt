package org.melvorix.cyber.section.impl.presentation.delegate.adapter.topbanner

/** A banner at the top of the cyber section; a linked one leads to a game or a link. */
data class TopBannerItem(
    val bannerId: Int,
    val name: String,
    val isLinked: Boolean,
    val sportId: Int,
    val gameId: Long,
    val champId: Long,
    val webLink: String,
    val deepLink: String,
)
