/*
 * Holds the four texts of the history summary dialog: the period, the bet count, the payout sum
 * and the unsettled sum. The one-argument inflate passes a null parent and no attach to the
 * three-argument version. That version always ends in bind, so every path reads the views the same
 * way.
 */
package com.melvorix.bethistory.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R

/** Binding of R.layout.history_info_dialog: the period's totals. */
class HistoryInfoDialogBinding private constructor(
    private val rootView: View,
    @JvmField val tvTimePeriod: TextView,
    @JvmField val tvBetsCount: TextView,
    @JvmField val tvPayoutSum: TextView,
    @JvmField val tvUnsettledSum: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HistoryInfoDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HistoryInfoDialogBinding {
            // With a null parent no layout params are derived for the root, so whatever container
            // it later joins must supply them.
            val root = inflater.inflate(R.layout.history_info_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): HistoryInfoDialogBinding = HistoryInfoDialogBinding(
            rootView = view,
            tvTimePeriod = view.findViewById(R.id.tv_time_period),
            tvBetsCount = view.findViewById(R.id.tv_bets_count),
            tvPayoutSum = view.findViewById(R.id.tv_payout_sum),
            tvUnsettledSum = view.findViewById(R.id.tv_unsettled_sum),
        )
    }
}
