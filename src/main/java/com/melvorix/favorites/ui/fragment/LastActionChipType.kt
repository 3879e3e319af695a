/*
 * Lists the four recent-action chip kinds. Each kind maps to the string resource that labels its
 * chip through LabelledChipType.nameRes.
 */
package com.melvorix.favorites.ui.fragment

import androidx.annotation.StringRes
import com.melvorix.favorites.R

enum class LastActionChipType : LabelledChipType {
    ALL,
    SPORT,
    ONEXGAMES,
    CASINO;

    @get:StringRes
    override val nameRes: Int
        get() = when (this) {
            ALL -> R.string.all
            SPORT -> R.string.sport
            ONEXGAMES -> R.string.str_1xgames
            CASINO -> R.string.casino_chip
        }
}
