/*
 * Assigns each under, seven or over pick an integer code, with NOTHING as -1.
 */
package org.melvorix.under_and_over.domain.models

enum class UnderAndOverUserChoice(val value: Int) {
    UNDER(1),
    SEVEN(2),
    OVER(3),
    NOTHING(-1);
}
