/*
 * Turns a fragment root view into its BetInfoFragmentBinding by calling the generated bind method.
 */
package com.melvorix.bethistory.presentation.info

import android.view.View
import com.melvorix.bethistory.databinding.BetInfoFragmentBinding

object BetInfoViewBinder : (View) -> BetInfoFragmentBinding {
    override fun invoke(p0: View): BetInfoFragmentBinding {
        return BetInfoFragmentBinding.bind(p0)
    }
}
