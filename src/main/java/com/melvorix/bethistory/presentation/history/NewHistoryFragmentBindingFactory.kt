/*
 * Builds a NewHistoryFragmentBinding from an already inflated View through bind, which throws if
 * the layout's bound child views are missing.
 */
package com.melvorix.bethistory.presentation.history

import android.view.View
import com.melvorix.bethistory.databinding.NewHistoryFragmentBinding

internal object NewHistoryFragmentBindingFactory : Function1<View, NewHistoryFragmentBinding> {
    override fun invoke(view: View): NewHistoryFragmentBinding = NewHistoryFragmentBinding.bind(view)
}
