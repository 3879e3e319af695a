/*
 * Builds a 5×5 grid of buttons and keeps a count of opened cells. A tap passes the cell's
 * coordinates and the would-be opened count to the cell listener. setAnimalsMap then reveals the
 * cells the map names and raises that count. setDefaultState must run first, because setAnimalsMap
 * looks cells up among the grid's children and skips any index that has no child yet.
 */
package com.melvorix.onexgames.features.junglesecret.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.GridLayout
import org.melvorix.junglesecrets.domain.models.JungleSecretAnimalTypeEnum

/**
 * The bonus field: covered cells, each tapped one goes to the server, and the cells the server
 * opens show their animal. Once the animal bet on shows, the opened-animal listener runs.
 */
class JungleSecretBonusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : GridLayout(context, attrs) {

    /**
     * Matched against each newly revealed animal. While it stays NO_ANIMAL the opened-animal
     * listener never fires, because NO_ANIMAL cells are never revealed.
     */
    private var selectedAnimal = JungleSecretAnimalTypeEnum.NO_ANIMAL
    /**
     * Starts as a no-op, so taps before a listener is set only disable the cell.
     */
    private var onCellClick: (coord: List<Int>, openedCards: Int) -> Unit = { _, _ -> }
    private var onOpenedAnimal: () -> Unit = {}
    /**
     * Cells revealed since the last setDefaultState. A cell is counted once, because setAnimalsMap
     * only reveals cells whose text is still empty.
     */
    private var opened = 0

    init {
        // With 5 columns, the 25 buttons added in row order wrap into 5 rows. So the child index
        // is row * 5 + column; for example, row 2, column 3 is child 13.
        columnCount = SIZE
    }

    fun setDefaultState() {
        opened = 0
        removeAllViews()
        // Children are added row by row so that the index lookup in setAnimalsMap finds the right
        // button.
        for (row in 0 until SIZE) for (column in 0 until SIZE) {
            addView(Button(context).apply {
                contentDescription = "cell $row $column"
                // This is the Button's own listener, not this view's overload below.
                setOnClickListener {
                    isEnabled = false
                    // The cell is disabled before reporting, so a second tap cannot report it
                    // again. openedCards is read at tap time: after 2 reveals it passes 3.
                    onCellClick(listOf(row, column), opened + 1)
                }
            })
        }
    }

    fun setSelectedAnimal(animal: JungleSecretAnimalTypeEnum) {
        selectedAnimal = animal
    }

    fun setOnClickListener(listener: (coord: List<Int>, openedCards: Int) -> Unit) {
        onCellClick = listener
    }

    fun setOpenedAnimalListener(listener: () -> Unit) {
        onOpenedAnimal = listener
    }

    /** Shows the animals of [map] ([JungleSecretAnimalTypeEnum.NO_ANIMAL] keeps a cell covered). */
    fun setAnimalsMap(map: List<List<JungleSecretAnimalTypeEnum>>) {
        var found = false
        map.forEachIndexed { row, animals ->
            animals.forEachIndexed { column, animal ->
                val cell = getChildAt(row * SIZE + column) as? Button
                // The empty-text check keeps an already revealed cell from being counted twice
                // when a later map repeats it.
                if (cell != null && animal != JungleSecretAnimalTypeEnum.NO_ANIMAL && cell.text.isEmpty()) {
                    cell.text = animal.name
                    cell.isEnabled = false
                    opened++
                    if (animal == selectedAnimal) found = true
                }
            }
        }
        // Fires at most once per call, after the whole map is applied.
        if (found) onOpenedAnimal()
    }

    private companion object {
        const val SIZE = 5
    }
}
