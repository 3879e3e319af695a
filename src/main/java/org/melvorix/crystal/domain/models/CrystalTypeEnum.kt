/*
 * Crystal kinds, each keyed by an integer code from 0 to 6.
 */
package org.melvorix.crystal.domain.models

enum class CrystalTypeEnum(val value: Int) {
    WILD_COIN(0),
    RED(1),
    PURPLE(2),
    GREEN(3),
    ORANGE(4),
    DIAMOND(5),
    BLUE(6);

    companion object {
        private val map = values().associateBy(CrystalTypeEnum::value)
        /**
         * Returns null for an unknown code.
         */
        fun getByValue(type: Int) = map[type]
    }
}
