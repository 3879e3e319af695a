/*
 * A board that lays out a grid of number cards in columns of two, plus a button that clears the
 * grid's selection and contents. Columns 0 to 2 use cards k and k+3, and the last column uses the
 * grid's last two cards. That is why getCardsNumbersLists reads indices 0, 1, 2, 6 and 3, 4, 5, 7,
 * and so the grid needs at least eight cards. The board highlights columns by setting card states
 * and passes enabling, clearing and listeners on to the grid.
 */
package com.melvorix.onexgames.features.sattamatka.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import com.melvorix.onexgames.features.sattamatka.views.SattaMatkaCard.State.SELECTED
import com.melvorix.onexgames.features.sattamatka.views.SattaMatkaCard.State.SELECTED_ACTIVE
import databinding.SattaMatkaCardsBoardBinding

class SattaMatkaCardsBoard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = SattaMatkaCardsBoardBinding.inflate(LayoutInflater.from(context), this, true)

    private var cardClickListener: (SattaMatkaCard) -> Unit = {}
    private var fullFilledListener: () -> Unit = {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The button's listener is set each time the view is attached to a window.
        binding.boardButton.setOnClickListener {
            binding.cardsGrid.clearSelection()
            binding.cardsGrid.clear()
        }
    }

    fun showCoincidencesInColumn(position: Int, number: Int) {
        val cards = binding.cardsGrid.getCards()
        // With eight cards, position 3 gives cards 6 and 7, and position 1 gives cards 1 and 4.
        val (cardPos, supportPos) = if (position == 3) {
            cards.lastIndex - 1 to cards.lastIndex
        } else {
            position to position + 3
        }
        val card = cards[cardPos]
        val supportCard = cards[supportPos]
        // Only the top card's state is checked, and it must be SELECTED_ACTIVE; the support card's
        // state is not looked at.
        if (card.currentState != SELECTED_ACTIVE)
            return
        // If exactly one card of the pair holds the number, only the other card fades to SELECTED.
        // For example, card 5 with support 2 and number 5 fades only the support card. If neither
        // card matches, nothing changes.
        if (card.number == number || supportCard.number == number) {
            if (card.number != number) {
                card.setCardState(SELECTED, true) {

                }
            }
            if (supportCard.number != number) {
                supportCard.setCardState(SELECTED, true) {

                }
            }
        }
    }

    fun clearBoard() {
        binding.cardsGrid.clear()
    }

    fun resetBoard() {
        binding.cardsGrid.reset()
    }

    /**
     * isInvisible hides the hint text but keeps its space, so the layout does not shift.
     */
    fun setEnable(enable: Boolean) {
        binding.boardButton.isEnabled = enable
        binding.cardsGrid.setEnable(enable)
        binding.tvChooseNumbers.isInvisible = !enable
    }

    /**
     * Pairs are chosen by each entry's place in the list and not by its value, and the last entry
     * always maps to the last two cards. A value of 0 sets SELECTED and any other value sets
     * SELECTED_ACTIVE, with no animation. For example, [0, 2, 1, 4] makes cards 0 and 3 SELECTED
     * and cards 1, 4, 2, 5, 6 and 7 SELECTED_ACTIVE.
     */
    fun setActiveColumns(columnsPositions: List<Int>) {
        val cards = binding.cardsGrid.getCards()
        columnsPositions.forEachIndexed { index, position ->
            val (cardIndex, supportIndex) = if (index == columnsPositions.size - 1) {
                cards.lastIndex - 1 to cards.lastIndex
            } else {
                index to index + 3
            }
            val (cardState, supportCardState) = if (position == 0) {
                SELECTED to SELECTED
            } else {
                SELECTED_ACTIVE to SELECTED_ACTIVE
            }
            cards[cardIndex].setCardState(cardState)
            cards[supportIndex].setCardState(supportCardState)
        }
    }

    fun setCardClickListener(listener: (SattaMatkaCard) -> Unit) {
        binding.cardsGrid.setCardClickListener(listener)
    }

    /**
     * Index k of the first list and index k of the second list give the top and bottom numbers of
     * column k.
     */
    fun getCardsNumbersLists(): Pair<List<Int>, List<Int>> {
        val cards = binding.cardsGrid.getCards()
        return listOf(
            cards[0].number,
            cards[1].number,
            cards[2].number,
            cards[6].number
        ) to listOf(
            cards[3].number,
            cards[4].number,
            cards[5].number,
            cards[7].number,
        )
    }

    fun setFullFilledListener(listener: () -> Unit) {
        binding.cardsGrid.setFullFilledListener(listener)
    }
}
