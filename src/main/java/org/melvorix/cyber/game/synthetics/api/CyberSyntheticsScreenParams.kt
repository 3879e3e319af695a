/*
 * Parcelable screen arguments; @Parcelize generates the parcel read and write code for all six
 * fields.
 */
package org.melvorix.cyber.game.synthetics.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CyberSyntheticsScreenParams(
    val titleName: String,
    val gameId: Long,
    val live: Boolean,
    val subGameId: Long,
    val sportId: Long,
    val subSportId: Long,
) : Parcelable
