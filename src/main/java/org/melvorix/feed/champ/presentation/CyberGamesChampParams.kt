/*
 * Parcelable arguments for the championship screen: championship, sport and page ids, name and
 * header placeholder.
 */
package org.melvorix.feed.champ.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CyberGamesChampParams(
    val champId: Long,
    val champName: String,
    val sportId: Long,
    val champPageId: Int,
    val champHeaderPlaceholderId: Int,
) : Parcelable
