package vip

/**
 * Which of the VIP club's three levels, lowest first, have a privilege: privileges add up as the
 * level rises, so a privilege of a lower level is also one of every higher level.
 */
data class VipStatus(
    val firstLevel: Boolean,
    val secondLevel: Boolean,
    val thirdLevel: Boolean,
)
