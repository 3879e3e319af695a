/*
 * Gives typed access to the nine TextViews of the sale confirmation layout, found by id under one
 * root. Both inflate overloads end in bind, and the one-argument form passes no parent and no
 * attaching.
 */
package com.melvorix.bethistory.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R

/** Binding of R.layout.confirm_sale_dialog: the sale confirmation's texts and button. */
class ConfirmSaleDialogBinding private constructor(
    private val rootView: View,
    @JvmField val tvDate: TextView,
    @JvmField val tvGameNumber: TextView,
    @JvmField val tvNumber: TextView,
    @JvmField val tvBetSum: TextView,
    @JvmField val tvCfOther: TextView,
    @JvmField val tvLast: TextView,
    @JvmField val tvAmount: TextView,
    @JvmField val tvSaleSum: TextView,
    @JvmField val tvConfirmSale: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ConfirmSaleDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ConfirmSaleDialogBinding {
            // Inflated without attaching even when a parent is given, so the root gets the
            // parent's layout params and is added, if at all, on the next line.
            val root = inflater.inflate(R.layout.confirm_sale_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Every field is a TextView, tvConfirmSale included, so the confirm control must be a
         * TextView or a subclass such as Button; otherwise bind throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): ConfirmSaleDialogBinding = ConfirmSaleDialogBinding(
            rootView = view,
            tvDate = view.findViewById(R.id.tv_date),
            tvGameNumber = view.findViewById(R.id.tv_game_number),
            tvNumber = view.findViewById(R.id.tv_number),
            tvBetSum = view.findViewById(R.id.tv_bet_sum),
            tvCfOther = view.findViewById(R.id.tv_cf_other),
            tvLast = view.findViewById(R.id.tv_last),
            tvAmount = view.findViewById(R.id.tv_amount),
            tvSaleSum = view.findViewById(R.id.tv_sale_sum),
            tvConfirmSale = view.findViewById(R.id.tv_confirm_sale),
        )
    }
}
