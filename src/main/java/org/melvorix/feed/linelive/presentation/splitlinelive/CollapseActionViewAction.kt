/*
 * Collapses the given menu item's action view whenever invoked as a function.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

import android.view.MenuItem

object CollapseActionViewAction : (MenuItem) -> Unit {
    override fun invoke(item: MenuItem) {
        item.collapseActionView()
    }
}
