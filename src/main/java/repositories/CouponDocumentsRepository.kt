/*
 * Downloads a bet's coupon as PDF bytes or as an image, using the signed-in user's token and id.
 * The image is written as a PNG into a given directory. getCouponFile returns that file if it
 * already exists and otherwise calls loadCouponImage, which downloads the image and writes it to
 * the file.
 */
package repositories

import com.melvorix.onexuser.domain.managers.UserManager
import coupon.CouponDependenciesProvider
import io.reactivex.Single
import java.io.File
import network.ServiceGenerator

/** The coupon documents the server makes for the signed-in user's bets. */
class CouponDocumentsRepository(
    private val serviceGenerator: ServiceGenerator,
    private val userManager: UserManager,
) : CouponDependenciesProvider {

    /**
     * use closes the response body once its bytes have been read.
     */
    override fun getShortCoupon(betId: String): Single<ByteArray> =
        userManager.secureRequestUserId { token, userId ->
            serviceGenerator.getService(BetHistoryService::class).getCouponPdf(token, HideRequest(userId, betId = betId))
                .map { body -> body.use { it.bytes() } }
        }

    override fun loadCouponImage(dir: File, couponId: String): Single<File> =
        userManager.secureRequestUserId { token, userId ->
            serviceGenerator.getService(BetHistoryService::class).getCouponImage(token, HideRequest(userId, betId = couponId))
                .map { body -> couponFile(dir, couponId).apply { writeBytes(body.use { it.bytes() }) } }
        }

    override fun getCouponFile(dir: File, couponId: String): Single<File> =
        Single.defer {
            val file = couponFile(dir, couponId)
            // Because of defer, the file check runs when the Single is subscribed, not when
            // getCouponFile is called.
            if (file.isFile) Single.just(file) else loadCouponImage(dir, couponId)
        }

    /**
     * Reading and writing share this name, so the cache is only found when both use the same
     * couponId.
     */
    private fun couponFile(dir: File, couponId: String) = File(dir, "coupon_$couponId.png")
}
