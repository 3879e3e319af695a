/*
 * VIP club kinds that are each turned into a VipStatus of three boolean flags by vipStatus and
 * parsed from a numeric id by fromId.
 */
package com.garretia.domain.info.vip_club

import vip.VipStatus

enum class VipType {
    VIP_SUPPORT, DOMAIN, VIP, TWO_X, COUPON, CROWN, INSURANCE, EMPTY;

    /**
     * The when covers all eight constants, so a new constant won't compile until it gets a row;
     * only EMPTY has all three flags off.
     */
    fun vipStatus(): VipStatus {
        return when (this) {
            VIP_SUPPORT -> VipStatus(ENABLE, ENABLE, ENABLE)
            DOMAIN -> VipStatus(DISABLE, ENABLE, ENABLE)
            VIP -> VipStatus(ENABLE, ENABLE, ENABLE)
            TWO_X -> VipStatus(DISABLE, ENABLE, ENABLE)
            COUPON -> VipStatus(DISABLE, DISABLE, ENABLE)
            CROWN -> VipStatus(ENABLE, ENABLE, ENABLE)
            INSURANCE -> VipStatus(DISABLE, DISABLE, ENABLE)
            EMPTY -> VipStatus(DISABLE, DISABLE, DISABLE)
        }
    }

    companion object {
        /**
         * Named aliases so each vipStatus row reads as a set of flags rather than bare booleans.
         */
        private const val DISABLE = false
        private const val ENABLE = true

        /**
         * Ids 1 to 7 follow declaration order; any other id, such as 0 or 8, yields VIP_SUPPORT,
         * so EMPTY is never returned here.
         */
        fun fromId(id: Int): VipType {
            return when (id) {
                1 -> VIP_SUPPORT
                2 -> DOMAIN
                3 -> VIP
                4 -> TWO_X
                5 -> COUPON
                6 -> CROWN
                7 -> INSURANCE
                else -> VIP_SUPPORT
            }
        }
    }
}
