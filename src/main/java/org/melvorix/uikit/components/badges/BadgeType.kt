package org.melvorix.uikit.components.badges

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import uikit.R

/** A badge on a champ's picture: its word and its colour. */
enum class BadgeType(@StringRes val label: Int, @ColorRes val color: Int) {
    WIDGET_BADGE_CHAMPIONSHIP_POPULAR(R.string.badge_championship_popular, R.color.badge_championship_popular),
    WIDGET_BADGE_CHAMPIONSHIP_NEW(R.string.badge_championship_new, R.color.badge_championship_new),
}
