/*
 * Bet states that Gson reads from the string codes "1" to "3", each holding the same number as
 * value.
 */
package org.melvorix.crown_and_anchor.data.models.responses

import com.google.gson.annotations.SerializedName

/**
 * 1 - в ожидании
 *
 * 2 - выиграл
 *
 * 3 - проиграл
 */
enum class CrownAndAnchorBetStatus(val value: Int) {
    @SerializedName("1")
    IN_PROGRESS(1),

    @SerializedName("2")
    WON(2),

    @SerializedName("3")
    LOSE(3)
}
