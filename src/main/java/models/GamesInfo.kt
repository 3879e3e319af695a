package models

/** The bonus a games list is for, and the account a game from it is played on. */
data class GamesInfo(val bonusId: Int, val accountId: Long)
