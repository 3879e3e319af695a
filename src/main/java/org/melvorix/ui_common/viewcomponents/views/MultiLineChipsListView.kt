package org.melvorix.ui_common.viewcomponents.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.chip.ChipGroup

/** Chips that wrap onto as many lines as they need, such as a search's hints. */
class MultiLineChipsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ChipGroup(context, attrs) {

    /** A chip: [text] is shown, [value] is what choosing it stands for. */
    data class ChipItem(val id: String, val text: String, val value: String)
}
