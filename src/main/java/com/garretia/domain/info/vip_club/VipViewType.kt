/*
 * VIP club view kinds, each exposing an integer id equal to its declaration position, 0 to 5.
 */
package com.garretia.domain.info.vip_club

enum class VipViewType {
    LOGO,
    HEADER_RULES,
    HEADER_COMPARE_RULES,
    RULES,
    COMPARE_RULES,
    DIVIDER;

    /**
     * The explicit when keeps ids fixed even if constants are reordered.
     */
    val id: Int
        get() = when (this) {
            LOGO -> 0
            HEADER_RULES -> 1
            HEADER_COMPARE_RULES -> 2
            RULES -> 3
            COMPARE_RULES -> 4
            DIVIDER -> 5
        }
}
