package com.melvorix.onexgames.features.common.menu

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import com.melvorix.onexgames.features.common.menu.items.OptionMenuItem

/** The game activity's option-menu entries, found again by the menu item the user taps. */
class OptionMenuHelper(private val items: List<OptionMenuItem> = emptyList()) {

    /** Adds the entries the menu doesn't hold yet (the menu is prepared again on every resume). */
    fun prepareMenu(menu: Menu, context: Context) {
        for (item in items) {
            if (menu.findItem(item.id) == null) menu.add(Menu.NONE, item.id, Menu.NONE, context.getString(item.titleRes))
        }
    }

    fun findItem(item: MenuItem): OptionMenuItem? = items.firstOrNull { it.id == item.itemId }
}
