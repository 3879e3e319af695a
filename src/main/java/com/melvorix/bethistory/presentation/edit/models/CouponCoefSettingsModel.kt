/*
 * Serializable pairing of a coefficient-check option with whether it is currently selected.
 */
package com.melvorix.bethistory.presentation.edit.models

import java.io.Serializable
import org.melvorix.domain.betting.models.EnCoefCheck

class CouponCoefSettingsModel(
    val couponCoefCheckType: EnCoefCheck,
    val selected: Boolean
) : Serializable
