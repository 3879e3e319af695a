package com.melvorix.onexuser.domain.balance.model

import java.io.Serializable

/** One of the user's accounts (main, bonus, games ...) with its money and currency. */
data class Balance(
    val id: Long,
    val money: Double,
    val currencyId: Long,
    val currencySymbol: String,
    val currencyIsoCode: String,
    val name: String = "",
    val primaryOrMulti: Boolean = true,
    /** A bonus account: its money can be bet, but not paid in or out. */
    val bonus: Boolean = false,
) : Serializable
