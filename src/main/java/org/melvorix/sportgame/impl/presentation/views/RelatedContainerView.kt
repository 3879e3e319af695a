/*
 * A container for related content that hosts a fragment container and exposes its id. It shows
 * either a spinning progress icon with timer text, or a message. When placed in a
 * CoordinatorLayout it supplies RelatedContainerBehavior. Its root is clipped to an outline
 * rounded at the top only. The layout is inflated eagerly in init, after the animation and corner
 * radius fields are set.
 */
package org.melvorix.sportgame.impl.presentation.views

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import databinding.ViewRelatedContentBinding
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import models.GameScreenContentUiModel
import org.melvorix.sportgame.impl.presentation.views.behaviors.RelatedContainerBehavior
import org.melvorix.ui_common.Anims
import org.melvorix.ui_common.utils.applyText
import resources.Dimens
import resources.Strings

class RelatedContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CoordinatorLayout.AttachedBehavior {

    /**
     * This reads the lazy binding. Because init has already inflated the layout, the id is ready
     * as soon as the view is constructed.
     */
    val fragmentContainerId: Int get() = binding.fragmentContainer.id

    private val binding: ViewRelatedContentBinding by lazy(LazyThreadSafetyMode.NONE) {
        ViewRelatedContentBinding.inflate(LayoutInflater.from(context), this)
    }
    private val rotateAnimation: Animation = AnimationUtils.loadAnimation(context, Anims.rotate)
    private val cornerRadius = resources.getDimensionPixelSize(Dimens.corner_radius_8)

    /**
     * Initializers run in declaration order, so rotateAnimation and cornerRadius are already set
     * when this forces the lazy inflation.
     */
    init {
        // Inflates the layout right away
        this::binding.get()
    }

    /**
     * Each call with the timer visible sets the text and starts the rotation again. Otherwise the
     * animation is cleared. The message text is reset to game_not_found on every call, which
     * replaces any hint shown earlier.
     */
    fun bindUiModel(uiModel: GameScreenContentUiModel.RelatedUiModel) {
        if (uiModel.isTimerVisible) {
            binding.tvTimer.applyText(uiModel.timerText)
            binding.ivProgress.startAnimation(rotateAnimation)
        } else {
            binding.ivProgress.clearAnimation()
        }
        binding.grTimer.isVisible = uiModel.isTimerVisible
        binding.tvMessage.isVisible = uiModel.isTimerVisible.not()
        binding.tvMessage.text = context.getText(Strings.game_not_found)
    }

    /**
     * This hint stays until the next bindUiModel call, which hides or rewrites the message.
     */
    fun showHint() {
        binding.grTimer.isVisible = false
        binding.tvMessage.isVisible = true
        binding.tvMessage.text = context.getText(Strings.related_events_hint)
    }

    /**
     * Each call returns a new behavior instance.
     */
    override fun getBehavior(): CoordinatorLayout.Behavior<*> =
        RelatedContainerBehavior()

    override fun onAttachedToWindow() {
        with(binding.root) {
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The rectangle reaches cornerRadius below the bottom edge, so the lower
                    // rounded corners fall outside the view. Only the top corners show as rounded
                    // after clipping.
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height + cornerRadius,
                        abs(cornerRadius.toFloat())
                    )
                }
            }
        }
        super.onAttachedToWindow()
    }

}
