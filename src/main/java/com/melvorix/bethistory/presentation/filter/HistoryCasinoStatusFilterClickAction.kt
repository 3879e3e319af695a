/*
 * Clicks the bound filter item's root view from code, which fires any click listener already set
 * on it.
 */
package com.melvorix.bethistory.presentation.filter

import databinding.CasinoStatusFilterItemBinding

internal class HistoryCasinoStatusFilterClickAction(
    private val binding: CasinoStatusFilterItemBinding
) : Function0<Unit> {
    override fun invoke() {
        binding.root.performClick()
    }
}
