package org.melvorix.african_roulette.domain.models

/**
 * Enum class представляющий значение RouletteNumberType
 *
 * @property [degree] - угол (float)
 */
enum class RouletteNumberType {
    /**
     * fromOrdinal relies on this order (ZERO is 0, TWELVE is 12), so reordering changes its
     * results.
     */
    ZERO,
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    SEVEN,
    EIGHT,
    NINE,
    TEN,
    ELEVEN,
    TWELVE;

    /**
     * Angles are not in number order, e.g. ONE is 20 and TWO is 300.
     */
    val degree: Float
        get() = when (this) {
            ZERO -> 155.0F
            ONE -> 20.0F
            TWO -> 300.0F
            THREE -> 70.0F
            FOUR -> 185.0F
            FIVE -> 130.0F
            SIX -> 240.0F
            SEVEN -> 270.0F
            EIGHT -> 355.0F
            NINE -> 325.0F
            TEN -> 45.0F
            ELEVEN -> 210.0F
            TWELVE -> 100.0F
        }

    companion object {
        /**
         * Возвращает значение по порядковому номеру или null, если такого нет
         */
        fun fromOrdinal(ordinal: Int): RouletteNumberType? =
            values().firstOrNull { it.ordinal == ordinal }
    }

}
