/*
 * Drives the collapsing championship header, which is a MotionLayout. setupContentOutline creates
 * one Ref.IntRef, starting at the space_16 size, and shares it between the transition listener and
 * the outline provider. During a transition the listener writes a value from minus the offset to
 * zero into the ref and into the content's top margin. The outline provider reads that value to
 * round the content's top corners. In the start state the content overlaps the header by the full
 * offset, and in the end state the margin and radius are zero. Completed state changes also switch
 * the status bar icon colour.
 */
package org.melvorix.feed.champ.presentation

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import cyberchamp.R
import cyberchampbinding.FragmentCyberChampBinding
import imageloader.ImageLoader
import kotlin.jvm.internal.Ref
import motion.SimpleTransitionListener
import org.melvorix.ui_common.utils.getActivity
import theme.ThemeUtils
import kotlin.math.abs

/**
 * Отвечает за поведение header-a
 */

class CyberChampHeaderFragmentDelegate(private val imageLoader: ImageLoader) {

    private class ContentOutlineProvider(
        private val binding: FragmentCyberChampBinding,
        private val ref: Ref.IntRef
    ) : ViewOutlineProvider() {

        /**
         * Outside the end state the radius equals the overlap. The bottom edge is pushed down by
         * the same amount, so the lower rounded corners fall outside the view and only the top
         * corners look rounded. With an offset of 48, the start state gives a radius of 48 and a
         * bottom of height + 48.
         */
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(
                /* left = */ 0,
                /* top = */ 0,
                /* right = */ view.width,
                /* bottom = */
                view.height + if (binding.headerContent.root.currentState == R.id.end) 0
                else abs(ref.element),
                /* radius = */ abs(
                    (if (binding.headerContent.root.currentState != R.id.end) ref.element else 0)
                        .toFloat()
                )
            )
        }
    }

    /**
     * Коллбек на изменение состояния [MotionLayout]. Отвечает за анимацию лейаута
     */
    private class MotionTransitionListener(
        private val ref: Ref.IntRef,
        private val offset: Int,
        private val delegate: CyberChampHeaderFragmentDelegate,
        private val binding: FragmentCyberChampBinding,
        private val activity: AppCompatActivity,
    ) : SimpleTransitionListener {

        override fun onTransitionChange(
            layout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float,
        ) {
            // Progress 0 gives -offset and progress 1 gives 0; with an offset of 48 and progress
            // 0.5, both the ref and the margin become -24.
            ref.element = ((progress - 1) * offset).toInt()
            with(delegate) { binding.applyContentTopMargin(ref.element) }
        }

        override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
            super.onTransitionCompleted(layout, currentId)
            // The status bar is only switched once a transition finishes, not while it runs.
            delegate.setLightStatusBar(activity.window, currentId)
        }

    }

    private class LayoutChangeListener(
        private val binding: FragmentCyberChampBinding,
        private val delegate: CyberChampHeaderFragmentDelegate,
        private val offset: Int,
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // The listener removes itself on the first layout pass, so later layouts do not reset
            // the margin that the transition controls.
            v.removeOnLayoutChangeListener(this)
            if (binding.headerContent.root.currentState == R.id.start) {
                with(delegate) { binding.applyContentTopMargin(-offset) }
            }
        }
    }

    /**
     * Отвечает за верхний отступ контента
     */
    private fun setupContentOffset(binding: FragmentCyberChampBinding, offset: Int) {
        val root = binding.headerContent.root
        // Once the header has been laid out with no layout pending, its current state can be read
        // directly. Otherwise the margin waits for the first layout pass.
        if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
            if (binding.headerContent.root.currentState == R.id.start) {
                binding.applyContentTopMargin(-offset)
            }
        } else {
            root.addOnLayoutChangeListener(LayoutChangeListener(binding, this, offset))
        }
    }

    /**
     * Настраивает хедер
     */
    fun setup(binding: FragmentCyberChampBinding, onBackClick: () -> Unit) {
        binding.setupContentOutline()
        binding.headerContent.btnBack.setOnClickListener { onBackClick() }
        binding.headerContent.root.setCurrentStateChangeListener { currentState ->
            setLightStatusBar(binding.root.getActivity().window, currentState)
        }
    }

    /**
     * updateLayoutParams casts to CoordinatorLayout params, so the content root must be a direct
     * child of a CoordinatorLayout or this throws.
     */
    private fun FragmentCyberChampBinding.applyContentTopMargin(topMargin: Int) {
        content.root.updateLayoutParams<CoordinatorLayout.LayoutParams> {
            this.topMargin = topMargin
        }
    }

    private fun FragmentCyberChampBinding.setupContentOutline() {
        val ref =
            Ref.IntRef().apply {
                element =
                    root.resources.getDimensionPixelSize(R.dimen.space_16)
            }

        // The offset is read before any transition changes the ref, so the listener's offset stays
        // at the dimension size while the ref moves.
        setupContentOffset(this, ref.element)
        headerContent.root.addTransitionListener(
            MotionTransitionListener(
                ref = ref,
                offset = ref.element,
                delegate = this@CyberChampHeaderFragmentDelegate,
                binding = this,
                activity = root.getActivity()
            )
        )

        content.root.apply {
            // Without clipping to the outline, the rounded rect from the provider would not affect
            // how the content is drawn.
            clipToOutline = true
            outlineProvider = ContentOutlineProvider(this@setupContentOutline, ref)
        }
    }

    /**
     * Связывание основной информации хэдера.
     */
    fun bindHeader(
        binding: FragmentCyberChampBinding,
        champName: String,
        champImageUrl: String,
        championshipImagePlaceholderId: Int,
    ) {
        // The same name goes in both the collapsed toolbar title and the expanded header.
        binding.headerContent.tvToolbarTitle.text = champName
        binding.headerContent.tvChampName.text = champName
        imageLoader.loadImage(
            context = binding.root.context,
            imageView = binding.headerContent.ivBackground,
            url = champImageUrl,
            errorRes = championshipImagePlaceholderId,
        )
    }

    /**
     * Замены цвета иконок статус бара
     */
    fun setLightStatusBar(window: Window, currentState: Int) {
        // The start state always gets light icons. Any other state gets dark icons in the day
        // theme and light icons in night mode.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
            if (currentState == R.id.start) false else
                ThemeUtils.isNightMode(window.context).not()
    }

    fun setHeaderMinHeight(binding: FragmentCyberChampBinding, minHeight: Int) {
        // For example, a toolbar height of 144 px with a minHeight of 72 gives a header minimum of
        // 216 px.
        val finalMinHeight =
            binding.root.context.resources.getDimensionPixelSize(R.dimen.toolbar_height_size) + minHeight
        binding.headerContent.root.minimumHeight = finalMinHeight
        // Only the start constraint set moves the back button down by minHeight.
        binding.headerContent.root.getConstraintSet(R.id.start)
            .setMargin(binding.headerContent.btnBack.id, ConstraintSet.TOP, minHeight)
    }
}
