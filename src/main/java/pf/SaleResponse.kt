package pf

/** The server's answer to a sale: the account's money after it. */
data class SaleResponse(val balance: Double)
