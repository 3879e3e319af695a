package com.melvorix.onexcore.utils

import configs.ConfigInteractor

/** The limits a signed-in user bets under, from the build's configuration. */
class LoginUtils(private val configInteractor: ConfigInteractor) {
    fun getMaxCouponSize(): Int = configInteractor.getCouponSettings().getMaxCouponSize()
}
