/*
 * Ties each victory formula to its display text and to three score functions that take one, two or
 * three terms. For every formula except UNKNOWN, the one-term form returns x1 and the two-term
 * form applies only the formula's first operator. UNKNOWN has empty text and scores 0 for any
 * input. Results are plain Int arithmetic, so large products wrap around without an error.
 */
package org.melvorix.sportgame.impl.domain.models.cards

enum class VictoryFormulaTypeModel(val value: String) {
    SUM_SUM("X1 + X2 + X3") {
        override fun getTotalScore(x1: Int) = x1
        override fun getTotalScore(x1: Int, x2: Int) = x1 + x2
        override fun getTotalScore(x1: Int, x2: Int, x3: Int) = x1 + x2 + x3
    },
    SUM_MULTIPLY("(X1 + X2) * X3") {
        override fun getTotalScore(x1: Int) = x1
        override fun getTotalScore(x1: Int, x2: Int) = x1 + x2
        // Example: x1=2, x2=3, x3=4 gives (2+3)*4 = 20, whereas MULTIPLY_SUM gives 2*3+4 = 10.
        override fun getTotalScore(x1: Int, x2: Int, x3: Int) = (x1 + x2) * x3
    },
    MULTIPLY_SUM("X1 * X2 + X3") {
        override fun getTotalScore(x1: Int) = x1
        override fun getTotalScore(x1: Int, x2: Int) = x1 * x2
        override fun getTotalScore(x1: Int, x2: Int, x3: Int) = x1 * x2 + x3
    },
    MULTIPLY_MULTIPLY("X1 * X2 * X3") {
        override fun getTotalScore(x1: Int) = x1
        override fun getTotalScore(x1: Int, x2: Int) = x1 * x2
        override fun getTotalScore(x1: Int, x2: Int, x3: Int) = x1 * x2 * x3
    },
    UNKNOWN("") {
        override fun getTotalScore(x1: Int) = 0
        override fun getTotalScore(x1: Int, x2: Int) = 0
        override fun getTotalScore(x1: Int, x2: Int, x3: Int) = 0
    };

    abstract fun getTotalScore(x1: Int): Int
    abstract fun getTotalScore(x1: Int, x2: Int): Int
    abstract fun getTotalScore(x1: Int, x2: Int, x3: Int): Int
}
