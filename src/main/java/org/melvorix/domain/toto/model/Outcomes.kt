package org.melvorix.domain.toto.model

/** A prediction for one game of a toto; [code] is its id on the server. */
enum class Outcomes(val code: Int) {
    P1(1),
    X(2),
    P2(3),
    P1TB(4),
    P1TM(5),
    P2TB(6),
    P2TM(7),
}
