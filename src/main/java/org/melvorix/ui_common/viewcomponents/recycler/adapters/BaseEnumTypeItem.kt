package org.melvorix.ui_common.viewcomponents.recycler.adapters

import androidx.annotation.StringRes

/** A menu item standing for an enum entry: the entry's id, and the title the menu shows. */
class BaseEnumTypeItem(
    private val typeId: Int,
    @StringRes val titleRes: Int,
) {
    fun getTypeId(): Int = typeId
}
