package repositories

import com.melvorix.onexuser.domain.managers.UserManager
import coupon.CouponDependenciesProvider
import io.reactivex.Single
import network.ServiceGenerator

/** The coupon documents the server makes for the signed-in user's bets. */
class CouponDocumentsRepository(
    private val serviceGenerator: ServiceGenerator,
    private val userManager: UserManager,
) : CouponDependenciesProvider {

    override fun getShortCoupon(betId: String): Single<ByteArray> =
        userManager.secureRequestUserId { token, userId ->
            serviceGenerator.getService(BetHistoryService::class).getCouponPdf(token, HideRequest(userId, betId = betId))
                .map { body -> body.use { it.bytes() } }
        }
}
