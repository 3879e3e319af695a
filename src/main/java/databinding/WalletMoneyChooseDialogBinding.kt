/*
 * Binds the wallet money choice dialog: a LinearLayout root with a positive and a negative button.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `wallet_money_choose_dialog`. */
class WalletMoneyChooseDialogBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val btnPositive: Button,
    @JvmField val btnNegative: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /**
         * Inflates without a parent, so the root gets no layout params from one.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): WalletMoneyChooseDialogBinding =
            bind(inflater.inflate(R.layout.wallet_money_choose_dialog, null, false))

        /**
         * Casts the root to LinearLayout, throwing for any other type, and finds btn_positive and
         * btn_negative inside it.
         */
        @JvmStatic
        fun bind(rootView: View): WalletMoneyChooseDialogBinding = WalletMoneyChooseDialogBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.btn_positive),
            rootView.findViewById(R.id.btn_negative),
        )
    }
}
