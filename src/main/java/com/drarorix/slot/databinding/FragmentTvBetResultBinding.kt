/*
 * Binds the TV-bet result layout: inflate builds it from R.layout.fragment_tv_bet_result and bind
 * finds the app bar, chip list, date text, table and error text by id.
 */
package com.drarorix.slot.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drarorix.slot.R

class FragmentTvBetResultBinding private constructor(
    private val rootView: LinearLayout,
    val appBarLayout: LinearLayout,
    val chipList: RecyclerView,
    val tableDateTextView: TextView,
    val table: RecyclerView,
    val errorView: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTvBetResultBinding =
            bind(inflater.inflate(R.layout.fragment_tv_bet_result, parent, attachToParent))

        /**
         * The root is cast to LinearLayout, so a view that is not one throws ClassCastException
         * here.
         */
        fun bind(view: View): FragmentTvBetResultBinding = FragmentTvBetResultBinding(
            view as LinearLayout,
            view.findViewById(R.id.appBarLayout),
            view.findViewById(R.id.chipList),
            view.findViewById(R.id.tableDateTextView),
            view.findViewById(R.id.table),
            view.findViewById(R.id.errorView),
        )
    }
}
