package org.melvorix.ui_common.viewcomponents.recycler.multiple

/**
 * An item of a list that mixes kinds of rows (headers, entries, placeholders), so that one list
 * type can carry them all to the screen.
 */
interface MultipleItem
