/*
 * Defines two bulk actions, showing all markets and resetting settings, each paired with a label
 * string resource and an icon drawable.
 */
package org.melvorix.sportgame.impl.marketssettings.presentation.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import bj1.R

enum class SettingActionType {
    SHOW_ALL,
    RESET_SETTING;

    @StringRes
    fun getTitle(): Int {
        // Both when expressions are exhaustive, so a new constant fails to compile until it has a
        // title and an image.
        return when (this) {
            SHOW_ALL -> R.string.show_all_markets
            RESET_SETTING -> R.string.reset_markets_settings
        }
    }

    @DrawableRes
    fun getImage(): Int {
        return when (this) {
            SHOW_ALL -> R.drawable.ic_password_visible
            RESET_SETTING -> R.drawable.ic_refresh_markets_settings
        }
    }
}
