/*
 * Two adapters on the same single-item base and the same coupon_choice_item layout, each turning a
 * choice model into a checked or unchecked row. CouponTypeAdapter takes its title from the coupon
 * type through toTitleRes, while CouponCoefSettingsAdapter maps the coefficient check kind to a
 * string itself. Both take their items and click callback at construction and pass them to the
 * base.
 */
package adapters

import android.view.View
import android.widget.CheckedTextView
import com.melvorix.bethistory.R
import com.melvorix.bethistory.presentation.edit.models.CouponCoefSettingsModel
import com.melvorix.bethistory.presentation.edit.models.CouponDisplayTypeModel
import coupons.toTitleRes
import org.melvorix.domain.betting.models.EnCoefCheck
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapterNew
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder

/** The coupon kinds the edited bet may take, the present one checked. */
class CouponTypeAdapter(items: List<CouponDisplayTypeModel>, itemClick: (CouponDisplayTypeModel) -> Unit) :
    BaseSingleItemRecyclerAdapterNew<CouponDisplayTypeModel>(items, itemClick) {

    override fun getHolderLayout(viewType: Int): Int = R.layout.coupon_choice_item

    override fun createViewHolder(view: View): BaseViewHolder<CouponDisplayTypeModel> =
        object : BaseViewHolder<CouponDisplayTypeModel>(view) {
            override fun bind(item: CouponDisplayTypeModel) =
                (itemView as CheckedTextView).run {
                    setText(item.couponType.toTitleRes())
                    isChecked = item.selected
                }
        }
}

/** The ways a coefficient change may be taken, the user's present one checked. */
class CouponCoefSettingsAdapter(items: List<CouponCoefSettingsModel>, itemClick: (CouponCoefSettingsModel) -> Unit) :
    BaseSingleItemRecyclerAdapterNew<CouponCoefSettingsModel>(items, itemClick) {

    override fun getHolderLayout(viewType: Int): Int = R.layout.coupon_choice_item

    override fun createViewHolder(view: View): BaseViewHolder<CouponCoefSettingsModel> =
        object : BaseViewHolder<CouponCoefSettingsModel>(view) {
            override fun bind(item: CouponCoefSettingsModel) =
                (itemView as CheckedTextView).run {
                    setText(
                        when (item.couponCoefCheckType) {
                            EnCoefCheck.CONFIRM_ANY_CHANGE -> R.string.coef_check_confirm_any
                            EnCoefCheck.ACCEPT_ANY_CHANGE -> R.string.coef_check_accept_any
                            EnCoefCheck.ACCEPT_INCREASE -> R.string.coef_check_accept_increase
                        }
                    )
                    // The check mark only mirrors the model's selected flag; moving it to another
                    // row takes a new item list from the caller.
                    isChecked = item.selected
                }
        }
}
