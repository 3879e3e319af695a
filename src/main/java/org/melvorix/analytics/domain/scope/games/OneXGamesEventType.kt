/*
 * Lists click events and derives a key, a title and a value for each one through three parallel
 * exhaustive when expressions. Nine entries each get their own title and share a single key and
 * value. The seven PROMO sub-entries share the key point and the title xgames_promos_menu_call,
 * and differ only by value. Calling all three getters gives one complete set of strings per entry.
 */
package org.melvorix.analytics.domain.scope.games

enum class OneXGamesEventType {
    ONEXGAMES_ALL_GAMES_CLICKED,
    ONEXGAMES_PROMO_CLICKED,
    ONEXGAMES_CASHBACK_CLICKED,
    ONEXGAMES_FAVORITE_CLICKED,
    ONEXGAMES_PROMO_LUCKY_WHEEL_CLICKED,
    ONEXGAMES_PROMO_BONUS_CLICKED,
    ONEXGAMES_PROMO_QUEST_CLICKED,
    ONEXGAMES_PROMO_WEEKLY_REWARD_CLICKED,
    ONEXGAMES_PROMO_TOURNAMENT_CLICKED,
    ONEXGAMES_PROMO_BINGO_CLICKED,
    ONEXGAMES_PROMO_JACKPOT_CLICKED,
    ONEXGAMES_BINGO_PLAY_CLICKED,
    ONEXGAMES_BINGO_BUY_CLICKED,
    ONEXGAMES_QUEST_FIRST_GAME_CLICKED,
    ONEXGAMES_QUEST_SECOND_GAME_CLICKED,
    ONEXGAMES_QUEST_THIRD_GAME_CLICKED;

    /**
     * Splits the entries into two groups, nine in the first branch and seven in the second. With
     * no else branch, each new entry must be placed in one of them before the code compiles.
     */
    fun getKey() = when (this) {
        ONEXGAMES_ALL_GAMES_CLICKED,
        ONEXGAMES_PROMO_CLICKED,
        ONEXGAMES_CASHBACK_CLICKED,
        ONEXGAMES_FAVORITE_CLICKED,
        ONEXGAMES_BINGO_PLAY_CLICKED,
        ONEXGAMES_BINGO_BUY_CLICKED,
        ONEXGAMES_QUEST_FIRST_GAME_CLICKED,
        ONEXGAMES_QUEST_SECOND_GAME_CLICKED,
        ONEXGAMES_QUEST_THIRD_GAME_CLICKED -> ""

        ONEXGAMES_PROMO_LUCKY_WHEEL_CLICKED,
        ONEXGAMES_PROMO_BONUS_CLICKED,
        ONEXGAMES_PROMO_QUEST_CLICKED,
        ONEXGAMES_PROMO_WEEKLY_REWARD_CLICKED,
        ONEXGAMES_PROMO_TOURNAMENT_CLICKED,
        ONEXGAMES_PROMO_BINGO_CLICKED,
        ONEXGAMES_PROMO_JACKPOT_CLICKED -> "point"
    }

    /**
     * Each non-promo entry has its own title; for example, ONEXGAMES_QUEST_SECOND_GAME_CLICKED
     * yields ev_xgames_daily_quest_2. The seven promo entries all fall into one shared title.
     */
    fun getTitle() = when (this) {
        ONEXGAMES_ALL_GAMES_CLICKED -> "ev_xgames_section_all_games"
        ONEXGAMES_PROMO_CLICKED -> "ev_xgames_section_promo"
        ONEXGAMES_CASHBACK_CLICKED -> "ev_xgames_section_cashback"
        ONEXGAMES_FAVORITE_CLICKED -> "ev_xgames_section_favorite"
        ONEXGAMES_BINGO_PLAY_CLICKED -> "ev_xgames_bingo_go_game"
        ONEXGAMES_BINGO_BUY_CLICKED -> "ev_xgames_bingo_do_for_currency"
        ONEXGAMES_QUEST_FIRST_GAME_CLICKED -> "ev_xgames_daily_quest_1"
        ONEXGAMES_QUEST_SECOND_GAME_CLICKED -> "ev_xgames_daily_quest_2"
        ONEXGAMES_QUEST_THIRD_GAME_CLICKED -> "ev_xgames_daily_quest_3"

        ONEXGAMES_PROMO_LUCKY_WHEEL_CLICKED,
        ONEXGAMES_PROMO_BONUS_CLICKED,
        ONEXGAMES_PROMO_QUEST_CLICKED,
        ONEXGAMES_PROMO_WEEKLY_REWARD_CLICKED,
        ONEXGAMES_PROMO_TOURNAMENT_CLICKED,
        ONEXGAMES_PROMO_BINGO_CLICKED,
        ONEXGAMES_PROMO_JACKPOT_CLICKED -> "xgames_promos_menu_call"
    }

    /**
     * Only the promo group is told apart here. For example, ONEXGAMES_PROMO_BINGO_CLICKED yields
     * key point, title xgames_promos_menu_call and value bingo. The grouping matches that of
     * getKey, so each entry keyed point also has its own value.
     */
    fun getValue() = when (this) {
        ONEXGAMES_ALL_GAMES_CLICKED,
        ONEXGAMES_PROMO_CLICKED,
        ONEXGAMES_CASHBACK_CLICKED,
        ONEXGAMES_FAVORITE_CLICKED,
        ONEXGAMES_BINGO_PLAY_CLICKED,
        ONEXGAMES_BINGO_BUY_CLICKED,
        ONEXGAMES_QUEST_FIRST_GAME_CLICKED,
        ONEXGAMES_QUEST_SECOND_GAME_CLICKED,
        ONEXGAMES_QUEST_THIRD_GAME_CLICKED -> ""

        ONEXGAMES_PROMO_LUCKY_WHEEL_CLICKED -> "lucky_wheel"
        ONEXGAMES_PROMO_BONUS_CLICKED -> "bonus"
        ONEXGAMES_PROMO_QUEST_CLICKED -> "daily_quest"
        ONEXGAMES_PROMO_WEEKLY_REWARD_CLICKED -> "weekly_reward"
        ONEXGAMES_PROMO_TOURNAMENT_CLICKED -> "daily_tournament"
        ONEXGAMES_PROMO_BINGO_CLICKED -> "bingo"
        ONEXGAMES_PROMO_JACKPOT_CLICKED -> "jackpot"
    }
}
