/*
 * Wraps an already inflated bonuses layout, finding its toolbar, list, progress bar, info holder,
 * no-bonuses text and error view by id once, so the screen reads them as fields. Only bind is
 * offered here, so the caller inflates the view itself.
 */
package com.melvorix.bonuses.databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melvorix.bonuses.R
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView

/** Binding of R.layout.bonuses_layout: the views the bonuses screen reads. */
class BonusesLayoutBinding private constructor(
    private val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val bonusRecycler: RecyclerView,
    @JvmField val progress: ProgressBar,
    @JvmField val clBonusInfoHolder: View,
    @JvmField val tvNoBonusesInfo: TextView,
    @JvmField val errorView: LottieEmptyView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The view passed in becomes the root that getRoot returns, and every lookup searches
         * under it.
         */
        @JvmStatic
        fun bind(view: View): BonusesLayoutBinding = BonusesLayoutBinding(
            rootView = view,
            toolbar = view.findViewById(R.id.toolbar),
            bonusRecycler = view.findViewById(R.id.bonus_recycler),
            progress = view.findViewById(R.id.progress),
            clBonusInfoHolder = view.findViewById(R.id.cl_bonus_info_holder),
            tvNoBonusesInfo = view.findViewById(R.id.tv_no_bonuses_info),
            errorView = view.findViewById(R.id.error_view),
        )
    }
}
