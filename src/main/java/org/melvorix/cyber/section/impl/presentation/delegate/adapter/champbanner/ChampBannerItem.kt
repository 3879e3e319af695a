package org.melvorix.cyber.section.impl.presentation.delegate.adapter.champbanner

/** A row of the cyber section that leads to one champ. */
data class ChampBannerItem(
    val champId: Long,
    val sportId: Long,
    val champName: String,
    val subtitle: String,
    val imageUrl: String,
    val isBanner: Boolean,
)
