/*
 * Shows the board as a four-column grid with one ImageView per cell. setCells rebuilds every
 * child. update redraws the existing children in place and flips the cells a move turned, falling
 * back to a rebuild when the cell count changed. showCell turns a cell's picture and bonus into
 * its selected and activated flags, its colour and its image. saveState and restoreState carry the
 * sport and both lists through a Bundle.
 */
package com.melvorix.onexgames.features.promo.memories.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.GridLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.promo.memories.models.MemoryGame
import managers.ImageLoader

/**
 * The memory board: a face-down cell shows the board's back, a turned one its sport's picture, a
 * cell with a bonus is marked. The server decides what each cell holds; the board only shows it.
 */
class MemoryBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : GridLayout(context, attrs) {

    /**
     * Read each time a cell is drawn; while it is null, open cells get their colour but no
     * picture, so set it before setCells.
     */
    private var imageManager: ImageLoader? = null
    /**
     * Read at tap time, so it may be set after the cells are built.
     */
    private var listener: MemoryBoardListener? = null
    /**
     * Part of each picture's path, so pictures come from this sport's folder.
     */
    private var sportId = 0
    private var cells: List<Int> = emptyList()
    private var cellsBonus: List<Int> = emptyList()

    init {
        columnCount = COLUMNS
    }

    fun setImageManager(imageManager: ImageLoader) {
        this.imageManager = imageManager
    }

    fun setListener(listener: MemoryBoardListener) {
        this.listener = listener
    }

    fun setCells(sportId: Int, cells: List<Int>, cellsBonus: List<Int>) {
        this.sportId = sportId
        this.cells = cells
        this.cellsBonus = cellsBonus
        removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.memories_cell_size)
        cells.indices.forEach { index ->
            addView(ImageView(context).apply {
                // index is captured per view, so a tap reports that cell's place in the lists.
                setOnClickListener { listener?.onCellClick(index) }
            }, LayoutParams().apply { width = size; height = size })
        }
        // Drawn only after all views exist, since showCell reads children by index.
        cells.indices.forEach(::showCell)
    }

    /** The board after a move; the cells it turned flip into view. */
    fun update(sportId: Int, flippedCell: Int, flippedBonusCell: Int, cells: List<Int>, cellsBonus: List<Int>) {
        // For example, an update that comes before any setCells finds 0 children for 16 cells and
        // rebuilds; this return also skips the flip animation.
        if (childCount != cells.size) return setCells(sportId, cells, cellsBonus)
        this.cells = cells
        this.cellsBonus = cellsBonus
        cells.indices.forEach(::showCell)
        // NO_CELL entries are dropped, and getChildAt gives null outside the grid, which
        // mapNotNull drops. Each cell left starts edge-on at 90 degrees and turns flat over 300
        // ms.
        listOf(flippedCell, flippedBonusCell).filter { it != MemoryGame.NO_CELL }.mapNotNull(::getChildAt).forEach { cell ->
            cell.rotationY = FLIP_START
            cell.animate().rotationY(0f).setDuration(FLIP_DURATION).start()
        }
    }

    private fun showCell(index: Int) {
        val cell = getChildAt(index) as ImageView
        val picture = cells[index]
        // A bonus list shorter than the cells reads as no bonus for the cells past its end.
        val bonus = cellsBonus.getOrElse(index) { MemoryGame.NO_BONUS }
        cell.isSelected = picture != MemoryGame.CLOSED
        cell.isActivated = bonus != MemoryGame.NO_BONUS
        // A bonus wins over an open picture: picture 0 with bonus 5 still gets the bonus colour.
        val colour = when {
            cell.isActivated -> R.color.memories_cell_bonus
            cell.isSelected -> R.color.memories_cell_open
            else -> R.color.memories_cell_closed
        }
        cell.setBackgroundColor(ContextCompat.getColor(context, colour))
        if (cell.isSelected) {
            // For example, sport 2 with picture 7 loads PICTURES/2/7.png.
            imageManager?.loadImage("$PICTURES/$sportId/$picture.png", cell)?.subscribe()
        } else {
            // Clears any picture left from when the cell was face up.
            cell.setImageDrawable(null)
        }
    }

    fun saveState(outState: Bundle) {
        outState.putInt(SPORT, sportId)
        // Copied into ArrayList because Bundle stores integer lists only as ArrayList<Integer>.
        outState.putIntegerArrayList(CELLS, ArrayList(cells))
        outState.putIntegerArrayList(CELLS_BONUS, ArrayList(cellsBonus))
    }

    fun restoreState(savedInstanceState: Bundle) {
        // With no saved cells nothing is rebuilt; a missing bonus list becomes empty, which
        // showCell reads as no bonus anywhere.
        val cells = savedInstanceState.getIntegerArrayList(CELLS) ?: return
        setCells(savedInstanceState.getInt(SPORT), cells, savedInstanceState.getIntegerArrayList(CELLS_BONUS).orEmpty())
    }

    private companion object {
        const val COLUMNS = 4
        const val FLIP_START = 90f
        const val FLIP_DURATION = 300L
        const val PICTURES = "/static/img/android/games/background/1xMemory"
        const val SPORT = "memory_board_sport"
        const val CELLS = "memory_board_cells"
        const val CELLS_BONUS = "memory_board_cells_bonus"
    }
}
