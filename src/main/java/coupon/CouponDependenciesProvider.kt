package coupon

import io.reactivex.Single
import java.io.File

/** The coupon documents the server makes for a bet. */
interface CouponDependenciesProvider {
    /** The bet's coupon as a printable PDF. */
    fun getShortCoupon(betId: String): Single<ByteArray>

    /** Downloads the coupon's image into [dir], replacing an earlier copy. */
    fun loadCouponImage(dir: File, couponId: String): Single<File>

    /** The coupon's image in [dir], downloaded first when it isn't there yet. */
    fun getCouponFile(dir: File, couponId: String): Single<File>
}
