/*
 * Maps numeric match-review event ids to named events for each sport. Each constant carries a
 * private id that byId compares against, and any id that is not recognised falls back to
 * UNKNOWN_EVENT.
 */
package org.melvorix.sportgame.api.gamescreen.domain.models.matchreview

enum class EventType(
    private val id: Int

) {
    FOOTBALL_GOAL(1),
    FOOTBALL_REPLACE(2),
    FOOTBALL_YELLOW_CARD(3),
    FOOTBALL_RED_CARD(4),
    FOOTBALL_PENALTY_FAIL(5),
    FOOTBALL_YELLOW_RED_CARD(6),
    FOOTBALL_GOAL_OWN(7),
    FOOTBALL_QUESTION(8),
    HOCKEY_GOAL(9),
    HOCKEY_PENALTY_TIME2(10),
    HOCKEY_PENALTY_TIME5(11),
    HOCKEY_PENALTY_TIME10(12),
    HOCKEY_RED_CARD(13),
    HOCKEY_PENALTY_FAIL(14),
    HOCKEY_GOAL_OWN(15),
    HOCKEY_CHANGE(16),
    AMERICAN_FOOTBALL_GOAL(17),
    RUGBY_GOAL(18),
    RUGBY_YELLOW_CARD(19),
    RUGBY_RED_CARD(20),
    RUGBY_LEAGUE_GOAL(21),
    RUGBY_LEAGUE_YELLOW_CARD(22),
    RUGBY_LEAGUE_RED_CARD(23),
    AUSTRALIAN_FOOTBALL_GOAL_6_POINTS(24),
    AUSTRALIAN_FOOTBALL_GOAL_1_POINTS(25),
    FOOTBALL_PENALTY(26),
    FOOTBALL_CORNER(27),
    FOOTBALL_SHOT_ON_TARGET(28),
    FOOTBALL_OFFSIDE(29),
    FOOTBALL_FALL(30),
    FOOTBALL_POST(31),
    FOOTBALL_HIT_FROM_GATES(32),
    FOOTBALL_THROW_IN(33),
    FOOTBALL_SHOT_ON_GOAL_MISS(34),
    FOOTBALL_SAVE(35),
    KABADDI_SUCCESSFUL_RAID(36),
    KABADDI_UNSUCCESSFUL_RAID(37),
    KABADDI_EMPTY_RAID(38),
    KABADDI_RAIDER_AND_ANTI_OUT(39),
    KABADDI_SUBSTITUTION(40),
    KABADDI_TIMEOUT(41),
    KABADDI_GREEN_CARD(42),
    KABADDI_YELLOW_CARD(43),
    KABADDI_RED_CARD(44),
    KABADDI_NON_RAID_TECHNICAL_POINTS(45),
    HANDBALL_GOAL(46),
    HANDBALL_YELLOW_CARD(47),
    HANDBALL_RED_CARD(48),
    KABADDI_HISTORY(49),
    RUGBY_MISSED_PENALTY(50),
    RUGBY_SUBSTITUTION_IN(51),
    /**
     * Ids jump from 51 to 61 here, so ids 52 through 60 resolve to UNKNOWN_EVENT.
     */
    FLOORBALL_GOAL(61),
    FLOORBALL_OWN_GOAL(62),
    FLOORBALL_UNBEATEN_PENALTY(63),
    /**
     * This id stands apart at 401, outside the low ranges above.
     */
    HOCKEY_COACH_CHALLENGE(401),
    UNKNOWN_EVENT(-1);

    companion object {
        /**
         * Searches the entries linearly in declaration order. An id with no constant, such as 0 or
         * 55, returns UNKNOWN_EVENT, and -1 returns it by direct match.
         */
        fun byId(id: Int): EventType = entries.find { it.id == id } ?: UNKNOWN_EVENT
    }
}
