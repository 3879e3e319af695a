package com.melvorix.onexgames.features.getbonus.views.newyear

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melvorix.onexcore.utils.MoneyFormatter
import managers.ImageLoader
import org.melvorix.client.R

/**
 * The new year game's board: the round's bet over the wrapped gifts the server laid out. A gift
 * picked while the board is active and its gifts enabled goes to the click listener by its index;
 * the opening animation tells its start and end to the listeners the screen sets.
 */
class NewYearGiftsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val betView = TextView(context).apply { id = R.id.newYearBet }
    private val giftsRow = LinearLayout(context).apply { id = R.id.newYearGifts }
    private var gifts: List<GiftTypes> = emptyList()
    private var onGiftClick: (Int) -> Unit = {}
    private var active = false
    private var giftsEnabled = true
    private var imageLoader: ImageLoader? = null
    private var startAnim: () -> Unit = {}
    private var endAnim: () -> Unit = {}
    private var animator: ValueAnimator? = null

    /** The gift opened last, shown on the end screen. */
    var lastGiftType: GiftTypes = GiftTypes.GIFT
        private set

    init {
        orientation = VERTICAL
        addView(betView)
        addView(giftsRow)
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun setImageManager(imageLoader: ImageLoader) {
        this.imageLoader = imageLoader
    }

    fun setBet(bet: Float) {
        betView.text = MoneyFormatter.format(bet.toDouble())
    }

    /** Lays the gifts of the server's [ids] out wrapped. */
    fun setChoiceGifts(ids: List<Int>) {
        gifts = ids.map(GiftTypes::fromId)
        giftsRow.removeAllViews()
        gifts.forEach { _ ->
            giftsRow.addView(
                ImageView(context).apply { setImageResource(R.drawable.new_year_gift_closed) },
                LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f),
            )
        }
    }

    fun setClick(listener: (Int) -> Unit) {
        onGiftClick = listener
    }

    /** The laid-out gifts answer clicks. */
    fun setClick() {
        for (index in 0 until giftsRow.childCount) {
            giftsRow.getChildAt(index).setOnClickListener { if (active && giftsEnabled) onGiftClick(index) }
        }
    }

    fun setGiftsEnabled(enabled: Boolean) {
        giftsEnabled = enabled
    }

    fun openGift(index: Int) {
        val type = gifts.getOrNull(index) ?: return
        lastGiftType = type
        type.show(giftsRow.getChildAt(index) as ImageView, imageLoader)
    }

    /** The same gifts, wrapped again. */
    fun resetBoard() {
        stopAnimation()
        setChoiceGifts(gifts.map { it.id })
        setClick()
    }

    fun setStartAnim(listener: () -> Unit) {
        startAnim = listener
    }

    fun setEndAnim(listener: () -> Unit) {
        endAnim = listener
    }

    /** The opened gift grows and shrinks back before the round's outcome is shown. */
    fun playAnimation() {
        animator = ValueAnimator.ofFloat(1f, GROWN_SCALE, 1f).setDuration(ANIMATION_DURATION).apply {
            addUpdateListener {
                giftsRow.scaleX = it.animatedValue as Float
                giftsRow.scaleY = it.animatedValue as Float
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) = startAnim()
                override fun onAnimationEnd(animation: Animator) = endAnim()
            })
            start()
        }
    }

    fun stopAnimation() {
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
        giftsRow.scaleX = 1f
        giftsRow.scaleY = 1f
    }

    private companion object {
        const val GROWN_SCALE = 1.1f
        const val ANIMATION_DURATION = 1200L
    }
}
