/*
 * View binding for a balance row. bind looks up the row's five child views by id under a given
 * root and keeps them as fields, and getRoot returns that root.
 */
package transactionhistorybinding

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `item_change_balance`. */
class ItemChangeBalanceBinding private constructor(
    private val rootView: View,
    @JvmField val balanceMoney: TextView,
    @JvmField val currencySymbol: TextView,
    @JvmField val checkBalanceState: CheckBox,
    @JvmField val balanceName: TextView,
    @JvmField val image: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        /**
         * The root must contain all five ids. A missing one hands null to a non-null constructor
         * parameter, which Kotlin rejects with an exception.
         */
        @JvmStatic
        fun bind(rootView: View): ItemChangeBalanceBinding = ItemChangeBalanceBinding(
            rootView,
            rootView.findViewById(R.id.balanceMoney),
            rootView.findViewById(R.id.currencySymbol),
            rootView.findViewById(R.id.checkBalanceState),
            rootView.findViewById(R.id.balanceName),
            rootView.findViewById(R.id.image),
        )
    }
}
