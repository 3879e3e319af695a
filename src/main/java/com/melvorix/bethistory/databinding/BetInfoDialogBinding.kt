/*
 * Gives typed access to the rv_menu list of the bet_info_dialog layout. inflate builds the layout,
 * and bind does the lookup.
 */
package com.melvorix.bethistory.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R

/** Binding of R.layout.bet_info_dialog: the list of a history item's actions. */
class BetInfoDialogBinding private constructor(
    private val rootView: View,
    @JvmField val rvMenu: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BetInfoDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BetInfoDialogBinding {
            val root = inflater.inflate(R.layout.bet_info_dialog, parent, false)
            // With attachToParent true and a null parent, the ?. skips addView and the root comes
            // back unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Can also wrap a view inflated elsewhere, provided it holds a RecyclerView with id
         * rv_menu.
         */
        @JvmStatic
        fun bind(view: View): BetInfoDialogBinding = BetInfoDialogBinding(
            rootView = view,
            rvMenu = view.findViewById(R.id.rv_menu),
        )
    }
}
