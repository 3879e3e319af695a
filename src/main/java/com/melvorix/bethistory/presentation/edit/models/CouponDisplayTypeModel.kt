/*
 * Serializable pairing of a coupon type with whether it is currently selected.
 */
package com.melvorix.bethistory.presentation.edit.models

import com.melvorix.zip.model.coupon.CouponType
import java.io.Serializable

class CouponDisplayTypeModel(
    val couponType: CouponType,
    val selected: Boolean
) : Serializable
