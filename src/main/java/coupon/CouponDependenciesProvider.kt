package coupon

import io.reactivex.Single

/** The coupon documents the server makes for a bet. */
interface CouponDependenciesProvider {
    /** The bet's coupon as a printable PDF. */
    fun getShortCoupon(betId: String): Single<ByteArray>
}
