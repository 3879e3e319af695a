/*
 * Binds the synthetics screen's layout. `bind` does not inflate anything: it takes a root that is
 * already inflated and casts it to `ConstraintLayout`. It then looks up the background, toolbar,
 * match info, video container, list, empty view and progress bar by id and hands them to the
 * private constructor. The screen then reaches each view as a field.
 */
package org.melvorix.cyber.game.synthetics.impl.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.cyber.game.core.presentation.toolbar.CyberGameToolbarView
import org.melvorix.cyber.game.synthetics.impl.R
import org.melvorix.cyber.game.synthetics.impl.presentation.matchinfo.CyberSyntheticMatchInfoView
import org.melvorix.ui_common.viewcomponents.imageview.TopCropImageView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView

/** Binding of layout `cybergame_fragment_synthetics`. */
class CybergameFragmentSyntheticsBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val imgBackground: TopCropImageView,
    @JvmField val toolbar: CyberGameToolbarView,
    @JvmField val matchInfoView: CyberSyntheticMatchInfoView,
    @JvmField val fragmentVideoContainer: FrameLayout,
    @JvmField val rvContent: RecyclerView,
    @JvmField val emptyView: LottieEmptyView,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {

    /**
     * Returns the same `ConstraintLayout` that `bind` received.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {

        /**
         * Throws `ClassCastException` if the root is not a `ConstraintLayout`. Each `findViewById`
         * result takes its type from the constructor parameter in the same position.
         */
        @JvmStatic
        fun bind(rootView: View): CybergameFragmentSyntheticsBinding = CybergameFragmentSyntheticsBinding(
            rootView as ConstraintLayout,
            rootView.findViewById(R.id.imgBackground),
            rootView.findViewById(R.id.toolbar),
            rootView.findViewById(R.id.matchInfoView),
            rootView.findViewById(R.id.fragmentVideoContainer),
            rootView.findViewById(R.id.rvContent),
            rootView.findViewById(R.id.emptyView),
            rootView.findViewById(R.id.progressBar),
        )
    }
}
