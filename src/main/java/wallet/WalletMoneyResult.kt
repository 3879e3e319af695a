package wallet

/** The game's product wants money moved to it from [balanceId] before it opens. */
class WalletMoneyResult(val balanceId: Long)
