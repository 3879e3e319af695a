package models

/** The server's answer to a bet: the bet's id and what is left on the charged balance. */
class BetResult(val betId: String = "", val balance: Double = 0.0)
