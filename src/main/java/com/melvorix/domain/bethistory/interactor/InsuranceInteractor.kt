package com.melvorix.domain.bethistory.interactor

import com.melvorix.onexuser.domain.managers.UserManager
import io.reactivex.Single
import repositories.CouponRepository

/** Insures part of an accepted bet: what a percent costs, and buying it. */
class InsuranceInteractor(
    private val repository: CouponRepository,
    private val userManager: UserManager,
) {

    fun getInsuranceSum(betId: String, percent: Int): Single<Double> =
        userManager.secureRequestUserId { token, userId -> repository.getInsuranceSum(token, userId, betId, percent) }

    /** Answers the account's money after paying [sum]. */
    fun insureCoupon(betId: String, percent: Int, sum: Double): Single<Double> =
        userManager.secureRequestUserId { token, userId -> repository.insureCoupon(token, userId, betId, percent, sum) }
}
