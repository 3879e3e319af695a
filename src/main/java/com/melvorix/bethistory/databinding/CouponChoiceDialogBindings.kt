/*
 * Wraps one chooser layout for two dialogs: one class offers coupon kinds, the other offers
 * coefficient-change settings. Both inflate the same layout and read the same list by the same id.
 * Their constructors are private, so inflate is the only way to build either one.
 */
package com.melvorix.bethistory.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R

/** Binding of R.layout.coupon_type_dialog: the coupon kinds to choose from. */
class CouponTypeDialogBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Looked up once, when the binding is built, so later reads are plain field reads with no
     * search of the view tree.
     */
    @JvmField val rvCouponTypes: RecyclerView = rootView.findViewById(R.id.rv_coupon_types)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates with no parent and without attaching, so the root's layout_ attributes produce
         * no layout params, and the caller must put the root into its dialog itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = CouponTypeDialogBinding(inflater.inflate(R.layout.coupon_type_dialog, null, false))
    }
}

/** Binding of R.layout.coupon_type_dialog too: the coefficient-change settings to choose from. */
class CouponCoefSettingsDialogBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Same id and same layout as the coupon-kind binding; only the class differs.
     */
    @JvmField val rvCouponTypes: RecyclerView = rootView.findViewById(R.id.rv_coupon_types)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            CouponCoefSettingsDialogBinding(inflater.inflate(R.layout.coupon_type_dialog, null, false))
    }
}
