/*
 * Holds the title and sum views of one transaction row; inflate builds the row and finds both
 * views by id.
 */
package org.melvorix.domain.transactionhistory.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `item_outpay`: a transaction of the history. */
class ItemOutpayBinding private constructor(
    private val rootView: View,
    @JvmField val tvOutPayTitle: TextView,
    @JvmField val tvOutPaySum: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemOutpayBinding {
            // parent and attachToParent go straight to LayoutInflater; a null parent leaves the
            // row's XML layout params unapplied.
            val root = inflater.inflate(R.layout.item_outpay, parent, attachToParent)
            // The root is not cast, so any root view type works.
            return ItemOutpayBinding(root, root.findViewById(R.id.tvOutPayTitle), root.findViewById(R.id.tvOutPaySum))
        }
    }
}
