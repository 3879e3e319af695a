/*
 * Extends the Material bottom sheet behavior for a FrameLayout sheet that collapses and expands
 * but is never hidden, and reports each slide and visible-height change to two callbacks passed to
 * bind. bind has to run before anything else, because the sheet and root views are lateinit and
 * the layout observers, touch listener and slide callback all read them. After layout,
 * observeHalfExpandedRatio may shrink the peek height and switch the sheet into bouncing mode. In
 * that mode a repeating ValueAnimator pulses the peek height, and a drag goes straight between
 * collapsed and expanded. The half-expanded ratio is saved and restored alongside the base state.
 */
package org.melvorix.sportgame.impl.betting.presentation.bottomsheet

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

@SuppressLint("RestrictedApi")
class BettingBottomSheetBehavior(
    private val context: Context,
    attrs: AttributeSet?
) : BottomSheetBehavior<FrameLayout>(context, attrs) {

    /**
     * Starts from a dimension resource, but adjustPeekHeight can lower it. stopBouncing and a
     * cancelled bounce restore peekHeight to whatever this holds at that moment.
     */
    private var defaultPeekHeight =
        context.resources.getDimensionPixelSize(org.melvorix.cyber.game.core.R.dimen.cyber_game_betting_peek_height)

    private lateinit var rootLayoutView: View

    init {
        this.saveFlags = BottomSheetBehavior.SAVE_ALL
        this.isHideable = false
        this.skipCollapsed = true
        this.peekHeight = defaultPeekHeight
        // With fit-to-contents off, the base behavior offers the half-expanded state that
        // halfExpand and halfExpandedRatio rely on.
        this.isFitToContents = false
    }

    fun collapse() {
        // Each of the three state setters does nothing while the sheet is dragging or settling, so
        // a gesture or running animation is not interrupted, and nothing when the sheet is already
        // in the target state.
        if (state != STATE_DRAGGING && state != STATE_SETTLING && state != STATE_COLLAPSED) {
            state = STATE_COLLAPSED
        }
    }

    fun expand() {
        if (state != STATE_DRAGGING && state != STATE_SETTLING && state != STATE_EXPANDED) {
            state = STATE_EXPANDED
        }
    }

    fun halfExpand() {
        if (state != STATE_DRAGGING && state != STATE_SETTLING && state != STATE_HALF_EXPANDED) {
            state = STATE_HALF_EXPANDED
        }
    }

    /**
     * Set to true only by adjustPeekHeight and never reset here, so once on it changes drag
     * handling and onSlide reporting for the rest of this behavior's life.
     */
    var bouncing = false
        private set

    /**
     * Amplitude added to the peek height at the top of each bounce.
     */
    private val bouncingSize by lazy(LazyThreadSafetyMode.NONE) {
        context.resources.getDimensionPixelSize(org.melvorix.cyber.game.core.R.dimen.space_40)
    }

    private val space4 by lazy(LazyThreadSafetyMode.NONE) {
        context.resources.getDimensionPixelSize(org.melvorix.cyber.game.core.R.dimen.space_4)
    }

    private lateinit var bottomSheetView: FrameLayout

    private lateinit var onStateChangedListener: () -> Unit
    private lateinit var onOffsetChangedListener: (slideOffset: Float, offsetTop: Int, height: Int) -> Unit

    /**
     * Stores the callbacks and views that the listeners and the observe methods read later. It
     * then clips the sheet to CornerOutlineProvider's outline, which rounds the sheet's top
     * corners.
     */
    fun bind(
        bottomSheet: FrameLayout,
        rootLayout: View,
        onStateChanged: () -> Unit,
        onOffsetChanged: (slideOffset: Float, offsetTop: Int, height: Int) -> Unit
    ) {
        onStateChangedListener = onStateChanged
        onOffsetChangedListener = onOffsetChanged

        bottomSheetView = bottomSheet
        rootLayoutView = rootLayout

        val radius = bottomSheetView.context.resources.getDimensionPixelSize(
            org.melvorix.cyber.game.core.R.dimen.corner_radius_8
        )

        bottomSheetView.apply {
            clipToOutline = true
            outlineProvider = CornerOutlineProvider(radius)
        }

        observeBottomSheetLayout()
    }

    /**
     * Shared by the first-layout listener and onSlide and refilled on each use, so no new Rect is
     * needed per frame.
     */
    private val visibleRect = Rect()

    /**
     * Reports the initial offset once, on the first layout in which the sheet shows on screen,
     * then unregisters. For example, measured height 800 and visible height 200 give offsetTop
     * 600, with slideOffset 0 if collapsed and 1 otherwise.
     */
    private fun observeBottomSheetLayout() {
        bottomSheetView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                bottomSheetView.getGlobalVisibleRect(visibleRect)
                // An empty visible rect means the sheet is not yet laid out or not on screen, so
                // the listener stays registered for the next pass.
                if (visibleRect.height() > 0) {
                    bottomSheetView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val slideOffset = if (state == STATE_COLLAPSED) 0f else 1f
                    val offsetTop = bottomSheetView.measuredHeight - visibleRect.height()

                    onOffsetChangedListener.invoke(
                        slideOffset,
                        offsetTop,
                        visibleRect.height()
                    )
                }
            }
        })
    }

    /**
     * Kept as one lazy instance so that registerCallback and unregisterCallback pass the same
     * object, which removal needs.
     */
    private val bottomSheetCallback by lazy(LazyThreadSafetyMode.NONE) {
        createBottomSheetCallback()
    }

    /**
     * Null means the listener is not yet attached to the animator, which lets startBouncing add
     * each listener only once.
     */
    private var animatorUpdateListener: ValueAnimator.AnimatorUpdateListener? = null
    private var animatorListener: Animator.AnimatorListener? = null

    private val bouncingAnimator by lazy(LazyThreadSafetyMode.NONE) {
        createBouncingAnimator()
    }

    /**
     * The update listener feeds every animated value into peekHeight. The end listener restarts
     * the animator, so bursts repeat until stopBouncing. A call made while the animator is started
     * adds nothing.
     */
    fun startBouncing() {
        if (animatorUpdateListener == null) {
            animatorUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
                peekHeight = animation.animatedValue as Int
            }.also { bouncingAnimator.addUpdateListener(it) }
        }
        if (animatorListener == null) {
            animatorListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Each burst is four 350 ms legs: up, down, up, down. The delay persists, so
                    // every start after the first burst waits 15000 ms, including starts from a
                    // later startBouncing.
                    bouncingAnimator.startDelay = 15000
                    bouncingAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                    // Runs only if the animator is cancelled while this listener is attached,
                    // because stopBouncing detaches it before cancelling.
                    setPeekHeight(defaultPeekHeight, true)
                }

                override fun onAnimationRepeat(animation: Animator) {}
            }.also {
                bouncingAnimator.addListener(it)
            }
        }
        if (!bouncingAnimator.isStarted) {
            bouncingAnimator.start()
        }
    }

    fun stopBouncing() {
        // The listeners go before the cancel: a cancel also ends the run, and the end callback
        // would start the next one. The peek height the bounce kept changing is restored here.
        animatorListener?.let(bouncingAnimator::removeListener)
        bouncingAnimator.removeAllUpdateListeners()
        animatorUpdateListener = null
        animatorListener = null
        bouncingAnimator.cancel()
        setPeekHeight(defaultPeekHeight, true)
    }

    fun registerCallback() {
        addBottomSheetCallback(bottomSheetCallback)
    }

    fun unregisterCallback() {
        removeBottomSheetCallback(bottomSheetCallback)
    }

    /**
     * Computes the offset once, on the sheet's next layout change. The offset on the right-hand
     * side is the method parameter. For example, if space4 is 8, offset is 100 and the root's top
     * margin is 20, the callback gets 88.
     */
    fun observeExpandedOffset(offset: Float, onExpandedOffsetChanged: (Float) -> Unit) {
        bottomSheetView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                val offset = space4 + offset - ((rootLayoutView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                onExpandedOffsetChanged(offset)
            }
        })
    }

    /**
     * Runs once on the next layout change. The ratio is the share of sheet height left after
     * offset plus space4. For example, height 1000, space4 8 and offset 200 give 0.792. Values not
     * strictly between 0 and 1 are skipped because the base setter rejects them.
     */
    fun observeHalfExpandedRatio(offset: Float) {
        bottomSheetView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                adjustPeekHeight(offset)
                val height = bottomSheetView.height.toFloat()
                val halfExpandedRatio = (height - space4 - offset) / height
                if (halfExpandedRatio > 0F && halfExpandedRatio < 1F) {
                    this@BettingBottomSheetBehavior.halfExpandedRatio = halfExpandedRatio
                }
            }
        })
    }

    /**
     * The candidate peek is the root's bottom minus offset, and it is applied only when smaller
     * than the current default. For example, bottom 600, offset 450 and default 200 give 150. The
     * peek then becomes 150 minus space4, which is also the new default. This switches on bouncing
     * and re-targets the animator, overriding the range it took from peekHeight when it was
     * created.
     */
    private fun adjustPeekHeight(offset: Float) {
        val peekHeight = rootLayoutView.bottom - offset
        if (peekHeight < defaultPeekHeight) {
            bouncing = true
            this.peekHeight = peekHeight.toInt() - space4
            defaultPeekHeight = this.peekHeight
            bouncingAnimator.setIntValues(this.peekHeight, this.peekHeight + bouncingSize)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun installTouchListener() {
        rootLayoutView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && isDraggable && event.y > expandedOffset) {
                state = STATE_COLLAPSED
                onStateChangedListener.invoke()
            }
            false
        }
    }

    private fun createBottomSheetCallback(): BottomSheetBehavior.BottomSheetCallback {
        return object : BottomSheetBehavior.BottomSheetCallback() {
            private val rect = Rect()

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                bottomSheetView.getGlobalVisibleRect(visibleRect)

                val offsetTop = bottomSheetView.measuredHeight - visibleRect.height()

                // In bouncing mode, or when dragging is off, the base slide offset is passed
                // through unchanged.
                if (bouncing || !isDraggable) {
                    onOffsetChangedListener.invoke(slideOffset, offsetTop, visibleRect.height())
                } else {
                    bottomSheetView.getGlobalVisibleRect(rect)

                    // Maps the visible height between peek and half-expanded height onto 0..1
                    val offset = (rootLayoutView.height * halfExpandedRatio).toInt()
                    // For example, root height 1000 and ratio 0.5 give 500. With peek 150,
                    // enoughOffset is 350. A visible height of 325 gives slided 175, and 175 / 351
                    // is about 0.499. The +1 keeps the divisor non-zero when the half-expanded
                    // height equals the peek.
                    val enoughOffset = offset - peekHeight
                    val slided = rect.height() - peekHeight

                    val offset2 = slided / (enoughOffset + 1f)

                    val offsetF = when {
                        offset2 < 0f -> 0f
                        offset2 > 1f -> 1f
                        else -> offset2
                    }

                    onOffsetChangedListener.invoke(
                        offsetF,
                        offsetTop,
                        visibleRect.height()
                    )
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the start of a drag is passed on; settled states are not reported.
                if (newState == STATE_DRAGGING) {
                    onStateChangedListener.invoke()
                }
            }
        }
    }

    private fun createBouncingAnimator(): ValueAnimator {
        return ValueAnimator.ofInt(peekHeight, peekHeight + bouncingSize).apply {
            duration = 350
            repeatMode = ValueAnimator.REVERSE
            repeatCount = 3
        }
    }

    /**
     * In bouncing mode an upward drag always expands the sheet and skips the half-expanded state.
     */
    override fun shouldExpandOnUpwardDrag(duration: Long, vectorY: Float): Boolean {
        return bouncing
    }

    override fun shouldSkipHalfExpandedStateWhenDragging(): Boolean {
        return bouncing
    }

    override fun onRestoreInstanceState(
        parent: CoordinatorLayout,
        child: FrameLayout,
        ss: Parcelable
    ) {
        // The cast expects a SavedState written by onSaveInstanceState below. The base state is
        // restored first, and then the saved ratio is applied over it.
        val bottomSheetParcelableState = ss as SavedState
        super.onRestoreInstanceState(parent, child, bottomSheetParcelableState.superState)
        halfExpandedRatio = bottomSheetParcelableState.halfExpandedRatio
    }

    override fun onSaveInstanceState(parent: CoordinatorLayout, child: FrameLayout): Parcelable {
        return SavedState(halfExpandedRatio, super.onSaveInstanceState(parent, child))
    }

    /**
     * writeToParcel and createFromParcel must keep the same order: the ratio first, then the base
     * state.
     */
    class SavedState : Parcelable {
        val halfExpandedRatio: Float
        val superState: Parcelable

        constructor(halfExpandedRatio: Float, superState: Parcelable) {
            this.halfExpandedRatio = halfExpandedRatio
            this.superState = superState
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeFloat(halfExpandedRatio)
            out.writeParcelable(superState, flags)
        }

        class SavedStateCreator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(
                    halfExpandedRatio = parcel.readFloat(),
                    superState = parcel.readParcelable(SavedState::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }
    }

    companion object {
        /**
         * Both require checks throw IllegalArgumentException. A view whose behavior is a plain
         * BottomSheetBehavior passes them but fails the final cast.
         */
        fun <V : View> from(view: V): BettingBottomSheetBehavior {
            val params = view.layoutParams
            require(params is CoordinatorLayout.LayoutParams) { "The view is not a child of CoordinatorLayout" }
            val behavior = params.behavior
            require(behavior is BottomSheetBehavior<*>) { "The view is not associated with BottomSheetBehavior" }
            return behavior as BettingBottomSheetBehavior
        }
    }
}
