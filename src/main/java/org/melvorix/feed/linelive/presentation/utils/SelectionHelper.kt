package org.melvorix.feed.linelive.presentation.utils

/** Keeps a list's selection to the items that are still in it after a reload. */
object SelectionHelper {

    /** [onChange] gets the ids still found in [items], only when some were dropped. */
    fun <T> actualizeSelectedIds(
        selectedIds: Set<Long>,
        items: List<T>,
        idSelector: (Long, T) -> Boolean,
        onChange: (Set<Long>) -> Unit,
    ) {
        val actualIds = selectedIds.filterTo(LinkedHashSet()) { id -> items.any { idSelector(id, it) } }
        if (actualIds.size != selectedIds.size) onChange(actualIds)
    }
}
