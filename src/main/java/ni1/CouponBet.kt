package ni1

/** A bet of the coupon (or a tracked one) as the markets mark it: its game, market type, player and param. */
data class CouponBet(
    val gameId: Long,
    val marketTypeId: Long,
    val playerId: Long,
    val paramStr: String,
)
