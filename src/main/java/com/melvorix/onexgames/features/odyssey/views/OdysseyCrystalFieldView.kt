package com.melvorix.onexgames.features.odyssey.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import io.OdysseyGame.CoefficientsData

/**
 * The crystals' field: a click on a crystal sends its row and column; the field the server sends
 * back replaces it.
 */
class OdysseyCrystalFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var onCrystalClick: (Int, Int) -> Unit = { _, _ -> }
    private var crystals: List<Button> = emptyList()

    init {
        orientation = VERTICAL
    }

    fun setOnCrystalClick(listener: (row: Int, column: Int) -> Unit) {
        onCrystalClick = listener
    }

    fun enableCrystals(enabled: Boolean) {
        crystals.forEach { it.isEnabled = enabled }
    }

    /** Draws the field of [data]; [onSet] runs once it is shown, after the move that sent it is taken in. */
    fun setCrystals(data: CoefficientsData, onSet: () -> Unit) {
        removeAllViews()
        crystals = data.crystals.flatMapIndexed { row, types ->
            val line = LinearLayout(context)
            addView(line)
            types.mapIndexed { column, type ->
                Button(context).apply {
                    text = type.toString()
                    contentDescription = "crystal $row $column"
                    setOnClickListener { onCrystalClick(row, column) }
                    line.addView(this)
                }
            }
        }
        post { onSet() }
    }
}
