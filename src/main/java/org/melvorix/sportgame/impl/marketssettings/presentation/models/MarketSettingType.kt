/*
 * Three market setting groups, pinned, hidden and plain, each mapped to a title string resource by
 * an exhaustive when.
 */
package org.melvorix.sportgame.impl.marketssettings.presentation.models

import androidx.annotation.StringRes
import bj1.R

enum class MarketSettingType {
    PINNED, HIDDEN, SIMPLE;

    @StringRes
    fun getTitle(): Int {
        return when (this) {
            PINNED -> R.string.pinned_markets
            HIDDEN -> R.string.hidden_markets
            SIMPLE -> R.string.markets
        }
    }
}
