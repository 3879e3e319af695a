/*
 * Builds one row per MemorySportType in enum order when created. Each row is tagged with its sport
 * and holds an icon, then the sport's name. A tap reports the row and its sport to the listener,
 * and setPickerImage fills a row's icon later by finding the row through that tag.
 */
package com.melvorix.onexgames.features.promo.memories.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.promo.memories.models.MemorySportType
import managers.ImageLoader

/** The sports the memory game is played with: one row each, its icon and its name; a tap picks it. */
class MemoryPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var listener: MemoryPickerListener? = null

    init {
        orientation = VERTICAL
        sportTypes().forEach { sportType ->
            addView(LinearLayout(context).apply {
                tag = sportType
                gravity = Gravity.CENTER_VERTICAL
                val iconSize = resources.getDimensionPixelSize(R.dimen.memories_icon_size)
                addView(ImageView(context), LayoutParams(iconSize, iconSize))
                addView(TextView(context).apply { setText(sportType.resName) })
                // The listener is read at tap time, so setListener may come after init.
                setOnClickListener { view -> listener?.onSportTypeClicked(view, sportType) }
            })
        }
    }

    fun setListener(listener: MemoryPickerListener) {
        this.listener = listener
    }

    /** The icon of [sportType], [resourcePath] being the picture already loaded into the cache. */
    fun setPickerImage(imageManager: ImageLoader, resourcePath: String, sportType: MemorySportType) {
        // A sport with no row leaves nothing to do; child 0 is the icon because it is added before
        // the name.
        val row = children.firstOrNull { it.tag == sportType } as? LinearLayout ?: return
        imageManager.loadFile(resourcePath, row.getChildAt(0) as ImageView)
    }

    companion object {
        fun sportTypes(): List<MemorySportType> = MemorySportType.values().toList()
    }
}
