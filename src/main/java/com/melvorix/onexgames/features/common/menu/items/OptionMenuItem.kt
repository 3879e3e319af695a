package com.melvorix.onexgames.features.common.menu.items

import androidx.annotation.StringRes

/** An entry of a game's option menu: what it is and what a tap on it does. */
class OptionMenuItem(val id: Int, val type: Type, @StringRes val titleRes: Int, private val action: () -> Unit) {
    fun performAction() = action()
}

/** The kinds of entry; the rules can't be opened while a round runs. */
enum class Type { RULES }
