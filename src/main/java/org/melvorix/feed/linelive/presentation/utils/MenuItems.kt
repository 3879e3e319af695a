package org.melvorix.feed.linelive.presentation.utils

import android.content.Context
import android.view.MenuItem
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import org.melvorix.ui_common.viewcomponents.views.search.SearchMaterialViewNew

/** Runs [action] on the toolbar's item [itemId]; a menu without it is left alone. */
fun Toolbar.onMenuItem(@IdRes itemId: Int, action: MenuItem.() -> Unit) {
    menu.findItem(itemId)?.action()
}

/** Gives the search item its search field, open at once when [expanded]. */
fun MenuItem.setupMenuItem(context: Context, expanded: Boolean) {
    if (actionView !is SearchMaterialViewNew) {
        actionView = SearchMaterialViewNew(context)
    }
    (actionView as SearchMaterialViewNew).setExpanded(expanded)
}

/** Tells whether the item's action view (the search field) is open. */
class ActionExpandAdapter(private val onExpandChanged: (Boolean) -> Unit) : MenuItem.OnActionExpandListener {

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        onExpandChanged(true)
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        onExpandChanged(false)
        return true
    }
}
