/*
 * Shows three card slots side by side, each a placeholder with a flippable card view stacked on
 * top of it. showCards makes the cards visible, slides them into place (the center card from
 * below, the side cards from the left and right edges) and then flips their faces, and the end of
 * the center flip emits true on checkAnimation. reset cancels the running slide, hides and clears
 * the cards, and removes their end callbacks. onMeasure and onLayout size and position the
 * children themselves, using a card width of 55% of a third of the view width.
 */
package com.melvorix.onexgames.features.reddog.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.melvorix.onexgames.features.common.views.flipCard.CardFlipableView
import com.melvorix.onexgames.features.common.views.flipCard.CardPlaceHolder
import com.melvorix.ui_core.utils.animation.AnimatorHelper
import io.reactivex.subjects.PublishSubject
import java.util.LinkedList
import cards.GameCard

class RedDogFlipCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Kept parallel to cards by index: 0 is the left slot, 1 the center and 2 the right.
     */
    private val placeHolders = mutableListOf<CardPlaceHolder>()
    private val cards = mutableListOf<CardFlipableView>()

    init {
        // Each placeholder is added before its card, so the card draws above it, and the cards
        // start GONE so that only the placeholders show.
        for (i in 0 until 3) {
            val placeHolder = CardPlaceHolder(context)
            addView(placeHolder)
            placeHolder.setPreview(false)
            placeHolders.add(placeHolder)
            cards.add(CardFlipableView(context))
            cards[i].visibility = View.GONE
            addView(cards[i])
        }
    }

    private var animatorSet: AnimatorSet? = null
    /**
     * Emits true when the center card's flip ends, or, in sequential mode with no center card,
     * when the right card's flip ends.
     */
    val checkAnimation = PublishSubject.create<Boolean>()

    private fun setCard(index: Int, card: GameCard?) {
        cards[index].flipCard(card)
    }

    fun flipCenterCard(secondCard: GameCard) {
        // The end callback is set before the flip starts, so it is in place when that flip
        // finishes.
        cards[1].setAnimationEnd { checkAnimation.onNext(true) }
        setCard(1, secondCard)
    }

    fun reset() {
        // AnimatorSet.cancel also reports the end to its listeners, so they are removed first;
        // otherwise the onEnd handler from showCards would flip cards after the reset.
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = null
        cards.forEach {
            // Drops any end callback still pending, so a flip that was cut off cannot emit on
            // checkAnimation or start the center flip.
            it.setAnimationEnd { }
            it.visibility = View.GONE
            it.clear()
        }
        isEnabled = true
    }

    fun showCards(firstCard: GameCard, secondCard: GameCard?, thirdCard: GameCard, together: Boolean) {

        cards.forEach {
            it.visibility = View.VISIBLE
        }

        animatorSet?.cancel()
        animatorSet = AnimatorSet()
        val animation = LinkedList<Animator>()

        // The center card slides up from below, the side cards slide in from the left and right
        for (i in 0..2) {
            val animator: ObjectAnimator
            if (i == 1) {
                // Starting one full view height down puts the center card just below the view.
                val start = measuredHeight.toFloat()
                cards[i].translationY = start
                animator = ObjectAnimator.ofFloat(cards[i], View.TRANSLATION_Y, start, 0f)
            } else {
                // With a width of 900, the left card starts at -900 and the right card at 900,
                // both sliding to 0.
                val start = if (i == 0) -measuredWidth.toFloat() else measuredWidth.toFloat()
                cards[i].translationX = start
                animator = ObjectAnimator.ofFloat(cards[i], View.TRANSLATION_X, start, 0f)
            }

            animator.duration = 500
            animator.addListener(
                    AnimatorHelper({
                        val alphaAnimator = ObjectAnimator.ofFloat(cards[i], View.ALPHA, 0.3f, 1f)
                        alphaAnimator.duration = 500
                        alphaAnimator.start()
                    }))
            animation.add(animator)
        }

        // All three slides run at once; when they finish, the side cards flip and the center card
        // flips only if it was given.
        if (together) {
            animatorSet?.playTogether(animation)
            animatorSet?.addListener(AnimatorHelper(onEnd = {
                setCard(0, firstCard)
                setCard(2, thirdCard)
                secondCard?.let { flipCenterCard(it) }
            }))
        } else {
            // The cards slide in one after another from left to right. When they finish, the right
            // card's flip end either flips the center card or emits directly when there is no
            // center card.
            animatorSet?.playSequentially(animation)
            animatorSet?.addListener(AnimatorHelper(onEnd = {
                if (secondCard != null) cards.last().setAnimationEnd { flipCenterCard(secondCard) } else cards.last().setAnimationEnd { checkAnimation.onNext(true) }
                setCard(0, firstCard)
                setCard(2, thirdCard)
            }))
        }
        animatorSet?.start()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Worked example for a width of 1200: 1200 / 4 × 0.45 gives 135, so the margin is 13 and
        // the card width is 1200 / 3 × 0.55 = 220. The left card then spans 257 to 477, the center
        // 490 to 710 and the right 723 to 943.
        val itemWidthPercentage = ((measuredWidth.toDouble() / 4) / 100 * 45)
        val margin = (itemWidthPercentage * 0.1).toInt()
        val itemWidth = ((measuredWidth.toDouble() / 3) / 100 * 55).toInt()
        val itemHeight = (placeHolders.firstOrNull()?.calculateHeight(itemWidth) ?: 0)
        // With the margin of 13 from that example, the cards start 26 pixels down from the top.
        val top = margin * 2
        val bottom = top + itemHeight
        val centerX = (measuredWidth / 2)
        for (i in 0 until 3) {
            when (i) {
                0 -> {
                    val left = centerX - (1.5 * itemWidth).toInt() - margin
                    val right = centerX - (0.5 * itemWidth).toInt() - margin
                    placeHolders[i].layout(left, top, right, bottom)
                    cards[i].layout(left, top, right, bottom)
                }
                1 -> {
                    val left = centerX - itemWidth / 2
                    val right = centerX + itemWidth / 2
                    placeHolders[i].layout(left, top, right, bottom)
                    cards[i].layout(left, top, right, bottom)
                }
                2 -> {
                    val left = centerX + (0.5 * itemWidth).toInt() + margin
                    val right = centerX + (1.5 * itemWidth).toInt() + margin
                    placeHolders[i].layout(left, top, right, bottom)
                    cards[i].layout(left, top, right, bottom)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Uses the same width formula as onLayout, so children are laid out at the same size they
        // are measured at.
        val itemWidth = (((measuredWidth.toDouble() / 3) / 100) * 55).toInt()
        val specWidth = View.MeasureSpec
                .makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY)
        val specHeight = View.MeasureSpec
                .makeMeasureSpec(placeHolders.firstOrNull()?.calculateHeight(itemWidth) ?: 0, View.MeasureSpec.EXACTLY)
        placeHolders.forEach { it.measure(specWidth, specHeight) }
        cards.forEach { it.measure(specWidth, specHeight) }
    }
}
