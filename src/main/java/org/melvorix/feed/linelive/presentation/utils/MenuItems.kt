package org.melvorix.feed.linelive.presentation.utils

import android.content.Context
import android.view.MenuItem
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import org.melvorix.client.R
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

/** The items' titles show as tooltips, as on the other feed screens. */
fun Toolbar.setupMenu() {
    for (i in 0 until menu.size()) {
        val item = menu.getItem(i)
        item.tooltipText = item.title
    }
}

/** The sports multiselect: marked while some sports are picked. */
fun Toolbar.updateSportsFilterItem(visible: Boolean, active: Boolean, enabled: Boolean) =
    updateFilterItem(R.id.multiselect, visible, enabled, if (active) R.drawable.ic_multiselect_active else R.drawable.ic_multiselect)

fun Toolbar.updateStreamFilterItem(visible: Boolean, active: Boolean, enabled: Boolean) =
    updateFilterItem(R.id.stream, visible, enabled, if (active) R.drawable.ic_translation_live_enable else R.drawable.ic_translation_live_disable)

fun Toolbar.updateTimeFilterItem(visible: Boolean, active: Boolean, enabled: Boolean) =
    updateFilterItem(R.id.time_filter, visible, enabled, if (active) R.drawable.ic_filter_active else R.drawable.ic_filter_inactive)

private fun Toolbar.updateFilterItem(@IdRes itemId: Int, visible: Boolean, enabled: Boolean, @DrawableRes icon: Int) =
    onMenuItem(itemId) {
        isVisible = visible
        isEnabled = enabled
        setIcon(icon)
    }
