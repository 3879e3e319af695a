package org.melvorix.domain.betting.coupon.interactors

import com.melvorix.domain.bethistory.model.HistoryItem

/**
 * The accepted bet being edited from the history, and whether an edit was just saved, so that the
 * history tells the user once when it shows again.
 */
class EditCouponInteractor {

    private var editItem: HistoryItem? = null
    private var editing = false
    private var couponEdited = false

    fun setEditItem(item: HistoryItem) {
        editItem = item
    }

    fun startEditing() {
        editing = true
    }

    fun isCouponEdited(): Boolean = couponEdited

    fun setCouponEdited(edited: Boolean) {
        couponEdited = edited
    }
}
