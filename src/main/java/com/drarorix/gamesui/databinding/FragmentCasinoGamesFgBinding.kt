/*
 * Gives typed access to the casino games screen's views: toolbar, balance, list, empty state and
 * progress bar. inflate builds the layout from resources and hands it to bind, which looks each
 * view up by id once, so the screen reaches them as fields instead of repeated lookups.
 */
package com.drarorix.gamesui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drarorix.gamesui.R
import com.melvorix.balance.change_balance.views.BalanceView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView

class FragmentCasinoGamesFgBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: Toolbar,
    val balanceView: BalanceView,
    val recyclerView: RecyclerView,
    val emptyView: LottieEmptyView,
    val progressBar: ProgressBar,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCasinoGamesFgBinding =
            bind(inflater.inflate(R.layout.fragment_casino_games_fg, parent, attachToParent))

        /**
         * The cast needs the layout's root to be a LinearLayout; a view whose type or id changes
         * in the layout must change here too.
         */
        fun bind(view: View): FragmentCasinoGamesFgBinding = FragmentCasinoGamesFgBinding(
            view as LinearLayout,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.balanceView),
            view.findViewById(R.id.recyclerView),
            view.findViewById(R.id.emptyView),
            view.findViewById(R.id.progressBar),
        )
    }
}
