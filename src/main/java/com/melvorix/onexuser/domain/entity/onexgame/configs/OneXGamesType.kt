package com.melvorix.onexuser.domain.entity.onexgame.configs

/** A game played in the app itself, by the id the games server knows it by. */
enum class OneXGamesType(val gameId: Int) {
    WAR(9),
    RED_DOG(10),
    SANTA(41),
    WESTERN_SLOT(31),
    DICE(70),
    LUCKY_CARD(71),
    ROCK_PAPER_SCISSORS(72),
    GUESS_CARD(73),
    HOT_DICE(50),
    ODYSSEY(51),
    MONEY_WHEEL(60),
    NERVES_OF_STEAL(90),
    HEADS_OR_TAILS(74),
    SCRATCH_CARD(76),
    PARTY(130),
    PANDORA_SLOTS(120),
    DURAK(100),
    JUNGLE_SECRET(110),
    LUCKY_WHEEL(111),
    /** This client's own id: no file of the checkout names the server's. */
    SEA_BATTLE(140),
    WILD_FRUITS(121),
    SPIN_AND_WIN(150),
    CYBER_TZSS(131),
    /** This client's own id: no file of the checkout names the server's. */
    MUFFINS(190),
    /** This client's own id: no file of the checkout names the server's. */
    RESIDENT(191),
    /** This client's own id: no file of the checkout names the server's. */
    ONE_X_MEMORY(160),
    /** This client's own id: no file of the checkout names the server's. */
    GET_BONUS(170),
    /** This client's own id: no file of the checkout names the server's. */
    MARIO(171),
    /** This client's own id: no file of the checkout names the server's. */
    NEW_YEAR_BONUS(172),
    ;

    companion object {
        /** The game the server's [gameId] stands for; null for one this program does not play itself. */
        fun fromId(gameId: Int): OneXGamesType? = values().firstOrNull { it.gameId == gameId }
    }
}
