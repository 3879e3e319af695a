/*
 * Lists the fruit-cocktail symbols and maps numeric codes to them, with UNKNOWN for any other
 * code.
 */
package org.melvorix.fruitcocktail.domain.models

enum class FruitCocktailCoefsEnum {
    BANANA,
    CHERRY,
    APPLE,
    ORANGE,
    KIWI,
    LEMON,
    WATERMELON,
    COCKTAIL,
    UNKNOWN,
    ;

    companion object {

        /**
         * Codes 1 to 8 follow declaration order, so a code is its ordinal plus one; for example, 3
         * gives APPLE. Any other code gives UNKNOWN.
         */
        fun fromCode(code: Int) =
            when (code) {
                1 -> BANANA
                2 -> CHERRY
                3 -> APPLE
                4 -> ORANGE
                5 -> KIWI
                6 -> LEMON
                7 -> WATERMELON
                8 -> COCKTAIL
                else -> UNKNOWN
            }
    }
}
