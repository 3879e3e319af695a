package org.melvorix.super_mario.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import org.melvorix.client.R

/**
 * The box game's row of boxes, numbered from zero. A box still in play is drawn
 * [MarioBoxAnimStateEnum.JUST] and answers clicks while the boxes are enabled; an opened one is
 * drawn [MarioBoxAnimStateEnum.LOCKED]. The hint beside the boxes is hidden while the opening
 * animation runs.
 */
class MarioBoxesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val boxes = List(BOX_COUNT) { index ->
        TextView(context).apply {
            gravity = Gravity.CENTER
            setOnClickListener { if (boxesEnabled && !opened.contains(index)) onBoxClick(index) }
        }
    }
    private val opened = mutableSetOf<Int>()
    private var boxesEnabled = false
    private var onBoxClick: (Int) -> Unit = {}
    private var showHintText: (Boolean) -> Unit = {}
    private var checkAnimation: () -> Unit = {}

    init {
        boxes.forEach { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
        resetBoxes()
    }

    fun setBoxClick(listener: (Int) -> Unit) {
        onBoxClick = listener
    }

    fun setShowHintText(listener: (Boolean) -> Unit) {
        showHintText = listener
    }

    fun setCheckAnimation(listener: () -> Unit) {
        checkAnimation = listener
    }

    fun enableBoxes(enabled: Boolean) {
        boxesEnabled = enabled
    }

    /** The boxes opened in earlier rounds of the game are out of play. */
    fun setSelectedBoxes(selectedBoxes: List<Int>) {
        showOpenedBoxes(selectedBoxes)
    }

    fun showOpenedBoxes(openedBoxes: List<Int>) {
        openedBoxes.forEach(::lock)
    }

    fun openBox(index: Int) {
        lock(index)
        boxes.getOrNull(index)?.text = context.getString(R.string.mario_win_box)
    }

    /**
     * The box picked at [index] opens, then the box at [winIndex] shows where the win lay; the
     * check animation's listener runs once both have been shown.
     */
    fun showWinAnimation(index: Int, winIndex: Int) {
        showHintText(false)
        lock(index)
        postDelayed({
            boxes.getOrNull(winIndex)?.text = context.getString(R.string.mario_win_box)
            showHintText(true)
            checkAnimation()
        }, ANIMATION_DURATION)
    }

    /** The round goes on: the boxes not yet opened may be picked. */
    fun resetView() {
        boxesEnabled = true
        showHintText(true)
    }

    fun resetBoxes() {
        opened.clear()
        boxes.forEach {
            it.text = ""
            it.setBackgroundResource(MarioBoxAnimStateEnum.getResId(MarioBoxAnimStateEnum.JUST))
        }
    }

    private fun lock(index: Int) {
        val box = boxes.getOrNull(index) ?: return
        opened.add(index)
        box.setBackgroundResource(MarioBoxAnimStateEnum.getResId(MarioBoxAnimStateEnum.LOCKED))
    }

    private companion object {
        const val BOX_COUNT = 5
        const val ANIMATION_DURATION = 1000L
    }
}
