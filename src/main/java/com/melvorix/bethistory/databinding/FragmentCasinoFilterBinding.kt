/*
 * Holds the casino filter screen's toolbar, its two lists of game types and bet types, and its
 * reset and apply buttons. Only bind exists, so it wraps a root the caller has already inflated.
 */
package com.melvorix.bethistory.databinding

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R

/** Binding of R.layout.fragment_casino_filter: the casino filter's types and buttons. */
class FragmentCasinoFilterBinding private constructor(
    private val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val gameTypeRecycler: RecyclerView,
    @JvmField val betTypeRecycler: RecyclerView,
    @JvmField val btnReset: Button,
    @JvmField val btnApply: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The toolbar is found by a casino-specific id rather than a plain toolbar id, so renaming
         * that view in the layout means changing this lookup too.
         */
        @JvmStatic
        fun bind(view: View): FragmentCasinoFilterBinding = FragmentCasinoFilterBinding(
            rootView = view,
            toolbar = view.findViewById(R.id.casino_filter_toolbar),
            gameTypeRecycler = view.findViewById(R.id.game_type_recycler),
            betTypeRecycler = view.findViewById(R.id.bet_type_recycler),
            btnReset = view.findViewById(R.id.btn_reset),
            btnApply = view.findViewById(R.id.btn_apply),
        )
    }
}
