/*
 * Maps integer screen ids to screen types through fromId, with the ids grouped in separate ranges:
 * 0 to 11 for general screens, 131 to 143 for casino, and 201 to 224 for line, live and promo
 * screens, plus a few single ids above those. Any id not listed, as well as 0 itself, yields
 * UNKNOWN.
 */
package com.melvorix.onexuser.data.user.model

enum class ScreenType {
    UNKNOWN, TRACK_TYPE, NEWS_TYPE, LINK_TYPE, DEPOSIT_TYPE, BET_RESULT_TYPE,
    TRANSFER_FRIEND_CONFIRM_TYPE, MASS_MAILING, CONSULTANT, LINE_TYPE,
    LINE_GROUP, LINE_SPORT, LINE_CHAMP, LINE_GAME, LIVE_GROUP, LIVE_SPORT, LIVE_CHAMP, LIVE_GAME,
    ALL_PROMOS, PROMO_GROUP, EXPRESS, MY_ACCOUNT, AUTHENTICATOR, AUTHENTICATOR_CONFIRM,
    GAMES_GROUP, PAY_SYSTEMS, TOTO, COUPON,
    PROMO_SHOP, PROMO_WEB, REWARD_SYSTEM,
    CUSTOMER_IO, CYBER, KZ_BANK_RBK, SEARCH, RESULTS, QATAR,
    CASINO_MY_CASINO, CASINO_CATEGORIES, CASINO_TOURNAMENTS, CASINO_TOURNAMENT,
    CASINO_PROMO, CASINO_SPECIFIC_PROMO, CASINO_PROMO_CODE, CASINO_TV_BET,
    CASINO_CATEGORY, CASINO_PROVIDER_GAMES, CASINO_GAME, CASINO_VIP_CASHBACK,
    CASINO_GIFTS;

    companion object {
        /**
         * The ids don't follow declaration order, so ordinal can't stand in for an id:
         * AUTHENTICATOR has ordinal 22 but id 10, and id 12 falls through to UNKNOWN.
         */
        fun fromId(item: Int): ScreenType {
            return when (item) {
                0 -> UNKNOWN
                1 -> TRACK_TYPE
                2 -> NEWS_TYPE
                3 -> LINK_TYPE
                4 -> DEPOSIT_TYPE
                5 -> BET_RESULT_TYPE
                6 -> TRANSFER_FRIEND_CONFIRM_TYPE
                7 -> MASS_MAILING
                8 -> CONSULTANT
                9 -> LINE_TYPE
                10 -> AUTHENTICATOR
                11 -> AUTHENTICATOR_CONFIRM

                131 -> CASINO_MY_CASINO
                132 -> CASINO_CATEGORIES
                133 -> CASINO_TOURNAMENTS
                134 -> CASINO_TOURNAMENT
                135 -> CASINO_PROMO
                136 -> CASINO_SPECIFIC_PROMO
                137 -> CASINO_PROMO_CODE
                138 -> CASINO_TV_BET
                139 -> CASINO_CATEGORY
                140 -> CASINO_PROVIDER_GAMES
                141 -> CASINO_GAME
                142 -> CASINO_VIP_CASHBACK
                143 -> CASINO_GIFTS

                201 -> LINE_GROUP
                202 -> LINE_SPORT
                203 -> LINE_CHAMP
                204 -> LINE_GAME

                // Live ids sit ten above the matching line ids, so 213 gives LIVE_CHAMP where 203
                // gives LINE_CHAMP.
                211 -> LIVE_GROUP
                212 -> LIVE_SPORT
                213 -> LIVE_CHAMP
                214 -> LIVE_GAME

                221 -> ALL_PROMOS
                222 -> PROMO_GROUP
                223 -> EXPRESS
                224 -> MY_ACCOUNT

                // These three ids stand alone outside any range, so nearby values such as 887 or
                // 1002 give UNKNOWN.
                888 -> REWARD_SYSTEM
                1000 -> CUSTOMER_IO
                1001 -> PROMO_WEB
                else -> UNKNOWN
            }
        }
    }
}
