/*
 * MemoryPickerView passes the tapped row and the sport it stands for.
 */
package com.melvorix.onexgames.features.promo.memories.views

import android.view.View
import com.melvorix.onexgames.features.promo.memories.models.MemorySportType

fun interface MemoryPickerListener {
    fun onSportTypeClicked(view: View, sportType: MemorySportType)
}
