/*
 * Maps each of the two description kinds, hidden and pinned, to the string resource used as its
 * text.
 */
package org.melvorix.sportgame.impl.marketssettings.presentation.models

import androidx.annotation.StringRes
import bj1.R

enum class DescriptionType {
    HIDDEN,
    PINNED;

    @StringRes
    fun getTitle(): Int {
        return when (this) {
            HIDDEN -> R.string.no_hidden_markets_description
            PINNED -> R.string.no_pinned_markets_description
        }
    }
}
