package com.melvorix.onexgames.utils

import android.view.View
import android.widget.AdapterView

/** A selection listener that only hears the chosen position. */
class AdapterViewOnItemSelectedHelper {
    fun create(onSelected: (Int) -> Unit) = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onSelected(position)
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
